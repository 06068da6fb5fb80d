/*
 * Shows a list of help topics fetched from the server and opens a detail screen for the tapped
 * one. onCreate sets up the toolbar views from the base activity, then getResponse starts an
 * asynchronous request. Its success callback builds the adapter and registers this activity as the
 * click listener, so onItemClick can only fire after a successful response. A network failure or
 * an unsuccessful status offers a retry that relaunches the same intent.
 */
package hcww.orchtech.com.hcww;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;

import hcww.orchtech.com.hcww.adapters.HelpListAdapter;
import hcww.orchtech.com.hcww.pojo.HelpList;
import hcww.orchtech.com.hcww.system.App;
import hcww.orchtech.com.hcww.system.Restapi;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HelpListActivity extends BaseActivity implements HelpListAdapter.ItemClickListener {
    @BindView(R.id.help_list_recycler)
    RecyclerView helpListRecycler;
    Retrofit retrofit;
    HelpListAdapter helpListAdapter;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding sets the bound view fields back to null.
        ButterKnife.bind(this).unbind();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_list);

        retrofit = ((App) getApplication()).getNetComponent().getRetrofit();
        // Binding must follow setContentView so that the recycler can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        registerBtn.setVisibility(View.GONE);
        logoImg.setVisibility(View.GONE);
        toolbarText.setText(getString(R.string.help));

        getResponse();
    }

    private void getResponse() {
        showProgress();
        // lang is inherited, not declared here. Retrofit runs the call off the main thread and
        // delivers both callbacks back on it.
        retrofit.create(Restapi.class).getAllHelp(lang).enqueue(new Callback<List<HelpList>>() {
            @Override
            public void onResponse(Call<List<HelpList>> call, Response<List<HelpList>> response) {
                // Views are unbound once the screen is destroyed; a late answer has nowhere to go.
                if (helpListRecycler == null) return;
                if (response.isSuccessful()) {
                    // Progress is hidden only on a successful response.
                    hideProgress();
                    helpListRecycler.setLayoutManager(new LinearLayoutManager(HelpListActivity.this));
                    helpListAdapter = new HelpListAdapter(HelpListActivity.this, response.body());
                    helpListAdapter.setClickListener(HelpListActivity.this);
                    helpListRecycler.setAdapter(helpListAdapter);
                } else {
                    // An unsuccessful status offers the same retry as a failed request.
                    showRetry(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HelpListActivity.this.finish();
                            startActivity(HelpListActivity.this.getIntent());
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<List<HelpList>> call, Throwable t) {
                showRetry(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry finishes this screen and launches its own intent, which reruns
                        // onCreate and therefore the request.
                        HelpListActivity.this.finish();
                        startActivity(HelpListActivity.this.getIntent());
                    }
                });

            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this, HelpDetailsActivity.class);
        // HelpDetailsActivity gets the adapter's id for this row under "ID" and the row's image
        // URL under "image".
        intent.putExtra("ID", helpListAdapter.getItemId(position));
        intent.putExtra("image",helpListAdapter.getItem(position).getImageUrl());
        startActivity(intent);
    }
}
