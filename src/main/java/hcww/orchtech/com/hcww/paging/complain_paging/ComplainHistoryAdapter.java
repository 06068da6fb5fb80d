/*
 * Binds pages of previous complaints into list rows. The paging library hands this adapter a paged
 * list, and the diff callback decides which rows changed. onCreateViewHolder inflates a row, and
 * onBindViewHolder fills its date, time, body and title from the item at that position. Each row's
 * ViewHolder forwards taps, with the row's adapter position, to the listener set through
 * setClickListener, and getItemSelected turns that position back into the complaint. The context
 * given to the constructor is used both for inflating rows and for showing the toast when an item
 * is null.
 */
package hcww.orchtech.com.hcww.paging.complain_paging;

import android.arch.paging.PagedListAdapter;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import hcww.orchtech.com.hcww.R;
import hcww.orchtech.com.hcww.pojo.PreviousComplaint.PreviousComplaintModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ComplainHistoryAdapter extends PagedListAdapter<PreviousComplaintModel, ComplainHistoryAdapter.ViewHolder> {

    private Context mCtx;


    /**
     * Paging uses this callback to diff old and new lists. Two entries count as the same row when
     * their ids are equal, and that row is rebound only when the models' equals reports a
     * difference.
     */
    private static DiffUtil.ItemCallback<PreviousComplaintModel> DIFF_CALLBACK = new DiffUtil.ItemCallback<PreviousComplaintModel>() {
        @Override
        public boolean areItemsTheSame(@NonNull PreviousComplaintModel oldItem, @NonNull PreviousComplaintModel newItem) {
            return oldItem.getId().equals(newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull PreviousComplaintModel oldItem, @NonNull PreviousComplaintModel newItem) {
            return oldItem.equals(newItem);
        }
    };
    private List<PreviousComplaintModel> previousComplaintModels = new ArrayList<>();

    /**
     * The context is kept for inflating rows and for the toast in onBindViewHolder, while the diff
     * callback goes to the superclass, which runs list diffs with it.
     */
    public ComplainHistoryAdapter(Context ctx) {
        super(DIFF_CALLBACK);
        this.mCtx = ctx;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflating against parent with attachToRoot false gives the row the RecyclerView's layout
        // params without adding it, since RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_previous_complaint, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // getItem can return null for a position whose page has not loaded yet, which the else
        // branch handles, and the call also lets the paged list load around this position.
        final PreviousComplaintModel item = getItem(position);
        previousComplaintModels.add(item);
        if (item != null) {

            // The server timestamp is parsed once and then formatted twice, into a day-month-year
            // date and an hours:minutes time, so a time part of 14:07:30 shows as 14:07.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            String complainDateString = item.getComplainDate();
            try {
                Date date = formatter.parse(complainDateString);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                String finalDate = simpleDateFormat.format(date);
                holder.previousComplaintsDate.setText(finalDate);

                SimpleDateFormat simpleDateFormatTime = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                String finalTime = simpleDateFormatTime.format(date);
                holder.previousComplaintTime.setText(finalTime);

            } catch (ParseException e) {
                // If the timestamp does not match the pattern, only the stack trace is printed,
                // and the date and time views keep whatever text they already had.
                e.printStackTrace();
            }


            holder.previousComplaintBody.setText(item.getText());
            holder.previousComplaintTitle.setText(item.getComplainNumber());

        } else {
            // A null item shows a long toast and leaves all of this row's views as they were.
            Toast.makeText(mCtx, "Item is null", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Looks up the row's views once, so that binding does no searching, and registers itself as
     * the row's click listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView previousComplaintsDate;
        TextView previousComplaintTime;
        TextView previousComplaintBody;
        TextView previousComplaintTitle;
        View divider;
        View itemView;

        ViewHolder(View itemView) {
            super(itemView);
            previousComplaintsDate = itemView.findViewById(R.id.txt_date);
            previousComplaintTime = itemView.findViewById(R.id.txt_time);
            previousComplaintBody = itemView.findViewById(R.id.previous_complaint_body_text);
            previousComplaintTitle = itemView.findViewById(R.id.previous_complaints_title_text);
            divider = itemView.findViewById(R.id.divider);

            this.itemView = itemView;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Clicks are dropped while no listener is set, and getAdapterPosition can be
            // RecyclerView.NO_POSITION while the row is being removed.
            if (mClickListener != null) {
                mClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    /**
     * The item at the clicked adapter position.
     */
    public PreviousComplaintModel getItemSelected(int position) {
        // Goes through getItem, so the result can be null for a position whose page is not loaded.
        return getItem(position);
    }


    /**
     * Set by setClickListener and read in every ViewHolder's onClick; it stays null until a
     * listener is set.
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
