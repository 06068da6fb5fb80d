/*
 * Lists notification history as a paged list. getResponse gets an ItemViewModel scoped to this
 * activity, observes its itemPagedList and passes each new PagedList to a
 * NotificationHistoryAdapter that feeds the RecyclerView. The activity is the adapter's click
 * listener and opens NotificationDetailsActivity with the tapped item's id as a String extra.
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

import hcww.orchtech.com.hcww.paging.notification_paging.ItemViewModel;
import hcww.orchtech.com.hcww.paging.notification_paging.NotificationHistoryAdapter;
import hcww.orchtech.com.hcww.pojo.NotificationHistoryList;
import hcww.orchtech.com.hcww.system.App;

import retrofit2.Retrofit;

public class NotificationHistoryActivity extends BaseActivity
        implements NotificationHistoryAdapter.ItemClickListener {

    @BindView(R.id.notification_history_recycler)
    RecyclerView notificationHistoryRecycler;
    Retrofit retrofit;
    /**
     * Created in getResponse; onItemClick checks it for null because each click looks its item up
     * through it.
     */
    NotificationHistoryAdapter notificationHistoryListAdapter;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notification_history_list);
        retrofit = ((App) getApplication()).getNetComponent().getRetrofit();
        ButterKnife.bind(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        logoImg.setVisibility(View.GONE);
        toolbarText.setText(R.string.notification_history);
        registerBtn.setVisibility(View.GONE);


        getResponse();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this).unbind();
    }

    private void getResponse() {

        showProgress();
        // ViewModelProviders returns the same ItemViewModel across configuration changes, so a
        // recreated activity observes the existing paged list.
        ItemViewModel mItemViewModel = ViewModelProviders.of(this).get(ItemViewModel.class);
        notificationHistoryListAdapter = new NotificationHistoryAdapter(this);

        // Observing with this activity as the lifecycle owner delivers updates only while it is
        // active and drops the observer when it is destroyed.
        mItemViewModel.itemPagedList.observe(this, new Observer<PagedList<NotificationHistoryList>>() {
            @Override
            public void onChanged(@Nullable PagedList<NotificationHistoryList> items) {
                notificationHistoryListAdapter.submitList(items);

            }
        });

        notificationHistoryRecycler.setLayoutManager(new LinearLayoutManager(this));
        notificationHistoryListAdapter.setClickListener(this);
        notificationHistoryRecycler.setAdapter(notificationHistoryListAdapter);

        // Progress is hidden as soon as the list is wired up; page loading inside the paged list
        // is not tracked here.
        hideProgress();

    }


    @Override
    public void onItemClick(View view, int position) {

        if (notificationHistoryListAdapter != null) {

            Intent intent = new Intent(this, NotificationDetailsActivity.class);
            // The id is turned into a String because NotificationDetailsActivity reads the extra
            // with getString and parses it back to an Integer.
            intent.putExtra(NotificationDetailsActivity.NOTIFICATION_ID, String.valueOf(notificationHistoryListAdapter.getItemAt(position).getId()));
            startActivity(intent);

        }
    }

}
