/*
 * Shows a history of notifications in a RecyclerView, one row per NotificationHistoryList entry.
 * Each ViewHolder looks up its title, body, date, time, three flag images and divider once, and
 * onBindViewHolder fills them from the entry at that position. The notification type picks which
 * one flag image is visible and the title color, and the send date string is split into a separate
 * date and time. Row taps reach whichever ItemClickListener was set through setClickListener,
 * together with the row's adapter position.
 */
package hcww.orchtech.com.hcww.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import hcww.orchtech.com.hcww.R;
import hcww.orchtech.com.hcww.pojo.NotificationHistoryList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NotificationHistoryListAdapter extends RecyclerView.Adapter<NotificationHistoryListAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, so changes the caller makes to this list show only after the
     * adapter is notified of them.
     */
    private List<NotificationHistoryList> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    /**
     * Used while binding to look up the type strings and title colors.
     */
    private Context context;

    // data is passed into the constructor
    public NotificationHistoryListAdapter(Context context, List<NotificationHistoryList> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
    }

    // inflates the row layout from xml when needed
    @Override
    public NotificationHistoryListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_notification_history_list, parent, false);
        return new NotificationHistoryListAdapter.ViewHolder(view);
    }


    // binds the data to the TextViews and ImageViews in each row
    @Override
    public void onBindViewHolder(NotificationHistoryListAdapter.ViewHolder holder, int position) {
        NotificationHistoryList list = mData.get(position);
        // The type must equal the text of one of these string resources exactly, and a null type
        // throws here. Each branch hides the other two flags, so a recycled row shows exactly one
        // flag after a match.
        if (list.getNotificationType().equals(context.getString(R.string.warning_text))) {
            holder.homeColor2FlagImg.setVisibility(View.GONE);
            holder.greenFlagImg.setVisibility(View.GONE);
            holder.redFlagImg.setVisibility(View.VISIBLE);
            holder.notificationTitle.setTextColor(context.getResources().getColor(R.color.red_700));
        }//warning notificaion
        else if (list.getNotificationType().equals(context.getString(R.string.information_text))) {
            holder.redFlagImg.setVisibility(View.GONE);
            holder.greenFlagImg.setVisibility(View.GONE);
            holder.homeColor2FlagImg.setVisibility(View.VISIBLE);
            holder.notificationTitle.setTextColor(context.getResources().getColor(R.color.home_color2));

        }  //information notificaion
        else if (list.getNotificationType().equals(context.getString(R.string.share_text))) {
            holder.redFlagImg.setVisibility(View.GONE);
            holder.homeColor2FlagImg.setVisibility(View.GONE);
            holder.greenFlagImg.setVisibility(View.VISIBLE);
            holder.notificationTitle.setTextColor(context.getResources().getColor(R.color.green_700));
        }//share notificaion

        // Expects the send date in the pattern yyyy-MM-ddTHH:mm:ss and formats the parsed value
        // twice: a send time of 14:05 puts 14:05 in the time view, and the date view gets day,
        // month and four-digit year joined by dashes.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            Date myDate = simpleDateFormat.parse(list.getSendDate());
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            String date = formatter.format(myDate);
            holder.notificationDate.setText(date);
            SimpleDateFormat formatter2 = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
            String time = formatter2.format(myDate);
            holder.notificationTime.setText(time);
        } catch (ParseException e) {
            // On a parse failure only the stack trace is printed, and the date and time views are
            // not written for this row.
            e.printStackTrace();
        }

        // Title and body are set for every row, whatever the type or the date parsing outcome.
        holder.notificationTitle.setText(list.getTitle());
        holder.notificationBody.setText(list.getBody());

    }

    /**
     * Returns the entry's own id; RecyclerView consults this only when stable ids are enabled with
     * setHasStableIds(true).
     */
    @Override
    public long getItemId(int position) {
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
        TextView notificationTitle, notificationBody, notificationDate, notificationTime;
        ImageView redFlagImg, homeColor2FlagImg, greenFlagImg;
        View divider, itemView;


        /**
         * Views are looked up once per holder, so binding a recycled row does no findViewById
         * calls.
         */
        ViewHolder(View itemView) {
            super(itemView);
            notificationTitle = itemView.findViewById(R.id.notification_title_text);
            notificationBody = itemView.findViewById(R.id.notification_body_text);
            notificationDate = itemView.findViewById(R.id.txt_date);
            notificationTime = itemView.findViewById(R.id.txt_time);
            redFlagImg = itemView.findViewById(R.id.red_flag_img);
            homeColor2FlagImg = itemView.findViewById(R.id.home_color2_flag_img);
            greenFlagImg = itemView.findViewById(R.id.green_flag_img);
            divider = itemView.findViewById(R.id.divider);
            // Shadows the inherited itemView field, and both refer to the same row view.
            this.itemView = itemView;
            // The whole row is the click target, and the holder itself is its listener.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the data is being
            // updated, so a listener passing it to getItem must check for that first.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    public NotificationHistoryList getItem(int position) {
        // Takes the same index the click listener receives and relies on the list's own bounds
        // check.
        return mData.get(position);
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        // May be null or replaced at any time, because onClick reads the field on each tap.
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
