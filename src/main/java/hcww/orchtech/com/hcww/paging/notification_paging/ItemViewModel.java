package hcww.orchtech.com.hcww.paging.notification_paging;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.paging.LivePagedListBuilder;
import android.arch.paging.PagedList;

import hcww.orchtech.com.hcww.pojo.NotificationHistoryList;

/**
 * Holds the paged notification history for NotificationHistoryActivity; pages of
 * ItemDataSource.PAGE_SIZE rows come from a fresh ItemDataSource on each invalidation.
 */
public class ItemViewModel extends ViewModel {

    public LiveData<PagedList<NotificationHistoryList>> itemPagedList;

    @SuppressWarnings("unchecked")
    public ItemViewModel() {
        ItemDataSourceFactory itemDataSourceFactory = new ItemDataSourceFactory();

        PagedList.Config pagedListConfig = new PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(ItemDataSource.PAGE_SIZE)
                .build();

        itemPagedList = new LivePagedListBuilder(itemDataSourceFactory, pagedListConfig).build();
    }
}
