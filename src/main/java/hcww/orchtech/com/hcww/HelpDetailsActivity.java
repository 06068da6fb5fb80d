/*
 * Shows one help entry. The id and image extras from the launching intent select the entry, which
 * is fetched through Retrofit with the language id; once it arrives it fills the title, the HTML
 * body and the image. Tapping the image opens it full screen using the URL from that response.
 * A failed request or an unsuccessful status offers a retry that relaunches the same intent.
 */
package hcww.orchtech.com.hcww;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;

import hcww.orchtech.com.hcww.pojo.HelpDetails;
import hcww.orchtech.com.hcww.system.App;
import hcww.orchtech.com.hcww.system.Restapi;
import hcww.orchtech.com.hcww.utils.Helpers;
import hcww.orchtech.com.hcww.utils.openPhoto.PhotoFullPopupWindow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HelpDetailsActivity extends BaseActivity {

    //************************************************************** Views **************************************************************
    @BindView(R.id.help_details_img)
    ImageView helpDetailsImg;
    @BindView(R.id.help_title_text)
    TextView helpTitleText;
    @BindView(R.id.help_body_text)
    TextView helpBodyText;


    //************************************************************** Variables **************************************************************
    private long id;
    /**
     * Set from the server response and passed to the full-screen popup; it is null until a
     * successful response arrives.
     */
    private String imageURL;
    Retrofit retrofit;
    private String imageUrl;
    private FirebaseAnalytics mFirebaseAnalytics;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this).unbind();
    }

    //************************************************************** Activity process **************************************************************

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_details);

        retrofit = ((App) getApplication()).getNetComponent().getRetrofit();
        ButterKnife.bind(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        registerBtn.setVisibility(View.GONE);
        logoImg.setVisibility(View.GONE);
        toolbarText.setText(getString(R.string.help));

        // Both extras are required: getExtras returns null for an intent without extras, and this
        // line would then throw.
        id = getIntent().getExtras().getLong("ID");
        imageUrl = getIntent().getExtras().getString("image");
        getResponse();

    }

    private void getResponse() {
        showProgress();
        // lang is not declared here, so it comes from BaseActivity; id is narrowed to int for the
        // API, so values beyond int range wrap.
        Call<HelpDetails> helpIdCall = retrofit.create(Restapi.class).getHelpById(lang, (int) id);
        helpIdCall.enqueue(new Callback<HelpDetails>() {
            @Override
            public void onResponse(Call<HelpDetails> call, Response<HelpDetails> response) {
                // Views are unbound once the screen is destroyed; a late answer has nowhere to go.
                if (helpTitleText == null) return;
                // Only 2xx responses update the screen, and the body is read without a null check.
                if (response.isSuccessful()) {
                    hideProgress();
                    imageURL = response.body().getImageUrl();
                    helpTitleText.setText(response.body().getTitle());
                    // The body goes through the HTML helper so markup in it is rendered rather
                    // than shown as tags.
                    Helpers.setTextWithHTMLView(helpBodyText, response.body().getBody());
                    glideImage(helpDetailsImg, response.body().getImageUrl());
                } else {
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
            public void onFailure(Call<HelpDetails> call, Throwable t) {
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

    @OnClick(R.id.help_details_img)
    public void onViewClicked() {
        // Opens the full-screen view with the URL from the last loaded response, which is null if
        // the details have not loaded yet.
        new PhotoFullPopupWindow(this, helpDetailsImg, null, imageURL);
    }


}
