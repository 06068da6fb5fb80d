/*
 * Binds a list of AboutUsModel items to item_about_us rows in a RecyclerView. Each row holds two
 * layouts, a plain one and a reverted one. onBindViewHolder fills the plain title, body and image
 * on every row, and at position 1 it also shows and fills the reverted layout while hiding the
 * plain one. Images load through the hosting BaseActivity's glideImage, so the Context passed in
 * must be a BaseActivity or binding throws ClassCastException.
 */
package hcww.orchtech.com.hcww.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;

import hcww.orchtech.com.hcww.BaseActivity;
import hcww.orchtech.com.hcww.R;
import hcww.orchtech.com.hcww.pojo.AboutUsModel;

import java.util.List;

public class AboutUsListAdapter extends RecyclerView.Adapter<AboutUsListAdapter.ViewHolder> {

    private List<AboutUsModel> mData;
    private LayoutInflater mInflater;
    private Context context;


    /**
     * The caller's list itself is stored, not a copy, so later changes to it appear once the
     * adapter is notified.
     */
    public AboutUsListAdapter(Context context, List<AboutUsModel> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_about_us, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position indexes mData directly, so it must lie between 0 and getItemCount() - 1 of the
        // list at bind time.
        AboutUsModel aboutUsModel = mData.get(position);
        holder.aboutUsTitle.setText(aboutUsModel.getTitle());
        holder.aboutUsBody.setText(aboutUsModel.getBody());


        RequestOptions placeholderRequestOption = new RequestOptions();
        placeholderRequestOption.placeholder(R.drawable.ic_default_image);
        placeholderRequestOption.error(R.drawable.ic_default_image);
        // Views are recycled, so every position sets both layouts' visibility: a holder bound at
        // position 1 and reused elsewhere gets the plain layout back.
        if (position == 1) {
            // At position 1 the plain layout is hidden, but its title, body and image are still
            // filled, because those calls sit outside this branch.
            holder.linearLayout.setVisibility(View.GONE);
            holder.revertedLinear.setVisibility(View.VISIBLE);
            holder.aboutUsTitleReverted.setText(aboutUsModel.getTitle());
            holder.aboutUsBodyReverted.setText(aboutUsModel.getBody());

            ((BaseActivity) context).glideImage(holder.aboutUsImageReverted, aboutUsModel.getImageUrl());
        } else {
            holder.linearLayout.setVisibility(View.VISIBLE);
            holder.revertedLinear.setVisibility(View.GONE);
        }

        ((BaseActivity) context).glideImage(holder.aboutUsImage, aboutUsModel.getImageUrl());

    }

    @Override
    public long getItemId(int position) {
        return mData.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public AboutUsModel getItem(int position) {
        return mData.get(position);
    }

    /**
     * Looks up every child view once at creation, so binding does no view lookups. The reverted
     * fields and revertedLinear only carry content at position 1.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView aboutUsTitle;
        TextView aboutUsBody;
        ImageView aboutUsImage;
        TextView aboutUsTitleReverted;
        TextView aboutUsBodyReverted;
        ImageView aboutUsImageReverted;
        LinearLayout linearLayout;
        LinearLayout revertedLinear;
        View itemView;

        ViewHolder(View itemView) {
            super(itemView);
            aboutUsTitle = itemView.findViewById(R.id.about_us_title_text);
            aboutUsBody = itemView.findViewById(R.id.about_us_body_text);
            aboutUsImage = itemView.findViewById(R.id.about_us_image);

            aboutUsTitleReverted = itemView.findViewById(R.id.about_us_title_text_reverted);
            aboutUsBodyReverted = itemView.findViewById(R.id.about_us_body_text_reverted);
            aboutUsImageReverted = itemView.findViewById(R.id.about_us_image_reverted);
            revertedLinear = itemView.findViewById(R.id.reverted_linear);

            linearLayout = itemView.findViewById(R.id.linear_layout);
            this.itemView = itemView;

        }


    }




}
