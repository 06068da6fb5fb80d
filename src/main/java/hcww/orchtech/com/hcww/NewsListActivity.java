/*
 * Lists the latest news and opens NewsDetailsActivity for a tapped item. onCreate chooses a
 * language code and requests the list. On success, the callback builds the adapter from the body
 * and registers this activity as its item click listener. On a network failure, a retry button
 * restarts the activity. onItemClick passes the adapter's item id as the "ID" extra that
 * NewsDetailsActivity reads. onStart restarts the screen when the stored language differs.
 */
package hcww.orchtech.com.hcww;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;

import hcww.orchtech.com.hcww.adapters.NewsListAdapter;
import hcww.orchtech.com.hcww.pojo.NewsList;
import hcww.orchtech.com.hcww.system.App;
import hcww.orchtech.com.hcww.system.MyPreferenceManager;
import hcww.orchtech.com.hcww.system.Restapi;

import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class NewsListActivity extends BaseActivity implements NewsListAdapter.ItemClickListener{
    @BindView(R.id.news_list_recycler)
    RecyclerView newsListRecycler;
    /**
     * Null until the list request succeeds; onItemClick relies on clicks arriving only after the
     * adapter is set.
     */
    NewsListAdapter newsListAdapter;
    Retrofit retrofit;
    private int lang;
    private String displayLang;
    private FirebaseAnalytics mFirebaseAnalytics;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this).unbind();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);

        Locale locale = this.getResources().getConfiguration().locale;
        Log.e("current", locale.getDisplayLanguage());

        // Follows the same rule as the details screen: English gives 1 and "en", and any other
        // language gives 2 and "ar".
        if (locale.getDisplayLanguage().equals(Locale.ENGLISH.getDisplayLanguage())) {
            lang = 1;
            displayLang = "en";
        }
        else {
            lang = 2;
            displayLang = "ar";
        }

        retrofit = ((App) getApplication()).getNetComponent().getRetrofit();
        ButterKnife.bind(this);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        toolbarText.setText(getString(R.string.latest_news_title));
        registerBtn.setVisibility(View.GONE);
        logoImg.setVisibility(View.GONE);

        showProgress();
        Restapi service = retrofit.create(Restapi.class);
        Call<List<NewsList>> call = service.getNewsList(lang);
        call.enqueue(new Callback<List<NewsList>>() {
            @Override
            public void onResponse(Call<List<NewsList>> call, Response<List<NewsList>> response) {
                if (response.isSuccessful()) {
                    // The layout manager and adapter are set only on success. A response that is
                    // not successful leaves the list empty and only hides progress.
                    newsListRecycler.setLayoutManager(new LinearLayoutManager(NewsListActivity.this));
                    newsListAdapter = new NewsListAdapter(NewsListActivity.this, response.body());
                    newsListAdapter.setClickListener(NewsListActivity.this);
                    newsListRecycler.setAdapter(newsListAdapter);
                    hideProgress();
                } else {
                    hideProgress();
                }
            }
            @Override
            public void onFailure(Call<List<NewsList>> call, Throwable t) {
                // Retry recreates the activity from the same intent, so onCreate runs again and
                // repeats the request.
                showRetry(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        startActivity(getIntent());
                    }
                });
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this, NewsDetailsActivity.class);
        // The adapter's item id is sent under the same "ID" key that NewsDetailsActivity reads as
        // a long.
        intent.putExtra("ID", newsListAdapter.getItemId(position));
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        String language = MyPreferenceManager.init(this).getLang();

        // When the stored language no longer matches the one used to load the list, the activity
        // finishes and restarts so the list is fetched again.
        if (!displayLang.equals(language)){
            finish();
            startActivity(getIntent());
        }
    }
}
