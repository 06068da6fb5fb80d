/*
 * Stand-in for Android Architecture Components Paging's PagedListAdapter: a RecyclerView adapter
 * over the current PagedList. submitList diffs the new list against the old one with the given
 * ItemCallback (on the main thread), pages added later are announced as insertions, and
 * getItem(position) also asks the list to load around that position.
 */
package android.arch.paging;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class PagedListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final DiffUtil.ItemCallback<T> diffCallback;
    private PagedList<T> currentList;

    private final PagedList.Callback insertCallback = new PagedList.Callback() {
        @Override
        public void onInserted(int position, int count) {
            notifyItemRangeInserted(position, count);
        }
    };

    protected PagedListAdapter(DiffUtil.ItemCallback<T> diffCallback) {
        this.diffCallback = diffCallback;
    }

    public void submitList(PagedList<T> pagedList) {
        if (pagedList == currentList) {
            return;
        }
        PagedList<T> previous = currentList;
        if (previous != null) {
            previous.removeCallback(insertCallback);
        }
        currentList = pagedList;
        if (pagedList != null) {
            pagedList.addCallback(insertCallback);
        }
        if (previous == null) {
            if (pagedList != null && !pagedList.isEmpty()) {
                notifyItemRangeInserted(0, pagedList.size());
            }
        } else if (pagedList == null) {
            notifyItemRangeRemoved(0, previous.size());
        } else {
            final List<T> oldItems = new ArrayList<>(previous);
            final List<T> newItems = new ArrayList<>(pagedList);
            // The diff is worked out synchronously on the calling thread, while the real adapter
            // computes it on a background executor and sends the updates to the main thread later.
            DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return oldItems.size();
                }

                @Override
                public int getNewListSize() {
                    return newItems.size();
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    T oldItem = oldItems.get(oldItemPosition);
                    T newItem = newItems.get(newItemPosition);
                    if (oldItem == null || newItem == null) {
                        return oldItem == newItem;
                    }
                    return diffCallback.areItemsTheSame(oldItem, newItem);
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    T oldItem = oldItems.get(oldItemPosition);
                    T newItem = newItems.get(newItemPosition);
                    if (oldItem == null || newItem == null) {
                        return oldItem == newItem;
                    }
                    return diffCallback.areContentsTheSame(oldItem, newItem);
                }
            }).dispatchUpdatesTo(this);
        }
    }

    protected T getItem(int position) {
        if (currentList == null) {
            throw new IndexOutOfBoundsException("Item count is zero, getItem() call is invalid");
        }
        currentList.loadAround(position);
        return currentList.get(position);
    }

    @Override
    public int getItemCount() {
        return currentList == null ? 0 : currentList.size();
    }
}
