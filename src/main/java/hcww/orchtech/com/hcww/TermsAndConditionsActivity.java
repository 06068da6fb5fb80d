/*
 * Shows the terms and conditions text fetched from the server in the current language. onCreate
 * gets the Retrofit instance and binds the text view, then getResponse asks for the text. On
 * success it places the text into the bound view; a failed request or an unsuccessful status
 * offers a retry that relaunches the screen.
 */
package hcww.orchtech.com.hcww;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import hcww.orchtech.com.hcww.pojo.TermsConditionsModel;
import hcww.orchtech.com.hcww.system.App;
import hcww.orchtech.com.hcww.system.Restapi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TermsAndConditionsActivity extends BaseActivity {


    @BindView(R.id.terms_and_conditions)
    TextView termsAndConditionsText;
    Retrofit retrofit;
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_conditions);
        // Must be set before getResponse, which builds the service from this instance.
        retrofit= ((App) getApplication()).getNetComponent().getRetrofit();

        ButterKnife.bind(this);
        getResponse();
    }

    private void getResponse()
    {
        // Hidden on a successful response; an unsuccessful response or a failure replaces it with
        // the retry view.
        showProgress();
        retrofit.create(Restapi.class).getTermsConditions(lang).enqueue(new Callback<TermsConditionsModel>() {
            @Override
            public void onResponse(Call<TermsConditionsModel> call, Response<TermsConditionsModel> response) {
                // Views are unbound once the screen is destroyed; a late answer has nowhere to go.
                if(termsAndConditionsText == null) return;
                if(response.isSuccessful())
                {
                    hideProgress();
                    // The text view must already be bound, which holds because ButterKnife.bind
                    // runs before getResponse in onCreate.
                    termsAndConditionsText.setText(response.body().getTermsAndConditions());
                }
                else
                {
                    showRetry(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                            startActivity(getIntent());
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<TermsConditionsModel> call, Throwable t) {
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
    protected void onDestroy() {
        super.onDestroy();
        // Binds again and unbinds at once, so the text view field is nulled when the activity is
        // destroyed.
        ButterKnife.bind(this).unbind();
    }
}
