/*
 * Lists HelpList entries in a RecyclerView, each row with a title and an image loaded through the
 * hosting BaseActivity's glideImage. Row styling alternates by whether the position is even or
 * odd. Taps pass from the ViewHolder to an optional ItemClickListener, which receives the tapped
 * view and its adapter position.
 */
package hcww.orchtech.com.hcww.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import hcww.orchtech.com.hcww.BaseActivity;
import hcww.orchtech.com.hcww.R;
import hcww.orchtech.com.hcww.pojo.HelpList;

import java.util.List;

public class HelpListAdapter extends RecyclerView.Adapter<HelpListAdapter.ViewHolder> {

    private List<HelpList> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private Context context;


    public HelpListAdapter(Context context, List<HelpList> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_help_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HelpList helpListModel = mData.get(position);

        // Even positions (0, 2, ...) set a white item background; odd positions (1, 3, ...) color
        // the divider grey.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));

        } else {
            holder.divider.setBackgroundColor(Color.parseColor("#A9A9A9"));

        }

        // The image call after this needs the Context to be a BaseActivity; any other Context
        // throws ClassCastException there.
        holder.helpListTitle.setText(helpListModel.getTitle());
        ((BaseActivity) context).glideImage(holder.helpListImage, helpListModel.getImageUrl());


    }


    @Override
    public long getItemId(int position) {
        // Returns the HelpList's own id in place of the position.
        return mData.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public HelpList getItem(int position) {
        return mData.get(position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView helpListTitle;
        ImageView helpListImage;
        View itemView;
        View divider;

        ViewHolder(View itemView) {
            super(itemView);
            helpListTitle = itemView.findViewById(R.id.help_list_text);
            helpListImage = itemView.findViewById(R.id.help_list_image);
            divider = itemView.findViewById(R.id.divider);
            this.itemView = itemView;
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            // Without a listener the tap is ignored. The position is read at tap time, so it
            // reflects any later inserts or removals.
            if (mClickListener != null)
                mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    /**
     * Replaces any earlier listener; null turns taps off.
     */
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    /**
     * The position can be passed to getItem to get the tapped HelpList.
     */
    public interface ItemClickListener {
        public void onItemClick(View view, int position);
    }


}
