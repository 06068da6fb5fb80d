/*
 * Binds pages of notification history into list rows. The paging library supplies a paged list,
 * and the diff callback decides which rows changed. onCreateViewHolder inflates a row, and
 * onBindViewHolder sets its flag image, title color, date, time, title and body, with the
 * notification type choosing one of three flags and a matching color. Each ViewHolder forwards
 * taps with its adapter position to the listener set through setClickListener, and getItemAt maps
 * that position back to the notification.
 */
package hcww.orchtech.com.hcww.paging.notification_paging;

import android.arch.paging.PagedListAdapter;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import hcww.orchtech.com.hcww.R;
import hcww.orchtech.com.hcww.pojo.NotificationHistoryList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NotificationHistoryAdapter extends PagedListAdapter<NotificationHistoryList, NotificationHistoryAdapter.ViewHolder> {

    private Context mCtx;


    /**
     * Two entries are the same row when their ids are equal, and that row is rebound only when the
     * models' equals reports a change.
     */
    private static DiffUtil.ItemCallback<NotificationHistoryList> DIFF_CALLBACK = new DiffUtil.ItemCallback<NotificationHistoryList>() {
        @Override
        public boolean areItemsTheSame(@NonNull NotificationHistoryList oldItem, @NonNull NotificationHistoryList newItem) {
            return oldItem.getId().equals(newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull NotificationHistoryList oldItem, @NonNull NotificationHistoryList newItem) {
            return oldItem.equals(newItem);
        }
    };
    private List<NotificationHistoryList> historyListList = new ArrayList<>();

    public NotificationHistoryAdapter(Context ctx) {
        // The diff callback goes to the superclass for list diffs, and the context is kept for
        // inflation, string and color lookups, and the null-item toast.
        super(DIFF_CALLBACK);
        this.mCtx = ctx;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false so the row gets the parent's layout params, while RecyclerView
        // adds the row itself.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_notification_history_list, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // getItem can return null for a position whose page is not loaded yet, and it also lets
        // the paged list load around this position.
        final NotificationHistoryList item = getItem(position);
        historyListList.add(item);
        if (item != null) {
            // The type is compared with localized string resources, so it only matches when the
            // server's text equals the current locale's warning, information or share string. Each
            // matching branch shows exactly one flag and hides the other two, and when none
            // matches, the flags and title color stay as this recycled row last had them.
            if (item.getNotificationType().equals(mCtx.getString(R.string.warning_text))) {
                holder.homeColor2FlagImg.setVisibility(View.GONE);
                holder.greenFlagImg.setVisibility(View.GONE);
                holder.redFlagImg.setVisibility(View.VISIBLE);
                holder.notificationTitle.setTextColor(mCtx.getResources().getColor(R.color.red_700));
            } else if (item.getNotificationType().equals(mCtx.getString(R.string.information_text))) {
                holder.redFlagImg.setVisibility(View.GONE);
                holder.greenFlagImg.setVisibility(View.GONE);
                holder.homeColor2FlagImg.setVisibility(View.VISIBLE);
                holder.notificationTitle.setTextColor(mCtx.getResources().getColor(R.color.home_color2));
            } else if (item.getNotificationType().equals(mCtx.getString(R.string.share_text))) {
                holder.redFlagImg.setVisibility(View.GONE);
                holder.homeColor2FlagImg.setVisibility(View.GONE);
                holder.greenFlagImg.setVisibility(View.VISIBLE);
                holder.notificationTitle.setTextColor(mCtx.getResources().getColor(R.color.green_700));
            }

            // The timestamp is parsed once and formatted into a day-month-year date and an
            // hours:minutes time, so a time part of 09:45:12 becomes 09:45.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            String sendDateString = item.getSendDate();
            try {
                Date date = formatter.parse(sendDateString);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                String finalDate = simpleDateFormat.format(date);
                holder.notificationDate.setText(finalDate);

                SimpleDateFormat simpleDateFormatTime = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                String finalTime = simpleDateFormatTime.format(date);
                holder.notificationTime.setText(finalTime);

            } catch (ParseException e) {
                // On a parse failure only the stack trace is printed, and the date and time views
                // keep their earlier text.
                e.printStackTrace();
            }


            // The title text is set after its color, and the two are independent, so this order
            // carries no dependency.
            holder.notificationTitle.setText(item.getTitle());
            holder.notificationBody.setText(item.getBody());

        } else {
            // A null item shows a long toast and changes none of the row's views.
            Toast.makeText(mCtx, "Item is null", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Finds each view once at creation and registers itself as the row's click listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView notificationTitle;
        TextView notificationBody;
        TextView notificationDate;
        TextView notificationTime;
        ImageView redFlagImg;
        ImageView homeColor2FlagImg;
        ImageView greenFlagImg;
        View divider;
        View itemView;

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

            this.itemView = itemView;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps are ignored until a listener is set, and the position passed on can be
            // RecyclerView.NO_POSITION during a removal.
            if (mClickListener != null) {
                mClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    /**
     * The item at the clicked adapter position.
     */
    public NotificationHistoryList getItemAt(int position) {
        // Uses getItem, so this can return null for a position whose page has not loaded.
        return getItem(position);
    }


    /**
     * Shared by every ViewHolder's onClick; it stays null until setClickListener is called.
     */
    private ItemClickListener mClickListener;


    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }


    // receives click events on list items
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

}
