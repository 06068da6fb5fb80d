/*
 * Lets the user type or auto-fill a four-digit verification code, checks it with the server, then
 * moves on to login or password reset. onCreate reads the phone number and send method (1 SMS, 2
 * email) from the intent extras. It wires four single-digit boxes that pass focus forward and
 * back, and it may request a code at once. getVerificationCode asks the server to send a code and,
 * for SMS, starts an SmsVerifyCatcher whose parsed message fills the boxes. callVerifyUser joins
 * the boxes and posts the result with the phone number and language code, while the confirm button
 * and a spinner swap places.
 */
package hcww.orchtech.com.hcww.PViews;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.stfalcon.smsverifycatcher.OnSmsCatchListener;
import com.stfalcon.smsverifycatcher.SmsVerifyCatcher;

import hcww.orchtech.com.hcww.BaseActivity;
import hcww.orchtech.com.hcww.ForgetPasswordActivity;
import hcww.orchtech.com.hcww.LoginActivity;
import hcww.orchtech.com.hcww.ProjectConstants.ArabicNumbersConstants;
import hcww.orchtech.com.hcww.R;
import hcww.orchtech.com.hcww.pojo.RegistrationResponse;
import hcww.orchtech.com.hcww.pojo.VerificationCodeModels.SendPhoneNumberResponseModel;
import hcww.orchtech.com.hcww.pojo.VerificationCodeModels.SendVerifyUserModel;
import hcww.orchtech.com.hcww.system.App;
import hcww.orchtech.com.hcww.system.Restapi;
import hcww.orchtech.com.hcww.utils.Helpers;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ValidationCodeEntryActivity extends BaseActivity {
    Button confirm_btn;
    ProgressBar loading_progress_Confirm;
    TextInputEditText num1txt, num2txt, num3txt, num4txt;
    TextView resend_txt;
    LinearLayout resendCodeLayout, rootLinearLayout, layoutContainer;
    ImageView imageResend;
    Retrofit retrofit;
    /**
     * Phone number from the "UserPhoneNumberEntered" extra. It is sent with both the code request
     * and the verify request and is forwarded to ForgetPasswordActivity.
     */
    String userPhoneNumber;
    /**
     * Joined four-digit code, set only in callVerifyUser and forwarded as the "VerificationCode"
     * extra when the reset path is taken.
     */
    String verificationCodeNum;
    /**
     * Starts as an empty object and is replaced only on the registration path; getSerializable
     * yields null there if that extra is absent.
     */
    RegistrationResponse registrationResponse = new RegistrationResponse();
    /**
     * Language code sent to the server with both requests: 1 for English, 2 for any other locale.
     */
    private int lang;
    private String displayLang;
    SmsVerifyCatcher smsVerifyCatcher;
    /**
     * Last code parsed from a caught SMS; it is "" when the message held no four-digit run.
     */
    String code;
    /**
     * 1 selects SMS (sms icon, SMS catcher after sending) and 2 selects email (email icon,
     * confirmation before resend). The value is also passed to the server as is.
     */
    int sendMethod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validation_code_entry);
        retrofit = ((App) getApplication()).getNetComponent().getRetrofit();

        // Without extras the phone number stays null and sendMethod stays 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Coming from registration forces SMS (1), whatever sendMethod extra may also be
            // present.
            if (getIntent().hasExtra("FromRegistrationActivity")) {
                userPhoneNumber = bundle.getString("UserPhoneNumberEntered");
                registrationResponse = (RegistrationResponse) bundle.getSerializable("userDataRegistered");
                sendMethod = 1;
            } else {
                userPhoneNumber = bundle.getString("UserPhoneNumberEntered");
                // getInt yields 0 when the extra is missing, and 0 matches neither case in
                // getVerificationCode's switch.
                sendMethod = bundle.getInt("sendMethod");
            }}
        confirm_btn = findViewById(R.id.confirmation_btn);
        loading_progress_Confirm = findViewById(R.id.loading_progress_Confirm);
        num1txt = findViewById(R.id.num1txt);
        num2txt = findViewById(R.id.num2txt);
        num3txt = findViewById(R.id.num3txt);
        num4txt = findViewById(R.id.num4txt);
        resend_txt = findViewById(R.id.resend_txt);
        imageResend = findViewById(R.id.imageResend);
        resendCodeLayout = findViewById(R.id.resendCodeLayout);
        rootLinearLayout = findViewById(R.id.rootLinearLayout);
        layoutContainer = findViewById(R.id.layoutContainer);


        FirebaseAnalytics.getInstance(ValidationCodeEntryActivity.this);
        // Languages are compared by their localized display names, so any display language other
        // than English counts as Arabic: lang 2 and "ar".
        Locale locale = getResources().getConfiguration().locale;
        Log.e("current",locale.getDisplayLanguage());
        if (locale.getDisplayLanguage().equals(Locale.ENGLISH.getDisplayLanguage())) {
            lang = 1;
            displayLang = "en";
        } else {
            lang = 2;
            displayLang = "ar";
        }

        // Each box hands focus to the next once it holds one character, so typing four digits
        // walks through all four. Text set from code, as the SMS catcher does, fires the same
        // chain.
        num1txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 1) {
                    num2txt.requestFocus();
                }
            }
        });

        num2txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any length other than one, normally a deletion down to empty, sends focus back
                // one box, so backspace walks leftwards.
                if (s.toString().length() == 1) {
                    num3txt.requestFocus();
                } else {
                    num1txt.requestFocus();
                }
            }
        });


        num3txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 1) {
                    num4txt.requestFocus();
                } else {
                    num2txt.requestFocus();
                }
            }
        });

        // The last box closes the keyboard instead of moving on, and clearing it returns focus to
        // the third box.
        num4txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().equals("")) {
                    closeKeyBoard();
                } else {
                    num3txt.requestFocus();
                }
            }
        });

        // Tapping the background container dismisses the keyboard.
        layoutContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeKeyBoard();
            }
        });


        // A code is requested on entry only when a sendMethod extra was passed. The registration
        // path without that extra just shows the SMS icon and waits for the user to resend.
        if (getIntent().hasExtra("sendMethod")) {
            if (sendMethod == 1) {
                imageResend.setImageResource(R.drawable.sms);
                getVerificationCode();
            } else {
                imageResend.setImageResource(R.drawable.email);
                getVerificationCode();
            }
        } else {
            imageResend.setImageResource(R.drawable.sms);
        }

        // The button is hidden before validate runs, so a failed check must restore it here; after
        // a request is sent, the Retrofit callbacks restore it.
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm_btn.setVisibility(View.GONE);
                loading_progress_Confirm.setVisibility(View.VISIBLE);
                if (validate()) {
                    callVerifyUser(getIntent().hasExtra("FromRegistrationActivity"));
                } else {
                    confirm_btn.setVisibility(View.VISIBLE);
                    loading_progress_Confirm.setVisibility(View.GONE);
                }
            }
        });
        // Email resends ask for confirmation first. Any other method, SMS or 0, sends a new
        // request at once, and repeated taps each send one.
        resendCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendMethod == 2) {
                    Helpers.showCustomPopup(ValidationCodeEntryActivity.this, getString(R.string.yes_txt), getString(R.string.cancel_text), getString(R.string.resend_VC_byEmail), true, true, new Helpers.OnClick() {
                        @Override
                        public void onAccept() {
                            getVerificationCode();
                        }

                        @Override
                        public void onReject() {

                        }
                    });
                } else {
                    getVerificationCode();
                }


            }
        });
    }

    /**
     * Does nothing when a box is empty, so callers run validate first, as the confirm button does.
     * Example: boxes 1, 2, 3, 4 give "1234". That string goes through
     * ArabicNumbersConstants.replaceNonstandardDigits and is posted with the phone number and
     * lang.
     */
    public void callVerifyUser(final boolean fromRegisterationPage) {
        if (!num1txt.getText().toString().isEmpty() && !num2txt.getText().toString().isEmpty() &&
                !num3txt.getText().toString().isEmpty() && !num4txt.getText().toString().isEmpty()) {
            verificationCodeNum = num1txt.getText().toString() + num2txt.getText().toString() +
                    num3txt.getText().toString() + num4txt.getText().toString();
            verificationCodeNum = ArabicNumbersConstants.replaceNonstandardDigits(verificationCodeNum);
            Call<SendVerifyUserModel> call = retrofit.create(Restapi.class).sendVerifyUserModel(verificationCodeNum, userPhoneNumber, lang);
            call.enqueue(new Callback<SendVerifyUserModel>() {
                @Override
                public void onResponse(@NonNull Call<SendVerifyUserModel> call, @NonNull Response<SendVerifyUserModel> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        // Only success == 1 counts. Any other value shows the invalid-code popup
                        // and leaves the boxes filled for editing.
                        if (response.body().getSuccess() == 1) {
                            // Registration ends at the login screen; otherwise the phone number
                            // and code travel on to ForgetPasswordActivity. finish() removes this
                            // screen from the back stack in both cases.
                            if (fromRegisterationPage) {
                                Intent i = new Intent(ValidationCodeEntryActivity.this, LoginActivity.class);
                                startActivity(i);
                                finish();
                            } else {
                                Intent i = new Intent(ValidationCodeEntryActivity.this, ForgetPasswordActivity.class);
                                i.putExtra("UserPhoneNumberEntered", userPhoneNumber);
                                i.putExtra("VerificationCode", verificationCodeNum);
                                startActivity(i);
                                finish();
                            }
                        } else {
                            Helpers.showCustomPopup(ValidationCodeEntryActivity.this, getString(R.string.ok), "", getString(R.string.invalid_verification_code), false, true, new Helpers.OnClick() {
                                @Override
                                public void onAccept() {

                                }

                                @Override
                                public void onReject() {

                                }
                            });
                        }
                    }
                    // The spinner is swapped back for the button on every response, so an error
                    // status or an empty body can be tried again.
                    hideProgress();
                    confirm_btn.setVisibility(View.VISIBLE);
                    loading_progress_Confirm.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(@NonNull Call<SendVerifyUserModel> call, @NonNull Throwable t) {
                    // Network or conversion failures restore the button without any message, so
                    // the user can simply press confirm again.
                    hideProgress();
                    confirm_btn.setVisibility(View.VISIBLE);
                    loading_progress_Confirm.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Asks the server to send a code by sendMethod. It runs on entry and on each resend, and every
     * call issues a fresh request.
     */
    public void getVerificationCode() {
        Call<SendPhoneNumberResponseModel> call = retrofit.create(Restapi.class).sendPhoneNumberSMS(userPhoneNumber, sendMethod, lang);
        call.enqueue(new Callback<SendPhoneNumberResponseModel>() {
            @Override
            public void onResponse(@NonNull Call<SendPhoneNumberResponseModel> call, @NonNull Response<SendPhoneNumberResponseModel> response) {
                // A non-2xx response shows nothing. Only a 2xx body with success == 1 counts as
                // sent, and any other success value shows the server's own message.
                if (response.isSuccessful()) {
                    if (response.body().getSuccess() == 1) {
                        // Values other than 1 and 2 fall through the switch with no action and no
                        // popup.
                        switch (sendMethod) {
                            case 1:
                                //get code from sms
                                smsVerifyCatcher = new SmsVerifyCatcher(ValidationCodeEntryActivity.this, new OnSmsCatchListener<String>() {
                                    @Override
                                    public void onSmsCatch(String message) {
                                        code = parseCode(message);//Parse verification code
                                        // message without a 4-digit code
                                        if (code.length() < 4) {
                                            // parseCode returns "" when nothing matches, so a
                                            // length of 0 also stops here.
                                            return;
                                        }
                                        //set code in edit text
                                        num1txt.setText(String.valueOf(code.charAt(0)));
                                        num2txt.setText(String.valueOf(code.charAt(1)));
                                        num3txt.setText(String.valueOf(code.charAt(2)));
                                        num4txt.setText(String.valueOf(code.charAt(3)));
                                    }
                                });
                                break;
                            case 2:
                                Helpers.showCustomPopup(ValidationCodeEntryActivity.this, getString(R.string.ok), "", getString(R.string.codeSent), false, true, new Helpers.OnClick() {
                                    @Override
                                    public void onAccept() {

                                    }

                                    @Override
                                    public void onReject() {

                                    }
                                });
                        }


                    } else {
                        Helpers.showCustomPopup(ValidationCodeEntryActivity.this, getString(R.string.ok), "", response.body().getMessage(), false, true, new Helpers.OnClick() {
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
            public void onFailure(@NonNull Call<SendPhoneNumberResponseModel> call, @NonNull Throwable t) {
                // Any transport failure shows a generic try-again popup; the resend control stays
                // available.
                Helpers.showCustomPopup(ValidationCodeEntryActivity.this, getString(R.string.ok), "", getString(R.string.please_try_again), false, true, new Helpers.OnClick() {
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

    /**
     * Hides the soft keyboard using the focused view's window token; it does nothing when no view
     * has focus or the input service is unavailable.
     */
    private void closeKeyBoard() {
        View view = ValidationCodeEntryActivity.this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Checks the boxes left to right and stops at the first empty one. A user with several empty
     * boxes therefore sees a single popup, and the method returns false.
     */
    public boolean validate() {

        if (num1txt.getText().toString().isEmpty() || num1txt.getText() == null) {
            Helpers.showCustomPopup(this, getString(R.string.ok), "", getString(R.string.verification_code_validate), false, true, new Helpers.OnClick() {
                @Override
                public void onAccept() {

                }

                @Override
                public void onReject() {

                }
            });
            return false;
        } else if (num2txt.getText().toString().isEmpty() || num2txt.getText() == null) {
            Helpers.showCustomPopup(this, getString(R.string.ok), "", getString(R.string.verification_code_validate), false, true, new Helpers.OnClick() {
                @Override
                public void onAccept() {

                }

                @Override
                public void onReject() {

                }
            });
            return false;
        } else if (num3txt.getText().toString().isEmpty() || num3txt.getText() == null) {
            Helpers.showCustomPopup(this, getString(R.string.ok), "", getString(R.string.verification_code_validate), false, true, new Helpers.OnClick() {
                @Override
                public void onAccept() {

                }

                @Override
                public void onReject() {

                }
            });
            return false;
        } else if (num4txt.getText().toString().isEmpty() || num4txt.getText() == null) {
            Helpers.showCustomPopup(this, getString(R.string.ok), "", getString(R.string.verification_code_validate), false, true, new Helpers.OnClick() {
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        smsVerifyCatcher.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The catcher is forwarded only once it exists, since getVerificationCode creates it after a
     * successful SMS send.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (smsVerifyCatcher != null) {
            smsVerifyCatcher.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (smsVerifyCatcher != null) {
            smsVerifyCatcher.onStop();
        }
    }

    /**
     * Returns the last standalone four-digit run in the message, or "" if there is none. Word
     * boundaries reject longer runs, so "Code 4821, ref 123456" gives "4821". Later matches
     * overwrite earlier ones, so "1111 then 2222" gives "2222". Without flags Java's \d matches
     * only ASCII 0 to 9.
     */
    public String parseCode(String message) {
        Pattern p = Pattern.compile("\\b\\d{4}\\b");
        Matcher m = p.matcher(message);
        String code = "";
        while (m.find()) {
            code = m.group(0);
        }
        return code;
    }
}
