package hcww.orchtech.com.hcww.utils.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter of the search dialog. It holds the rows currently shown and leaves building each
 * row view to the caller's OnViewReadyListener, passing it the view to reuse, if any.
 */
public class CustomSearchAdapter<T> extends BaseAdapter {

    private Context context;
    private OnViewReadyListener<T> onViewReadyListener;
    private List<T> mData = new ArrayList<>();

    public CustomSearchAdapter(Context context, OnViewReadyListener<T> onViewReadyListener) {
        this.context = context;
        this.onViewReadyListener = onViewReadyListener;
    }

    /**
     * Replaces the rows with a copy of the given list, so later changes to that list (callers
     * refill one result list per query) show only when it is passed again.
     */
    void setData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return onViewReadyListener.onViewReady(position, getItem(position), convertView);
    }
}
