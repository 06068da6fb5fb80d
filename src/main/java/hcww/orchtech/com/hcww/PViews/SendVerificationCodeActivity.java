/*
 * Second step of the verification flow. It reads the phone number and email passed from the
 * previous screen, builds a presenter over them, and lets the user pick phone or mail with a radio
 * group. Each radio change calls the presenter, shows the selection text, and records sendMethod 1
 * or 2 in a single Intent prepared in onCreate. The send button adds the phone number to that
 * Intent, opens ValidationCodeEntryActivity and finishes this screen.
 */
package hcww.orchtech.com.hcww.PViews;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import hcww.orchtech.com.hcww.BaseActivity;
import hcww.orchtech.com.hcww.PModels.PVerificatonCodeContainer;
import hcww.orchtech.com.hcww.Presenters.VerificationCodePresenter;
import hcww.orchtech.com.hcww.R;
import hcww.orchtech.com.hcww.system.App;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Retrofit;

public class SendVerificationCodeActivity extends BaseActivity implements PVerificatonCodeContainer.VCodeView{
    RadioGroup selectSendVC_radioGroup ;
    RadioButton radioSendByMail ;
    TextView showSelectionWay_txt ;
    Button sendCodeButton ;
    VerificationCodePresenter presenter ;
    String userPhoneNumber ;
    String userEmail ;
    /**
     * Built once in onCreate and reused, so the sendMethod extra set by the last radio change
     * stays on it; if no radio was picked, the extra is absent when sent.
     */
    Intent intent ;
    Retrofit retrofit;
    int sendMethod;
    private String displayLang;
    private int lang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_verification_code);
        selectSendVC_radioGroup = findViewById(R.id.selectSendVC_radioGroup) ;
        radioSendByMail = findViewById(R.id.radioSendByMail) ;
        showSelectionWay_txt = findViewById(R.id.showSelectionWay_txt) ;
        sendCodeButton = findViewById(R.id.sendCodeButton) ;
        intent = new Intent(this,ValidationCodeEntryActivity.class) ;
        retrofit = ((App)getApplication()).getNetComponent().getRetrofit();
        FirebaseAnalytics.getInstance(this);

        Bundle bundle = getIntent().getExtras();
        // Skipped when opened from registration or with no extras, which leaves presenter null, so
        // both radio cases return early without showing anything.
        if(bundle != null && !getIntent().hasExtra("FromRegistrationActivity")) {
            userPhoneNumber = bundle.getString("UserPhoneNumberEntered");
            userEmail = bundle.getString("userEmail");
            presenter = new VerificationCodePresenter(SendVerificationCodeActivity.this, this, userPhoneNumber, userEmail);
        }
        Locale current =  getResources().getConfiguration().locale;
        Log.e("current",current.getDisplayLanguage());
        if(current.getDisplayLanguage().equals(Locale.ENGLISH.getDisplayLanguage())){
            lang=1;
            displayLang="en";
        }else{
            lang=2;
            displayLang="ar";
        }
        selectSendVC_radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the RadioButton selected
                switch (checkedId) {

                    case R.id.radioSendByPhoneNumber:
                        if (presenter == null) return;
                        showSelectionWay_txt.setVisibility(View.VISIBLE);
                        presenter.onRadioSendByNumber();
                        sendMethod=1;
                        intent.putExtra("sendMethod",1);
                        break;

                    case R.id.radioSendByMail:
                        if (presenter == null) return;
                        showSelectionWay_txt.setVisibility(View.VISIBLE);
                        presenter.onRadioSendByMail();
                        sendMethod=2;
                        intent.putExtra("sendMethod",2);
                }
            }
        });

        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Added at click time; it is null when the extras branch above was skipped.
                intent.putExtra("UserPhoneNumberEntered", userPhoneNumber);
                startActivity(intent);
               // Finishing removes this screen from the back stack, so going back from code entry
               // does not return here.
               SendVerificationCodeActivity.this.finish();
            }
        });

    }

    @Override
    public void setPhoneNumberSelected(String phoneNumberStr) {
        List<Character> userChars = new ArrayList<>() ;
        if(phoneNumberStr==null)return;
        // Masks all but the last two characters: for "01234567" the loop adds six '#', then "67"
        // is kept, giving "######67".
        for(int i=0;i<phoneNumberStr.length()-2;++i){
            userChars.add('#') ;
        }
         // Requires at least two characters, since these index reads use length()-2 and
         // length()-1.
         userChars.add(phoneNumberStr.charAt(phoneNumberStr.length()-2)) ;
         userChars.add(phoneNumberStr.charAt(phoneNumberStr.length()-1)) ;
        //Creating string
        StringBuilder userNumber = new StringBuilder(userChars.get(0).toString());
        for(int i = 1; i < userChars.size(); i++) {
            userNumber.append(userChars.get(i) .toString());
        }
        Log.e("userNumber",userNumber+"");
         showSelectionWay_txt.setText(userNumber.toString());
    }

    @Override
    public void setEmailSelected(String email) {
        // Expects a non-null email; an empty one shows the enter-mail prompt resource instead of
        // blank text.
        if(email.equals("")){
            showSelectionWay_txt.setText(R.string.enter_mail_address);
        }else {
            showSelectionWay_txt.setText(email);
        }
   }

}
