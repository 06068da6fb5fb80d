package hcww.orchtech.com.hcww.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import hcww.orchtech.com.hcww.R;
import hcww.orchtech.com.hcww.pojo.InformationListItem;
import hcww.orchtech.com.hcww.utils.Helpers;

import java.util.List;

/**
 * Adapter for the information category list; each row shows a title and an image, and rows
 * alternate styling by position parity.
 */
public class InfoListAdapter extends RecyclerView.Adapter<InfoListAdapter.ViewHolder> {
    private List<InformationListItem> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private Context context;

    // data is passed into the constructor
    public InfoListAdapter(Context context, List<InformationListItem> data) {
        // The inflater and the context come from the same caller context, so the rows and image
        // loads share it.
        this.mInflater = LayoutInflater.from(context);
        // The list is held by reference, not copied; changes to it show up only after a notify
        // call on this adapter.
        this.mData = data;
        this.context = context;
    }

    // inflates the row layout from xml when needed
    @Override
    public InfoListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_info, parent, false);
        return new InfoListAdapter.ViewHolder(view);
    }


    // binds the data to the TextView and ImageView in each row
    @Override
    public void onBindViewHolder(InfoListAdapter.ViewHolder holder, int position) {
        InformationListItem item = mData.get(position);
        // Even rows get a white background and odd rows a grey divider; because holders are
        // recycled, a holder reused across parity keeps the colour it was last given.
        if (position % 2 == 0)
            holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
        else {
            holder.divider.setBackgroundColor(Color.parseColor("#A9A9A9"));
        }
        holder.categoryTitle.setText(item.getTitle());

        // The image loads without a placeholder, so a recycled row may show its previous image
        // until the new one arrives.
        Helpers.loadImageWithGlideWithOutPlaceholder(context, holder.categoryImage, item.getImageUrl());


    }

    @Override
    public long getItemId(int position) {
        // This id only reaches RecyclerView if stable ids are switched on for this adapter.
        return mData.get(position).getId();
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView categoryTitle;
        ImageView categoryImage;
        View divider;
        View itemView;

        ViewHolder(View itemView) {
            super(itemView);
            categoryTitle = itemView.findViewById(R.id.info_category_text);
            categoryImage = itemView.findViewById(R.id.info_category_image);
            divider = itemView.findViewById(R.id.divider);
            this.itemView = itemView;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The adapter position can be NO_POSITION (-1) while a row is being removed, so
            // listeners should check it before calling getItem.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    public InformationListItem getItem(int position) {
        // The argument is a list index, not an item id; an index outside 0..size-1 throws
        // IndexOutOfBoundsException.
        return mData.get(position);
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
