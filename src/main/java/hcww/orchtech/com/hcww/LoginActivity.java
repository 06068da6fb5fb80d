/*
 * Signs a user in with a mobile number and password, optionally remembers both, and sends the user
 * on based on the server's reply. onCreate picks the request language from the device locale and
 * wires the buttons. The login button runs validate, stores or clears the remembered pair, then
 * calls login, which posts a LoginModel with device data through Retrofit. A verified success
 * stores the returned user and opens MainActivity, while an unverified account is offered the
 * code-entry screen. onResume refills the fields from saved credentials, and onStart recreates the
 * screen when the stored language no longer matches.
 */
package hcww.orchtech.com.hcww;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.iid.FirebaseInstanceId;

import hcww.orchtech.com.hcww.PViews.EnterUserPhoneNumberActivity;
import hcww.orchtech.com.hcww.PViews.ValidationCodeEntryActivity;
import hcww.orchtech.com.hcww.ProjectConstants.ArabicNumbersConstants;
import hcww.orchtech.com.hcww.pojo.DeviceData;
import hcww.orchtech.com.hcww.pojo.LoginModel;
import hcww.orchtech.com.hcww.pojo.RegistrationResponse;
import hcww.orchtech.com.hcww.system.App;
import hcww.orchtech.com.hcww.system.MyPreferenceManager;
import hcww.orchtech.com.hcww.system.Restapi;
import hcww.orchtech.com.hcww.utils.Helpers;
import hcww.orchtech.com.hcww.utils.Validation;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LoginActivity extends BaseActivity {


    @BindView(R.id.username_layout)
    TextInputLayout mobileLayout;
    @BindView(R.id.mobile_edit_text)
    TextInputEditText mobileEdit;

    @BindView(R.id.password_layout)
    TextInputLayout passwordLayout;
    @BindView(R.id.password_edit_text)
    TextInputEditText passwordEdit;

    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.regiter_btn)
    Button regiter_btn;
    @BindView(R.id.forgot_password_text)
    TextView forgot_password_text;
    @BindView(R.id.checkbox_remember_me)
    CheckBox checkboxRememberMe;

    /**
     * Language code sent with the login request: 1 when the device locale's language displays the
     * same as English, 2 for every other locale.
     */
    private int lang;
    /**
     * Two-letter tag that pairs with lang, compared in onStart against the language stored in
     * preferences.
     */
    private String displayLang;

    /**
     * Set from the application's network component in onCreate, before any click can reach login.
     */
    Retrofit retrofit;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Binds again and unbinds at once, which nulls the bound view fields the way
        // LoginActivity_ViewBinding.unbind does.
        ButterKnife.bind(this).unbind();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        retrofit = ((App) getApplication()).getNetComponent().getRetrofit();
        ButterKnife.bind(this);

        // toolbarText, registerBtn and logoImg are not declared in this class, so they come from
        // BaseActivity; the shared toolbar is retitled and its register button and logo are
        // hidden.
        toolbarText.setText(getString(R.string.login));
        registerBtn.setVisibility(View.GONE);
        logoImg.setVisibility(View.GONE);

        // Display names are compared rather than codes, so en_US and en_GB both give lang 1, and
        // every non-English locale, not only Arabic, gives 2 and "ar".
        Locale current = getResources().getConfiguration().locale;
        Log.e("current", current.getDisplayLanguage());
        if (current.getDisplayLanguage().equals(Locale.ENGLISH.getDisplayLanguage())) {
            lang = 1;
            displayLang = "en";
        } else {
            lang = 2;
            displayLang = "ar";
        }

        forgot_password_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view ) {
                Intent intent  = new Intent(LoginActivity.this ,EnterUserPhoneNumberActivity.class);
                startActivity(intent);
            }
        });
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is stored or sent unless both fields are non-empty.
                if (validate()) {
                    // The pair is written before the request, so it stays saved even if login then
                    // fails; unchecking overwrites it with empty strings, which onResume reads as
                    // nothing saved.
                    if (checkboxRememberMe.isChecked()){
                        MyPreferenceManager.init(LoginActivity.this).storeMobileAndPassword(mobileEdit.getText().toString().trim(),
                                passwordEdit.getText().toString().trim());
                    }else {
                        MyPreferenceManager.init(LoginActivity.this).storeMobileAndPassword("","");

                    }

                    login();

                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both keys must be non-empty to prefill; otherwise both fields are cleared, which also
        // drops whatever was typed before the activity paused.
        if (!MyPreferenceManager.init(LoginActivity.this).getUserCredentials(LoginActivity.this,"MOBILE_NUMBER").equals("")
         && !MyPreferenceManager.init(LoginActivity.this).getUserCredentials(LoginActivity.this,"KEY_PASSWORD").equals("") ){
             checkboxRememberMe.setChecked(true);
            passwordEdit.setText(MyPreferenceManager.init(LoginActivity.this).getUserCredentials(LoginActivity.this,"KEY_PASSWORD"));
            mobileEdit.setText(MyPreferenceManager.init(LoginActivity.this).getUserCredentials(LoginActivity.this,"MOBILE_NUMBER"));
         }else {
            passwordEdit.setText("");
            mobileEdit.setText("");

         }
    }

    @OnClick(R.id.regiter_btn)
    void onclick(View v) {

        Intent intent = new Intent(this ,
                RegistrationActivity.class);
        // Opens registration with NEW_TASK and CLEAR_TOP and finishes this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }


    public void login() {

        // The progress indicator is hidden again in both Retrofit callbacks.
        showProgress();
        String token = FirebaseInstanceId.getInstance().getToken();
        LoginModel loginModel = new LoginModel();
        DeviceData deviceData = new DeviceData();

        // Both values go through replaceNonstandardDigits before sending, whereas the copies saved
        // to preferences keep the raw trimmed text.
        loginModel.setUsername(ArabicNumbersConstants.replaceNonstandardDigits(mobileEdit.getText().toString().trim()));
        loginModel.setPassword(ArabicNumbersConstants.replaceNonstandardDigits(passwordEdit.getText().toString().trim()));

        deviceData.setNotificationToken(token);
        deviceData.setTypeId(1);
        deviceData.setSerial(Build.SERIAL);

        loginModel.setDeviceData(deviceData);
        // Stays null if the package lookup throws, and the request is then sent with a null
        // version.
        String versionName = null;

        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Retrofit delivers these callbacks on Android's main thread, so they can update views and
        // start activities directly.
        retrofit.create(Restapi.class).login(loginModel, lang, versionName).enqueue(new Callback<RegistrationResponse>() {
            @Override
            public void onResponse(@NonNull Call<RegistrationResponse> call, @NonNull Response<RegistrationResponse> response) {
                hideProgress();
                // A non-2xx response only hides the progress indicator and shows no message.
                if (response.isSuccessful()) {
                    // A getSuccess of 0 counts as failure and its message is toasted; any other
                    // value counts as success, and getIsVerified then chooses between entering the
                    // app and verification.
                    if (response.body().getSuccess() != 0) {
                        if (response.body().getIsVerified()) {

                            Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            // Saves the whole response, the trimmed mobile and password under
                            // separate keys, and the user id as a string under "UserIdByLogin",
                            // all before MainActivity opens.
                            MyPreferenceManager.init(LoginActivity.this).storeUser(response.body());
                            MyPreferenceManager.init(getApplicationContext()).saveUserData(LoginActivity.this, "mobile", mobileEdit.getText().toString().trim());
                            MyPreferenceManager.init(getApplicationContext()).saveUserData(LoginActivity.this, "password", passwordEdit.getText().toString().trim());
                            if (response.body() != null){
                               MyPreferenceManager.saveInPreference(LoginActivity.this, "UserIdByLogin", response.body().getUserId().toString());
                           }

                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            hideProgress();
                        } else {
                            // Accepting opens ValidationCodeEntryActivity with the untrimmed
                            // mobile text and the FromRegistrationActivity flag and finishes this
                            // screen; rejecting leaves the user here.
                            Helpers.showCustomPopup(LoginActivity.this, getString(R.string.verify), getString(R.string.cancel_text), response.body().getMessage(), true, true, new Helpers.OnClick() {
                                @Override
                                public void onAccept() {

                                    Intent intent = new Intent(LoginActivity.this, ValidationCodeEntryActivity.class);
                                    intent.putExtra("FromRegistrationActivity" , true);
                                    intent.putExtra("UserPhoneNumberEntered" , mobileEdit.getText().toString());
                                    startActivity(intent);
                                    finish();
                                }

                                @Override
                                public void onReject() {

                                }
                            });
                        }
                    } else {
                        Toast.makeText(LoginActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(@NonNull Call<RegistrationResponse> call, Throwable t) {
                // Network or conversion failures show a generic retry message.
                hideProgress();
                Toast.makeText(LoginActivity.this, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
            }
        });

    }

    public boolean validate() {
        // Returns false after showing an OK-only popup when either field is empty; the popup's
        // callbacks do nothing.
        if (Validation.isEditTextEmpty(mobileEdit) || Validation.isEditTextEmpty(passwordEdit)) {

            Helpers.showCustomPopup(this, getString(R.string.ok), "", getString(R.string.please_fill_data), false, true, new Helpers.OnClick() {
                @Override
                public void onAccept() {

                }

                @Override
                public void onReject() {

                }
            });

            return false;
        }
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // displayLang is always set by onCreate before onStart runs. If the stored language
        // differs, for example "en" here against a stored "ar", the activity finishes and
        // relaunches with the same intent, so onCreate recomputes lang and displayLang.
        if (!displayLang.equals(MyPreferenceManager.init(this).getLang())) {

            finish();
            startActivity(getIntent());

        }
    }


}
