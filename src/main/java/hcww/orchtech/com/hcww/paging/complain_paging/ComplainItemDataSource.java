package hcww.orchtech.com.hcww.paging.complain_paging;

import android.arch.paging.PageKeyedDataSource;
import android.support.annotation.NonNull;

import hcww.orchtech.com.hcww.BaseActivity;
import hcww.orchtech.com.hcww.PreviousComplaintActivity;
import hcww.orchtech.com.hcww.pojo.PreviousComplaint.PreviousComplaintModel;
import hcww.orchtech.com.hcww.system.App;
import hcww.orchtech.com.hcww.system.Restapi;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pages are numbered from 1 and each request asks for 15 rows; the user and language are read from
 * static fields at request time.
 */
public class ComplainItemDataSource extends PageKeyedDataSource<Integer, PreviousComplaintModel> {
    final static int PAGE_SIZE = 15;
    private static final int FIRST_PAGE = 1;

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull final LoadInitialCallback<Integer, PreviousComplaintModel> callback) {
        // The first page leaves the previous key null, so loading never runs backwards past page
        // 1, and it always offers page 2 as the next key.
        App.retrofit.create(Restapi.class).getPreviousComplaints(BaseActivity.lang, PreviousComplaintActivity.userID, FIRST_PAGE, PAGE_SIZE).enqueue(new Callback<List<PreviousComplaintModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<PreviousComplaintModel>> call, @NonNull Response<List<PreviousComplaintModel>> response) {
                // A null body, an error status, or a failed call never invokes the callback, so
                // paging waits and issues no further load for that key.
                if (response.body() != null) {
                    callback.onResult(response.body(), null, FIRST_PAGE + 1);
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<PreviousComplaintModel>> call, @NonNull Throwable t) {

            }
        });
    }

    @Override
    public void loadBefore(@NonNull final LoadParams<Integer> params, @NonNull final LoadCallback<Integer, PreviousComplaintModel> callback) {
        // Going back from page 3 requests page 3 again and sets the earlier key to 2; at page 1
        // the key becomes null and stops backward loading.
        App.retrofit.create(Restapi.class).getPreviousComplaints(BaseActivity.lang, PreviousComplaintActivity.userID, params.key, PAGE_SIZE).enqueue(new Callback<List<PreviousComplaintModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<PreviousComplaintModel>> call, @NonNull Response<List<PreviousComplaintModel>> response) {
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
            public void onFailure(@NonNull Call<List<PreviousComplaintModel>> call, @NonNull Throwable t) {

            }
        });
    }

    @Override
    public void loadAfter(@NonNull final LoadParams<Integer> params, @NonNull final LoadCallback<Integer, PreviousComplaintModel> callback) {
        App.retrofit.create(Restapi.class).getPreviousComplaints(BaseActivity.lang, PreviousComplaintActivity.userID, params.key, PAGE_SIZE).enqueue(new Callback<List<PreviousComplaintModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<PreviousComplaintModel>> call, @NonNull Response<List<PreviousComplaintModel>> response) {
                /*
                 * if page is available then get the key of the page
                 * otherwise the key will be null
                 * key:: represents key for the page */

                if (response.body() != null) {
                    // Only an empty page ends forward paging; a short page such as 7 rows still
                    // asks for the next page, which must come back empty.
                    Integer key = (response.body().size() != 0) ? params.key + 1 : null;
                    callback.onResult(response.body(), key);
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<PreviousComplaintModel>> call, @NonNull Throwable t) {
                // No rows and the same key: the lost page is asked for again on the next scroll.
                callback.onResult(new ArrayList<PreviousComplaintModel>(), params.key);
            }
        });
    }
}
