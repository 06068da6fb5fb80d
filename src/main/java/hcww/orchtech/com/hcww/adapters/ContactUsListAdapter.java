/*
 * Lists ContactUsList entries in a RecyclerView, each row showing a title and an image loaded
 * through the hosting BaseActivity's glideImage. Even and odd rows are styled differently: even
 * rows get a white item background and odd rows a grey divider. Row taps go from the ViewHolder to
 * an optional ItemClickListener set with setClickListener, which receives the tapped view and its
 * adapter position.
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
import hcww.orchtech.com.hcww.pojo.ContactUsList;

import java.util.List;

public class ContactUsListAdapter extends RecyclerView.Adapter<ContactUsListAdapter.ViewHolder> {

    private List<ContactUsList> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private Context context;


    public ContactUsListAdapter(Context context, List<ContactUsList> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_contact_us_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ContactUsList contactUsListModel = mData.get(position);
        // Example: positions 0, 2 and 4 take the white background, and positions 1 and 3 take the
        // grey divider.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));

        } else {
            holder.divider.setBackgroundColor(Color.parseColor("#A9A9A9"));

        }

        // The image call after this casts the Context to BaseActivity, which throws
        // ClassCastException for any other Context.
        holder.companyTitle.setText(contactUsListModel.getTitle());

        ((BaseActivity) context).glideImage(holder.companyImage, contactUsListModel.getImageUrl());


    }


    @Override
    public long getItemId(int position) {
        return mData.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public ContactUsList getItem(int position) {
        return mData.get(position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView companyTitle;
        ImageView companyImage;
        View itemView;
        View divider;

        ViewHolder(View itemView) {
            super(itemView);
            companyTitle = itemView.findViewById(R.id.contact_us_text);
            companyImage = itemView.findViewById(R.id.contact_us_list_image);
            divider = itemView.findViewById(R.id.divider);
            this.itemView = itemView;
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            // With no listener set, a tap does nothing. getAdapterPosition can return
            // RecyclerView.NO_POSITION (-1) if the tap lands while the item is being removed, so
            // the receiver should check for it.
            if (mClickListener != null)
                mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    /**
     * onClick reads this field at tap time, so the listener can be set before or after rows exist.
     * Passing null turns taps off.
     */
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        public void onItemClick(View view, int position);
    }


}
