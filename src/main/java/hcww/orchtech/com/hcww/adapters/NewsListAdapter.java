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
import hcww.orchtech.com.hcww.pojo.NewsList;
import hcww.orchtech.com.hcww.utils.Helpers;

import java.util.List;

/**
 * Adapter for the news list; each row shows a title, an image and a formatted publish date.
 */
public class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.ViewHolder> {
    private List<NewsList> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private Context context;

    // data is passed into the constructor
    public NewsListAdapter(Context context, List<NewsList> data) {
        this.mInflater = LayoutInflater.from(context);
        // The list is held by reference, so callers must notify this adapter after they change it.
        this.mData = data;
        this.context = context;
    }

    // inflates the row layout from xml when needed
    @Override
    public NewsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_news_list, parent, false);
        return new NewsListAdapter.ViewHolder(view);
    }


    // binds the data to the TextView and ImageView in each row
    @Override
    public void onBindViewHolder(NewsListAdapter.ViewHolder holder, int position) {
        NewsList list = mData.get(position);
        // Even rows get a white background and odd rows a grey divider; since holders are
        // recycled, a holder that moves between even and odd rows keeps the colour it was last
        // given.
        if (position % 2 == 0)
            holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
        else {
            holder.divider.setBackgroundColor(Color.parseColor("#A9A9A9"));
        }
        holder.newsTitle.setText(list.getTitle());

        // Unlike the information list, this image load goes through the helper variant that uses a
        // placeholder.
        Helpers.loadImageWithGlide(context, holder.newsImage, list.getImageUrl());
        // The date text depends entirely on Helpers.parseFormatDate for its format and for how it
        // handles bad input.
        holder.newsdate.setText(Helpers.parseFormatDate(list.getPublishDate()));

    }

    @Override
    public long getItemId(int position) {
        // This id only matters if stable ids are enabled for this adapter.
        return mData.get(position).getId();
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView newsTitle, newsdate;
        ImageView newsImage;
        View divider, itemView;

        ViewHolder(View itemView) {
            super(itemView);
            newsTitle = itemView.findViewById(R.id.news_category_text);
            newsdate = itemView.findViewById(R.id.txt_date);
            newsImage = itemView.findViewById(R.id.news_category_image);
            divider = itemView.findViewById(R.id.divider);
            this.itemView = itemView;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position may be NO_POSITION (-1) during removal animations; listeners should
            // check it before looking up data.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    public NewsList getItem(int position) {
        // Takes a list index, not an item id; an out-of-range index throws.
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
