/*
 * Shows the replies to a complaint as rows of date, time and text in a RecyclerView.
 * onBindViewHolder takes the CmsReply at a position, splits its reply date string into a date and
 * a time, and sets the reply text. Each ViewHolder looks up its three text views once. Row taps go
 * to the ItemClickListener from setClickListener with the adapter position. getItemId is not
 * overridden, so item ids stay at the RecyclerView default.
 */
package hcww.orchtech.com.hcww.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hcww.orchtech.com.hcww.R;
import hcww.orchtech.com.hcww.pojo.PreviousComplaint.CmsReply;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RepliesAdapter extends RecyclerView.Adapter<RepliesAdapter.ViewHolder> {
    /**
     * Held by reference and may be null, because getItemCount treats null as empty.
     */
    private List<CmsReply> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private Context context;

    // data is passed into the constructor
    public RepliesAdapter(Context context, List<CmsReply> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
    }

    // inflates the row layout from xml when needed
    @Override
    public RepliesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.reply_list_item, parent, false);
        return new RepliesAdapter.ViewHolder(view);
    }


    // binds the data to the TextViews in each row
    @Override
    public void onBindViewHolder(RepliesAdapter.ViewHolder holder, int position) {
        CmsReply reply = mData.get(position);

        // Expects the reply date as yyyy-MM-ddTHH:mm:ss: a time part of 18:45:10 becomes 18:45 in
        // the time view, with seconds dropped, and the date view gets day, month and four-digit
        // year joined by dashes.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            Date myDate = simpleDateFormat.parse(reply.getReplyDate());
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            String date = formatter.format(myDate);
            holder.reply_date.setText(date);
            SimpleDateFormat formatter2 = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
            String time = formatter2.format(myDate);
            holder.reply_time.setText(time);
        } catch (ParseException e) {
            // On a parse failure only the stack trace is printed, and the date and time views are
            // left as they were.
            e.printStackTrace();
        }

        // Set for every row, even when the date could not be parsed.
        holder.reply_body.setText(reply.getText());

    }

    // total number of rows
    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView never calls onBindViewHolder and the
        // list is never read there.
        return mData == null ? 0 : mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView reply_date, reply_time, reply_body;
        View itemView;

        ViewHolder(View itemView) {
            super(itemView);
            reply_date = itemView.findViewById(R.id.reply_date);
            reply_time = itemView.findViewById(R.id.reply_time);
            reply_body = itemView.findViewById(R.id.reply_body);
            this.itemView = itemView;
            // The whole row is the click target.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position may be RecyclerView.NO_POSITION (-1) if the tap lands while the data is
            // changing.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        // Null is allowed, and taps are then ignored.
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
