/*
 * Builds a fresh complaint data source each time the paging library asks for one, such as after
 * the previous one is invalidated. It posts that source to the LiveData so observers can reach the
 * current one, and postValue lets create run off the main thread.
 */
package hcww.orchtech.com.hcww.paging.complain_paging;

import android.arch.lifecycle.MutableLiveData;
import android.arch.paging.DataSource;
import android.arch.paging.PageKeyedDataSource;

import hcww.orchtech.com.hcww.pojo.PreviousComplaint.PreviousComplaintModel;

public class ComplainItemDataSourceFactory extends DataSource.Factory {

    private MutableLiveData<PageKeyedDataSource<Integer, PreviousComplaintModel>> itemLiveDataSource = new MutableLiveData<>();

    @Override
    public DataSource<Integer, PreviousComplaintModel> create() {
        ComplainItemDataSource itemDataSource = new ComplainItemDataSource();
        itemLiveDataSource.postValue(itemDataSource);

        return itemDataSource;
    }

    MutableLiveData<PageKeyedDataSource<Integer, PreviousComplaintModel>> getItemLiveDataSource() {
        return itemLiveDataSource;
    }

}
