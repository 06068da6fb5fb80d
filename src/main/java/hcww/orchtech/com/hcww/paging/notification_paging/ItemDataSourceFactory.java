/*
 * Builds a fresh notification data source each time the paging library asks for one, such as after
 * invalidation. It posts that source to the LiveData so observers always see the current one, and
 * postValue allows this to run off the main thread.
 */
package hcww.orchtech.com.hcww.paging.notification_paging;

import android.arch.lifecycle.MutableLiveData;
import android.arch.paging.DataSource;
import android.arch.paging.PageKeyedDataSource;

import hcww.orchtech.com.hcww.pojo.NotificationHistoryList;

public class ItemDataSourceFactory extends DataSource.Factory {

    private MutableLiveData<PageKeyedDataSource<Integer, NotificationHistoryList>> itemLiveDataSource = new MutableLiveData<>();

    @Override
    public DataSource<Integer, NotificationHistoryList> create() {
        ItemDataSource itemDataSource = new ItemDataSource();
        itemLiveDataSource.postValue(itemDataSource);

        return itemDataSource;
    }

    MutableLiveData<PageKeyedDataSource<Integer, NotificationHistoryList>> getItemLiveDataSource() {
        return itemLiveDataSource;
    }

}
