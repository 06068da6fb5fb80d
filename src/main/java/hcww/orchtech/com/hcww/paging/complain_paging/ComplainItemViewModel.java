package hcww.orchtech.com.hcww.paging.complain_paging;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.paging.LivePagedListBuilder;
import android.arch.paging.PagedList;

import hcww.orchtech.com.hcww.pojo.PreviousComplaint.PreviousComplaintModel;

/**
 * Holds the paged list of the user's previous complaints for PreviousComplaintActivity; pages of
 * ComplainItemDataSource.PAGE_SIZE rows come from a fresh ComplainItemDataSource on each
 * invalidation.
 */
public class ComplainItemViewModel extends ViewModel {

    public LiveData<PagedList<PreviousComplaintModel>> itemPagedList;

    @SuppressWarnings("unchecked")
    public ComplainItemViewModel() {
        ComplainItemDataSourceFactory itemDataSourceFactory = new ComplainItemDataSourceFactory();

        PagedList.Config pagedListConfig = new PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(ComplainItemDataSource.PAGE_SIZE)
                .build();

        itemPagedList = new LivePagedListBuilder(itemDataSourceFactory, pagedListConfig).build();
    }
}
