/*
 * Lists the information items of one category and opens the detail screen for the tapped item.
 * onCreate reads the category id from the intent, derives the API language code and a short tag
 * from the locale, then loads the items asynchronously into a vertical list. onItemClick relies on
 * the adapter built in that callback. onStart relaunches the screen whenever the stored language
 * differs from the tag.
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

import hcww.orchtech.com.hcww.adapters.InfoListAdapter;
import hcww.orchtech.com.hcww.pojo.InformationListItem;
import hcww.orchtech.com.hcww.system.App;
import hcww.orchtech.com.hcww.system.MyPreferenceManager;
import hcww.orchtech.com.hcww.system.Restapi;

import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class InformationListActivity extends BaseActivity implements InfoListAdapter.ItemClickListener {
    @BindView(R.id.info_list_recycler)
    RecyclerView infoListView;
    InfoListAdapter adapter;
    Retrofit retrofit;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * "en" or "ar", compared in onStart with the stored preference.
     */
    private String displayLang;
    /**
     * Language code for the API: 1 for English, 2 otherwise.
     */
    private int lang;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this).unbind();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_list);

        retrofit = ((App) this.getApplication()).getNetComponent().getRetrofit();
        ButterKnife.bind(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        toolbarText.setText(getString(R.string.information_title));
        registerBtn.setVisibility(View.GONE);
        logoImg.setVisibility(View.GONE);

        Locale current = getResources().getConfiguration().locale;
        Log.e("current", current.getDisplayLanguage());
        // Every non-English display language maps to 2 and "ar".
        if (current.getDisplayLanguage().equals(Locale.ENGLISH.getDisplayLanguage())) {
            lang = 1;
            displayLang = "en";
        } else {
            lang = 2;
            displayLang = "ar";
        }

        // The category id arrives as an int under "ID"; a missing key gives 0, and missing extras
        // throw.
        int id = getIntent().getExtras().getInt("ID");
        showProgress();
        retrofit.create(Restapi.class).getAllInformations(lang, id).enqueue(new Callback<List<InformationListItem>>() {
            @Override
            public void onResponse(Call<List<InformationListItem>> call, Response<List<InformationListItem>> response) {
                // Views are unbound once the screen is destroyed; a late answer has nowhere to go.
                if (infoListView == null) return;
                // An unsuccessful status has no list in its body and offers the same retry as a
                // failed request.
                if (!response.isSuccessful()) {
                    showRetry(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                            startActivity(getIntent());
                        }
                    });
                    return;
                }
                InformationListActivity.this.hideProgress();
                // A linear layout manager shows one item per row.
                infoListView.setLayoutManager(new LinearLayoutManager(InformationListActivity.this));
                adapter = new InfoListAdapter(InformationListActivity.this, response.body());
                adapter.setClickListener(InformationListActivity.this);
                infoListView.setAdapter(adapter);
            }

            @Override
            public void onFailure(Call<List<InformationListItem>> call, Throwable t) {
                showRetry(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Retry relaunches this screen with the same intent, so the id and the
                        // request are used again.
                        InformationListActivity.this.finish();
                        startActivity(InformationListActivity.this.getIntent());

                    }
                });

            }
        });

    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this, InformationDetailsActivity.class);
        // InformationDetailsActivity reads "ID" with getLong, so it receives the adapter's long
        // item id.
        intent.putExtra("ID", adapter.getItemId(position));
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        String storedLang = MyPreferenceManager.init(this).getLang();
        // Runs after onCreate and on every return. With displayLang "ar" and a stored "en", or a
        // null stored value, the activity finishes and restarts itself.
        if (displayLang.equals(storedLang)) {
            return;
        } else {
            finish();
            startActivity(getIntent());
        }
    }
}
