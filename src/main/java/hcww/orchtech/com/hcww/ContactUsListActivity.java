/*
 * Lists the companies the user can contact and opens the details screen for a tapped entry.
 * onCreate derives the API language code from the device locale, binds the recycler view and
 * starts an asynchronous request. A successful response builds the adapter and registers this
 * activity as its item click listener. Tapping an entry forwards the adapter's item ID to the
 * details screen. onStart relaunches the activity when the stored app language no longer matches
 * the one captured in onCreate.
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

import hcww.orchtech.com.hcww.adapters.ContactUsListAdapter;
import hcww.orchtech.com.hcww.pojo.ContactUsList;
import hcww.orchtech.com.hcww.system.App;
import hcww.orchtech.com.hcww.system.MyPreferenceManager;
import hcww.orchtech.com.hcww.system.Restapi;

import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ContactUsListActivity extends BaseActivity implements ContactUsListAdapter.ItemClickListener{

    @BindView(R.id.contact_us_list_recycler)
    RecyclerView contactUsRecycler ;

    /**
     * Created only after a successful response. Until then the list has no rows, so onItemClick
     * cannot be reached.
     */
    ContactUsListAdapter contactUsListAdapter ;

    private int lang;
    /**
     * Language tag remembered at creation, either "en" or "ar", and compared in onStart with the
     * stored preference.
     */
    private String displayLang;
    Retrofit retrofit ;

    private FirebaseAnalytics mFirebaseAnalytics;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this).unbind();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us_list);
        retrofit=((App)getApplication()).getNetComponent().getRetrofit();
        ButterKnife.bind(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Locale current = getResources().getConfiguration().locale;
        Log.e("current",current.getDisplayLanguage().toString());
        // Both display names use the default locale. English gives lang 1 and the tag "en"; any
        // other language gives 2 and "ar".
        if(current.getDisplayLanguage().equals(Locale.ENGLISH.getDisplayLanguage())){
            lang = 1 ;
            displayLang = "en";
        }else {
            lang = 2 ;
            displayLang = "ar";
        }

        toolbarText.setText(getString(R.string.contact_us));
        registerBtn.setVisibility(View.GONE);
        logoImg.setVisibility(View.GONE);

        getResponse();

    }

    private void getResponse() {
        showProgress();
        // Callbacks arrive on the main thread, so the recycler can be set up directly.
        retrofit.create(Restapi.class).getCompanies(lang).enqueue(new Callback<List<ContactUsList>>() {
            @Override
            public void onResponse(Call<List<ContactUsList>> call, Response<List<ContactUsList>> response) {
                // Views are unbound once the screen is destroyed; a late answer has nowhere to go.
                if(contactUsRecycler == null) return;
                if(response.isSuccessful()){
                    hideProgress();
                    // The layout manager and adapter are attached only once data is in hand; each
                    // successful response replaces the adapter.
                    contactUsRecycler.setLayoutManager(new LinearLayoutManager(ContactUsListActivity.this));
                    contactUsListAdapter=new ContactUsListAdapter(ContactUsListActivity.this,response.body());
                    // Registering this activity routes row taps to onItemClick below.
                    contactUsListAdapter.setClickListener(ContactUsListActivity.this);
                    contactUsRecycler.setAdapter(contactUsListAdapter);
                } else {
                    // An unsuccessful status offers the same retry as a failed request.
                    showRetry(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                            startActivity(getIntent());
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<List<ContactUsList>> call, Throwable t) {
                // Relaunches the activity with its original intent, which repeats the request from
                // onCreate.
                showRetry(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                        startActivity(getIntent());
                    }
                });
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(ContactUsListActivity.this,ContactUsDetailsActivity.class);
        // The adapter's item ID becomes the long "ID" extra that ContactUsDetailsActivity reads
        // with getLong, so the two keys and types must stay aligned.
        intent.putExtra("ID",contactUsListAdapter.getItemId(position));
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restart when the app language changed while this screen was in the background
        if(displayLang.equals(MyPreferenceManager.init(ContactUsListActivity.this).getLang())){

        } else{
            // Calling finish and then starting the original intent recreates the screen, so
            // onCreate recomputes the language and reloads the list.
            finish();
            startActivity(getIntent());
        }
    }
}
