package hcww.orchtech.com.hcww.paging.notification_paging;

import android.arch.paging.PageKeyedDataSource;
import android.support.annotation.NonNull;

import hcww.orchtech.com.hcww.BaseActivity;
import hcww.orchtech.com.hcww.pojo.NotificationHistoryList;
import hcww.orchtech.com.hcww.system.App;
import hcww.orchtech.com.hcww.system.Restapi;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Notification pages start at 1 with 15 rows each and are filtered only by the current language.
 */
public class ItemDataSource extends PageKeyedDataSource<Integer, NotificationHistoryList> {

    private static final int FIRST_PAGE = 1;
    final static int PAGE_SIZE = 15;

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull final LoadInitialCallback<Integer, NotificationHistoryList> callback) {
        App.retrofit.create(Restapi.class).getNotificationHistory(BaseActivity.lang, FIRST_PAGE, PAGE_SIZE).enqueue(new Callback<List<NotificationHistoryList>>() {
            @Override
            public void onResponse(@NonNull Call<List<NotificationHistoryList>> call, @NonNull Response<List<NotificationHistoryList>> response) {
                // When the body is null or the call fails, no callback runs and the list stays at
                // what it had.
                if (response.body() != null) {
                    // Page 1 has no previous key, so loading never goes backwards from the start,
                    // and page 2 is always the next key.
                    callback.onResult(response.body(), null, FIRST_PAGE + 1);
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<NotificationHistoryList>> call, @NonNull Throwable t) {

            }
        });
    }

    @Override
    public void loadBefore(@NonNull final LoadParams<Integer> params, @NonNull final LoadCallback<Integer, NotificationHistoryList> callback) {
        // The requested key is fetched and the earlier key is one less, or null at page 1 to stop
        // backward paging.
        App.retrofit.create(Restapi.class).getNotificationHistory(BaseActivity.lang, params.key, PAGE_SIZE).enqueue(new Callback<List<NotificationHistoryList>>() {
            @Override
            public void onResponse(@NonNull Call<List<NotificationHistoryList>> call, @NonNull Response<List<NotificationHistoryList>> response) {
                /*
                 * if previous page is available then get the key of the previous page
                 * otherwise the key will be null
                 * if key is null the adapter will not perform pagination anymore
                 * that means we have reached the top*/

                Integer key = (params.key > 1) ? params.key - 1 : null;

                //passing the key to the callback
                if (response.body() != null) {
                    callback.onResult(response.body(), key);
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<NotificationHistoryList>> call, @NonNull Throwable t) {

            }
        });
    }

    @Override
    public void loadAfter(@NonNull final LoadParams<Integer> params, @NonNull final LoadCallback<Integer, NotificationHistoryList> callback) {
        App.retrofit.create(Restapi.class).getNotificationHistory(BaseActivity.lang, params.key, PAGE_SIZE).enqueue(new Callback<List<NotificationHistoryList>>() {
            @Override
            public void onResponse(@NonNull Call<List<NotificationHistoryList>> call, @NonNull Response<List<NotificationHistoryList>> response) {
                /*
                 * if page is available then get the key of the page
                 * otherwise the key will be null
                 * key:: represents key for the page */

                if (response.body() != null) {
                    // Forward paging stops only on an empty page; a partial page still triggers
                    // one more request.
                    Integer key = (response.body().size() != 0) ? params.key + 1 : null;
                    callback.onResult(response.body(), key);
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<NotificationHistoryList>> call, @NonNull Throwable t) {
                // No rows and the same key: the lost page is asked for again on the next scroll.
                callback.onResult(new ArrayList<NotificationHistoryList>(), params.key);
            }
        });
    }
}
