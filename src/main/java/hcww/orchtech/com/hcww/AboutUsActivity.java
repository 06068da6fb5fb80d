/*
 * Shows the about-us entries fetched from the server in a list, opened from the drawer's about_us
 * item. onCreate sets up the toolbar views from the base activity, then getResponse starts an
 * asynchronous request whose success callback fills the list. A network failure offers a retry
 * that relaunches the same intent.
 */
package hcww.orchtech.com.hcww;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import hcww.orchtech.com.hcww.adapters.AboutUsListAdapter;
import hcww.orchtech.com.hcww.pojo.AboutUsModel;
import hcww.orchtech.com.hcww.system.App;
import hcww.orchtech.com.hcww.system.Restapi;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AboutUsActivity extends BaseActivity {

    RecyclerView aboutUsRecycler;
    Retrofit retrofit;
    AboutUsListAdapter aboutUsListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        retrofit = ((App) getApplication()).getNetComponent().getRetrofit();
        // This screen has no binding class of its own, so Butter Knife binds the base activity's
        // toolbar views; the recycler is looked up directly.
        ButterKnife.bind(this);
        aboutUsRecycler = (RecyclerView) findViewById(R.id.about_us_recycler);
        registerBtn.setVisibility(View.GONE);
        logoImg.setVisibility(View.GONE);
        toolbarText.setText(getString(R.string.about_us));

        getResponse();
    }

    private void getResponse() {
        showProgress();
        retrofit.create(Restapi.class).getAboutUs(lang).enqueue(new Callback<List<AboutUsModel>>() {
            @Override
            public void onResponse(Call<List<AboutUsModel>> call, Response<List<AboutUsModel>> response) {
                if (response.isSuccessful()) {
                    // Progress is hidden only on a successful response.
                    hideProgress();
                    aboutUsRecycler.setLayoutManager(new LinearLayoutManager(AboutUsActivity.this));
                    aboutUsListAdapter = new AboutUsListAdapter(AboutUsActivity.this, response.body());
                    aboutUsRecycler.setAdapter(aboutUsListAdapter);
                }
            }

            @Override
            public void onFailure(Call<List<AboutUsModel>> call, Throwable t) {
                showRetry(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry finishes this screen and launches its own intent, which reruns
                        // onCreate and therefore the request.
                        AboutUsActivity.this.finish();
                        startActivity(AboutUsActivity.this.getIntent());
                    }
                });

            }
        });
    }
}
