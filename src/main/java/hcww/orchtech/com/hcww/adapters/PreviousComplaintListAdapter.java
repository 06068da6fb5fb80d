/*
 * Lists earlier complaints in a RecyclerView, one row per PreviousComplaintModel. Each ViewHolder
 * finds its date, time, body, title and divider views once when inflated, and onBindViewHolder
 * fills them from the model at that position. The complaint number becomes the row title, the
 * complaint text the body, and the complaint date string is split into a date and a time. Taps on
 * a row are forwarded with its adapter position to the ItemClickListener set through
 * setClickListener.
 */
package hcww.orchtech.com.hcww.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hcww.orchtech.com.hcww.R;
import hcww.orchtech.com.hcww.pojo.PreviousComplaint.PreviousComplaintModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PreviousComplaintListAdapter extends RecyclerView.Adapter<PreviousComplaintListAdapter.ViewHolder> {
    /**
     * Held by reference, so the caller must notify the adapter after changing this list.
     */
    private List<PreviousComplaintModel> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private Context context;

    // data is passed into the constructor
    public PreviousComplaintListAdapter(Context context, List<PreviousComplaintModel> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
    }

    // inflates the row layout from xml when needed
    @Override
    public PreviousComplaintListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_previous_complaint, parent, false);
        return new PreviousComplaintListAdapter.ViewHolder(view);
    }


    // binds the data to the TextViews in each row
    @Override
    public void onBindViewHolder(PreviousComplaintListAdapter.ViewHolder holder, int position) {
        PreviousComplaintModel previousComplaint = mData.get(position);

        // Expects the complaint date as yyyy-MM-ddTHH:mm:ss: a time part of 09:30:00 puts 09:30 in
        // the time view, and the date view shows day, month and four-digit year joined by dashes.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            Date myDate = simpleDateFormat.parse(previousComplaint.getComplainDate());
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            String date = formatter.format(myDate);
            holder.previousComplaintsDate.setText(date);
            SimpleDateFormat formatter2 = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
            String time = formatter2.format(myDate);
            holder.previousComplaintTime.setText(time);
        } catch (ParseException e) {
            // If parsing fails, only the stack trace is printed and the date and time views keep
            // whatever text they already had.
            e.printStackTrace();
        }

        holder.previousComplaintBody.setText(previousComplaint.getText());
        // The title view shows the complaint number, not a separate title field.
        holder.previousComplaintTitle.setText(previousComplaint.getComplainNumber());

    }

    @Override
    public long getItemId(int position) {
        // Used by RecyclerView only when stable ids are enabled with setHasStableIds(true).
        return mData.get(position).getId();
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // Throws if the adapter was built with a null list.
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView previousComplaintsDate, previousComplaintTime, previousComplaintBody, previousComplaintTitle;
        View divider, itemView;

        ViewHolder(View itemView) {
            super(itemView);
            previousComplaintsDate = itemView.findViewById(R.id.txt_date);
            previousComplaintTime = itemView.findViewById(R.id.txt_time);
            previousComplaintBody = itemView.findViewById(R.id.previous_complaint_body_text);
            previousComplaintTitle = itemView.findViewById(R.id.previous_complaints_title_text);
            divider = itemView.findViewById(R.id.divider);
            this.itemView = itemView;
            // The whole row is the click target, and the holder itself handles it.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Passes RecyclerView.NO_POSITION (-1) if the row is tapped while the data is
            // changing, so a listener must check the position before calling getItem.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    public PreviousComplaintModel getItem(int position) {
        // Same index as the click position; out-of-range values throw from the list.
        return mData.get(position);
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        // A null listener is allowed, and taps are then ignored.
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
