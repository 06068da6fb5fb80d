/*
 * Shows InformationCategory items in a RecyclerView, each row with a title and an image, and
 * forwards row taps to an optional ItemClickListener. Images load through
 * Helpers.loadImageWithGlideWithOutPlaceholder with the stored Context.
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
import hcww.orchtech.com.hcww.pojo.InformationCategory;
import hcww.orchtech.com.hcww.utils.Helpers;

import java.util.List;

public class InfoCategoryAdapter extends RecyclerView.Adapter<InfoCategoryAdapter.ViewHolder> {

    private List<InformationCategory> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private Context context;


    /**
     * The list is kept by reference and read on every bind and count, so it must not be null.
     */
    public InfoCategoryAdapter(Context context, List<InformationCategory> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
    }

    @Override
    public InfoCategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_info_category, parent, false);
        InfoCategoryAdapter.ViewHolder viewHolder = new InfoCategoryAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position must lie between 0 and size - 1 of the list at bind time.
        InformationCategory informationCategoryModel = mData.get(position);

        holder.categoryTitle.setText(informationCategoryModel.getTitle());
        Helpers.loadImageWithGlideWithOutPlaceholder(context, holder.categoryImage, informationCategoryModel.getImageUrl());
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    public InformationCategory getItem(int position) {
        return mData.get(position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView categoryTitle;
        ImageView categoryImage;

        ViewHolder(View itemView) {
            super(itemView);
            categoryTitle = itemView.findViewById(R.id.info_category_text);
            categoryImage = itemView.findViewById(R.id.info_category_image);

            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            // Taps are ignored while no listener is set. The position comes from
            // getAdapterPosition at tap time, and getItem turns it into the tapped category.
            if (mClickListener != null)
                mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    /**
     * Can be set at any time; the latest listener is used, and null turns taps off.
     */
    public void setClickListener(InfoCategoryAdapter.ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        public void onItemClick(View view, int position);
    }


}
