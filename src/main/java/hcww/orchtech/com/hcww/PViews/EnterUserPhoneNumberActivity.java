/*
 * Lets the user enter a phone number, checks it locally, then asks the server through Retrofit for
 * the email tied to that number. A click runs validate first, and only if it passes is the request
 * enqueued, with the lang code chosen from the device locale in onCreate. A success flag of 1
 * opens SendVerificationCodeActivity with the number and the returned email, or the server message
 * when the email is null. Any other flag shows the message in a popup, and a network failure shows
 * a try-again popup.
 */
package hcww.orchtech.com.hcww.PViews;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.google.firebase.analytics.FirebaseAnalytics;

import hcww.orchtech.com.hcww.BaseActivity;
import hcww.orchtech.com.hcww.R;
import hcww.orchtech.com.hcww.pojo.VerificationCodeModels.GetUserEmailModel;
import hcww.orchtech.com.hcww.system.App;
import hcww.orchtech.com.hcww.system.Restapi;
import hcww.orchtech.com.hcww.utils.Helpers;
import hcww.orchtech.com.hcww.utils.Validation;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class EnterUserPhoneNumberActivity extends BaseActivity{
    Button sendPhoneNumber_btn ;
    TextInputEditText phoneNumberEdit ;
    Retrofit retrofit;
    private String displayLang;
    private int lang;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_user_phone_number);
        sendPhoneNumber_btn = findViewById(R.id.sendPhoneNumber_btn) ;
        phoneNumberEdit = findViewById(R.id.phoneNumberEdit) ;
        // Takes the shared Retrofit instance from the application's network component, so this
        // cast requires the Application to be App.
        retrofit = ((App)getApplication()).getNetComponent().getRetrofit();
        // The returned instance is discarded; the call only obtains analytics for this context.
        FirebaseAnalytics.getInstance(this);
        Locale current =  getResources().getConfiguration().locale;
        Log.e("current",current.getDisplayLanguage());
        // Compares display names rather than codes, so a device set to French also gets lang 2 and
        // displayLang "ar", just as Arabic does.
        if(current.getDisplayLanguage().equals(Locale.ENGLISH.getDisplayLanguage())){
            lang=1;
            displayLang="en";
        }else{
            lang=2;
            displayLang="ar";
        }
        sendPhoneNumber_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    // The field's text is read here for the request and read again in onResponse
                    // when the next screen's extras are built.
                    retrofit.create(Restapi.class).getUserEmailModelCall(phoneNumberEdit.getText().toString(),lang).
                            enqueue(new Callback<GetUserEmailModel>() {
                        @Override
                        public void onResponse(@NonNull Call<GetUserEmailModel> call, @NonNull Response<GetUserEmailModel> response) {
                            // Unsuccessful responses and null bodies show nothing to the user.
                            if (response.isSuccessful() && response.body() != null) {
                                // A success value of 1 is the only one that advances; every other
                                // value is treated as a refusal, and its message is shown.
                                if (response.body().getSuccess() == 1) {

                                    Intent intent = new Intent(EnterUserPhoneNumberActivity.this, SendVerificationCodeActivity.class);
                                    intent.putExtra("UserPhoneNumberEntered", phoneNumberEdit.getText().toString());
                                    // With no email in the body, the message text is put under the
                                    // same "userEmail" key, so the next screen displays it in
                                    // place of an address.
                                    if(response.body().getEmail()!=null){
                                        intent.putExtra("userEmail", response.body().getEmail());
                                    }else{
                                        intent.putExtra("userEmail", response.body().getMessage());
                                    }
                                    startActivity(intent);
                                }
                                else
                                {
                                    // Both popup callbacks are empty, so closing the popup leaves
                                    // the user on this screen to edit the number and retry.
                                    Helpers.showCustomPopup(EnterUserPhoneNumberActivity.this, getString(R.string.ok), "", response.body().getMessage(), false, true, new Helpers.OnClick() {
                                        @Override
                                        public void onAccept() {

                                        }

                                        @Override
                                        public void onReject() {

                                        }
                                    });

                                }
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<GetUserEmailModel> call, @NonNull Throwable t) {
                            // Covers network and conversion failures; tapping the button again
                            // repeats both validation and the request.
                            Helpers.showCustomPopup(EnterUserPhoneNumberActivity.this, getString(R.string.ok), "", getString(R.string.please_try_again), false, true, new Helpers.OnClick() {
                                @Override
                                public void onAccept() {

                                }

                                @Override
                                public void onReject() {

                                }
                            });
                        }
                    });

                }
            }
        });

    }

    /**
     * Returns true only when the number passes the mobile check and the field is not empty. Checks
     * run in order, and the first failure shows its own popup and returns false.
     */
    public boolean validate() {
        // The invalid-number popup appears when isInvalidMobile returns true, so that result must
        // mean invalid for the flow to proceed on good input.
        if (Validation.isInvalidMobile(phoneNumberEdit.getText().toString())) {
            Helpers.showCustomPopup(this, getString(R.string.ok), "", getString(R.string.mobile_not_valid), false, true, new Helpers.OnClick() {
                @Override
                public void onAccept() {

                }

                @Override
                public void onReject() {

                }
            });
            return false;
        }else if (Validation.isEditTextEmpty(phoneNumberEdit)) {
            Helpers.showCustomPopup(this, getString(R.string.ok), "", getString(R.string.please_enter_phone), false, true, new Helpers.OnClick() {
                @Override
                public void onAccept() {

                }

                @Override
                public void onReject() {

                }
            });
            return false;
        } else {
            return true;
        }
    }
}
