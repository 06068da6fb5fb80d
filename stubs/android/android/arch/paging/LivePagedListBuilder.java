/*
 * Stand-in for Android Architecture Components Paging's LivePagedListBuilder: build() asks the
 * factory for a PageKeyedDataSource and starts its initial load at once on the calling thread;
 * the returned LiveData gets the first PagedList when the load's callback answers.
 */
package android.arch.paging;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.os.Looper;

public final class LivePagedListBuilder<Key, Value> {

    private final DataSource.Factory<Key, Value> dataSourceFactory;
    private final PagedList.Config config;

    public LivePagedListBuilder(DataSource.Factory<Key, Value> dataSourceFactory, PagedList.Config config) {
        this.dataSourceFactory = dataSourceFactory;
        this.config = config;
    }

    public LiveData<PagedList<Value>> build() {
        final MutableLiveData<PagedList<Value>> liveData = new MutableLiveData<>();
        DataSource<Key, Value> dataSource = dataSourceFactory.create();
        if (!(dataSource instanceof PageKeyedDataSource)) {
            throw new IllegalArgumentException("Only PageKeyedDataSource is supported");
        }
        PagedList.loadInitial((PageKeyedDataSource<Key, Value>) dataSource, config, new PagedList.Receiver<Value>() {
            @Override
            public void onLoaded(PagedList<Value> list) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    liveData.setValue(list);
                } else {
                    liveData.postValue(list);
                }
            }
        });
        return liveData;
    }
}
