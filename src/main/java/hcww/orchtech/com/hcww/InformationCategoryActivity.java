/*
 * Lists information categories in a two-column grid and opens the item list for the tapped
 * category. onCreate derives a numeric language code for the API and a short language tag from the
 * current locale, then loads the categories asynchronously. The success callback creates the
 * adapter that onItemClick later reads. onStart compares the tag with the language stored in
 * preferences and relaunches the screen when they differ, so a language chosen elsewhere takes
 * effect on return.
 */
package hcww.orchtech.com.hcww;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;

import hcww.orchtech.com.hcww.adapters.InfoCategoryAdapter;
import hcww.orchtech.com.hcww.pojo.InformationCategory;
import hcww.orchtech.com.hcww.system.App;
import hcww.orchtech.com.hcww.system.MyPreferenceManager;
import hcww.orchtech.com.hcww.system.Restapi;

import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class InformationCategoryActivity extends BaseActivity implements InfoCategoryAdapter.ItemClickListener {
    @BindView(R.id.info_category_recycler)
    RecyclerView infoCategoryList;
    InfoCategoryAdapter adapter;
    Retrofit retrofit;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Short language tag, "en" or "ar", compared in onStart with the stored preference.
     */
    private String displayLang;
    /**
     * Numeric language code sent to the API: 1 for English, 2 for anything else.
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
        setContentView(R.layout.activity_informations_category);

        retrofit = ((App) this.getApplication()).getNetComponent().getRetrofit();
        ButterKnife.bind(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        toolbarText.setText(getString(R.string.information_title));
        registerBtn.setVisibility(View.GONE);
        logoImg.setVisibility(View.GONE);

        // To distinguish between changing and the same lang
        Locale current = getResources().getConfiguration().locale;
        Log.e("current", current.getDisplayLanguage());
        // Any locale whose display language is not English is treated as the second language. A
        // French locale, for example, also gives lang 2 and "ar".
        if (current.getDisplayLanguage().equals(Locale.ENGLISH.getDisplayLanguage())) {
            lang = 1;
            displayLang = "en";
        } else {
            lang = 2;
            displayLang = "ar";
        }

        showProgress();
        retrofit.create(Restapi.class).getAllInfoCategories(lang).enqueue(new Callback<List<InformationCategory>>() {
            @Override
            public void onResponse(Call<List<InformationCategory>> call, Response<List<InformationCategory>> response) {
                // Progress is hidden on any response, successful or not; only a successful one
                // fills the grid.
                InformationCategoryActivity.this.hideProgress();
                if (response.isSuccessful()) {
                    // A span count of 2 puts two categories in each row.
                    infoCategoryList.setLayoutManager(new GridLayoutManager(InformationCategoryActivity.this, 2));
                    adapter = new InfoCategoryAdapter(InformationCategoryActivity.this, response.body());
                    adapter.setClickListener(InformationCategoryActivity.this);
                    infoCategoryList.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Call<List<InformationCategory>> call, Throwable t) {
                showRetry(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry restarts the screen through its own intent, repeating the locale
                        // check and the request.
                        InformationCategoryActivity.this.finish();
                        startActivity(InformationCategoryActivity.this.getIntent());
                    }
                });
            }
        });

    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this, InformationListActivity.class);
        // The category id goes out under "ID", and InformationListActivity reads it with getInt.
        intent.putExtra("ID", adapter.getItem(position).getId());
        startActivity(intent);

    }

    @Override
    protected void onStart() {
        super.onStart();
        String storedLang = MyPreferenceManager.init(this).getLang();
        // onStart runs after onCreate, so displayLang is already set here. With displayLang "en"
        // and a stored "ar", or a null stored value, the activity finishes and relaunches with the
        // same intent. It also runs on every return from a child screen.
        if (displayLang.equals(storedLang)) {
            return;
        } else {
            finish();
            startActivity(getIntent());
        }
    }
}
