/*
 * Shows the user's previous complaints as a paged list, built the same way as the notification
 * history: a ComplainItemViewModel's itemPagedList is observed and submitted to a
 * ComplainHistoryAdapter behind the RecyclerView. The stored user's id goes into a static field
 * before the list is set up. A tap passes the selected complaint model to
 * PreviousComplaintDetailsActivity as an extra.
 */
package hcww.orchtech.com.hcww;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.arch.paging.PagedList;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;

import hcww.orchtech.com.hcww.paging.complain_paging.ComplainHistoryAdapter;
import hcww.orchtech.com.hcww.paging.complain_paging.ComplainItemViewModel;
import hcww.orchtech.com.hcww.pojo.PreviousComplaint.PreviousComplaintModel;
import hcww.orchtech.com.hcww.system.App;
import hcww.orchtech.com.hcww.system.MyPreferenceManager;

import retrofit2.Retrofit;

public class PreviousComplaintActivity extends BaseActivity
        implements ComplainHistoryAdapter.ItemClickListener  {

    @BindView(R.id.previous_complaints_recycler)
    RecyclerView previousComplaintRecycler;

    Retrofit retrofit;

    ComplainHistoryAdapter previousComplaintListAdapter;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Static, so it can be read without an activity reference; it holds the id from the most
     * recently created instance.
     */
    public static int userID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_previous_complaint);

        // Set before getResponse creates the view model and adapter; getUser must return a stored
        // user here.
        userID=MyPreferenceManager.init(this).getUser().getUserId();
        retrofit = ((App) getApplication()).getNetComponent().getRetrofit();

        ButterKnife.bind(this);

        registerBtn.setVisibility(View.GONE);
        logoImg.setVisibility(View.GONE);
        toolbarText.setText(getString(R.string.previous_complains));


        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        getResponse();
    }


    private void getResponse() {

        showProgress();

        // Scoped to this activity, so the same view model and paged list survive configuration
        // changes.
        ComplainItemViewModel mItemViewModel = ViewModelProviders.of(this).get(ComplainItemViewModel.class);
        previousComplaintListAdapter = new ComplainHistoryAdapter(this);

        mItemViewModel.itemPagedList.observe(this, new Observer<PagedList<PreviousComplaintModel>>() {
            @Override
            public void onChanged(@Nullable PagedList<PreviousComplaintModel> items) {
                // Each emitted page list replaces the adapter's content; a null list is passed
                // through as it is.
                previousComplaintListAdapter.submitList(items);

            }
        });

        previousComplaintRecycler.setLayoutManager(new LinearLayoutManager(this));
        previousComplaintListAdapter.setClickListener(this);
        previousComplaintRecycler.setAdapter(previousComplaintListAdapter);
        // Progress is hidden once wiring is done, not when the first page arrives.
        hideProgress();

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        ButterKnife.bind(this).unbind();

    }

    @Override
    public void onItemClick(View view, int position) {

        Intent prevComplaintDetailsIntent = new Intent(this, PreviousComplaintDetailsActivity.class);
        // The model object is put in directly under the key "PreviousComplaintModel", so its type
        // must be one that putExtra accepts.
        prevComplaintDetailsIntent.putExtra("PreviousComplaintModel",previousComplaintListAdapter.getItemSelected(position));
        startActivity(prevComplaintDetailsIntent);
    }
}
