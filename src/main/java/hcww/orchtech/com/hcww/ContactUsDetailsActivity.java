/*
 * Shows one company's contact card, loaded by the numeric ID passed in the launching intent.
 * onCreate picks a language code from the device locale, binds the views and starts the request.
 * The asynchronous callback then fills the text views, hides phone rows whose numbers are absent,
 * reformats the working hours and wires the call, save-contact and directions buttons. Those click
 * handlers read the captured response each time they run, so they act on the data that was loaded.
 * A failed request or an unsuccessful status offers a retry that relaunches the activity with the
 * same intent.
 */
package hcww.orchtech.com.hcww;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;

import hcww.orchtech.com.hcww.pojo.ContactUsDetails;
import hcww.orchtech.com.hcww.system.App;
import hcww.orchtech.com.hcww.system.Restapi;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ContactUsDetailsActivity extends BaseActivity {

    @BindView(R.id.company_img)
    ImageView companyImg;
    @BindView(R.id.company_title)
    TextView companyTitle;
    @BindView(R.id.address_text)
    TextView addressText;
    @BindView(R.id.telephone1_text)
    TextView telephoneText1;
    @BindView(R.id.telephone2_text)
    TextView telephoneText2;
    @BindView(R.id.telephone3_text)
    TextView telephoneText3;
    @BindView(R.id.call1_btn)
    LinearLayout callBtn1;
    @BindView(R.id.call2_btn)
    LinearLayout callBtn2;
    @BindView(R.id.call3_btn)
    LinearLayout callBtn3;
    @BindView(R.id.whatsapp_text)
    TextView whatsappText;
    @BindView(R.id.hot_line_num)
    TextView hotLine;
    @BindView(R.id.save_whatsapp_btn)
    LinearLayout saveBtn;
    @BindView(R.id.working_hours_from_text)
    TextView workingHoursFromText;
    @BindView(R.id.working_hours_to_text)
    TextView workingHoursToText;
    @BindView(R.id.website_text)
    TextView websiteText ;
    @BindView(R.id.drive_me_btn)
    LinearLayout driveMeBtn ;

    /**
     * Company identifier taken from the intent's "ID" extra and sent to getCompaniesById.
     */
    long id ;

    /**
     * Language code sent to the API: 1 when the device language is English, 2 otherwise.
     */
    private int lang;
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
        setContentView(R.layout.activity_contact_us_details);
        // Obtained before getResponse runs, since the request is built from this instance.
        retrofit=((App)getApplication()).getNetComponent().getRetrofit();
        // Must follow setContentView; otherwise the required views cannot be found and binding
        // throws.
        ButterKnife.bind(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Locale current = getResources().getConfiguration().locale;
        Log.e("current",current.getDisplayLanguage().toString());
        // Both display names are rendered in the device's default locale, so the comparison is
        // like against like. An English locale gives lang 1, while Arabic or any other language
        // gives 2.
        if(current.getDisplayLanguage().equals(Locale.ENGLISH.getDisplayLanguage())){
            lang = 1 ;
        }else {
            lang = 2 ;
        }
        // The caller must put a long under "ID". With no extras at all, getExtras returns null and
        // this line throws; a bundle without the key yields 0.
        id= getIntent().getExtras().getLong("ID");


        // toolbarText, registerBtn and logoImg come from the base activity; the extra toolbar
        // controls are hidden on this screen.
        toolbarText.setText(R.string.contact_us_details_text);
        registerBtn.setVisibility(View.GONE);
        logoImg.setVisibility(View.GONE);
        getResponse();
    }

    private void getResponse() {
        // The progress indicator is hidden in the successful branch below; the error paths replace
        // it with the retry view.
        showProgress();
        // enqueue runs the request in the background and delivers both callbacks on the main
        // thread, so the views can be touched directly inside them.
        retrofit.create(Restapi.class).getCompaniesById(lang,id).enqueue(new Callback<ContactUsDetails>() {
            @Override
            public void onResponse(Call<ContactUsDetails> call, final Response<ContactUsDetails> response) {
               // Views are unbound once the screen is destroyed; a late answer has nowhere to go.
               if(companyTitle == null) return;
               if(response.isSuccessful()){
                   hideProgress();
                   // The image is loaded only when a URL is present; otherwise companyImg is left
                   // as the layout defines it.
                   if(response.body().getImageUrl() != null)
                       glideImage(companyImg,response.body().getImageUrl());

                   companyTitle.setText(response.body().getTitle());
                   addressText.setText(response.body().getAddress());
                   // A missing number hides both its text and its call button, so that row cannot
                   // be tapped.
                   if(response.body().getTelephone1() != null)
                   telephoneText1.setText(response.body().getTelephone1());
                   else {
                       telephoneText1.setVisibility(View.GONE);
                       callBtn1.setVisibility(View.GONE);
                   }
                   if(response.body().getTelephone2() != null)
                   telephoneText2.setText(response.body().getTelephone2());
                   else {
                       telephoneText2.setVisibility(View.GONE);
                       callBtn2.setVisibility(View.GONE);
                   }
                   if(response.body().getTelephone3() != null)
                   telephoneText3.setText(response.body().getTelephone3());
                   else {
                       telephoneText3.setVisibility(View.GONE);
                       callBtn3.setVisibility(View.GONE);
                   }
                   // When the hot line is absent, the text view keeps whatever the layout defines.
                   if(response.body().getHotLine()!=null)
                   hotLine.setText(response.body().getHotLine());
                   whatsappText.setText(response.body().getWhatsappNumber());



                   // Server times arrive as HH:mm:ss and are shown without seconds. For example,
                   // "08:30:00" becomes "08:30" and is shown with a trailing dash as the start of
                   // the range. A missing time leaves its view empty.
                   SimpleDateFormat time_format = new SimpleDateFormat("HH:mm:ss");
                   if(response.body().getWorkingFrom() != null)
                   try {
                       Date date = time_format.parse(response.body().getWorkingFrom());
                       SimpleDateFormat date_format = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                       SimpleDateFormat new_time_format= new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                       String new_time=new_time_format.format(date);
                       workingHoursFromText.setText(new_time+"-");
                   } catch (ParseException ex){
                       ex.printStackTrace();
                   }
                   SimpleDateFormat time_to_format = new SimpleDateFormat("HH:mm:ss");
                   if(response.body().getWorkingTo() != null)
                   try {
                       // Ending time, for example "17:00:00" shown as "17:00", which completes a
                       // display such as "08:30-17:00".
                       Date date = time_to_format.parse(response.body().getWorkingTo());
                       SimpleDateFormat new_time_format= new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                       String new_time=new_time_format.format(date);
                       workingHoursToText.setText(new_time);
                   } catch (ParseException ex){
                       ex.printStackTrace();
                   }


                   websiteText.setText(response.body().getWebsite());

                   // ACTION_DIAL opens the dialer with the number filled in rather than placing
                   // the call, so no call permission is needed.
                   callBtn1.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View view) {
                           Intent intent = new Intent(
                                   Intent.ACTION_DIAL,
                                   Uri.parse("tel:"+
                                           response.body().getTelephone1()));

                           startActivity(intent);
                       }
                   });

                   callBtn2.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View view) {
                           Intent intent = new Intent(
                                   Intent.ACTION_DIAL,
                                   Uri.parse("tel:"+
                                           response.body().getTelephone2()));

                           startActivity(intent);
                       }
                   });

                   callBtn3.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View view) {
                           Intent intent = new Intent(
                                   Intent.ACTION_DIAL,
                                   Uri.parse("tel:"+
                                           response.body().getTelephone3()));

                           startActivity(intent);
                       }
                   });

                   // Hands the company title and WhatsApp number to the contact editor for the
                   // user to confirm.
                   saveBtn.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View view) {
                           addAsContactConfirmed(
                                   ContactUsDetailsActivity.this,
                                   response.body().getTitle(),
                                   response.body().getWhatsappNumber());
                       }
                   });



                   driveMeBtn.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View view) {
                           // Passes the coordinates and address as text to driveMe, which builds a
                           // map URI from them.
                           driveMe(String.valueOf(response.body().getLongitude()),String.valueOf(response.body().getLatitude()),String.valueOf(response.body().getAddress()));
                       }
                   });



               } else {
                   // Any unsuccessful status (500, 404, 401...) offers a retry.
                   showRetry(new View.OnClickListener() {
                       @Override
                       public void onClick(View view) {
                           // Calling finish and then startActivity with the same intent relaunches
                           // the screen with the same ID extra, which repeats the request.
                           finish();
                           startActivity(getIntent());
                       }
                   });
               }
            }

            @Override
            public void onFailure(Call<ContactUsDetails> call, Throwable t) {
                // Network errors or an unreadable body land here and get the same relaunching
                // retry.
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

    /**
     * Opens a map viewer through a geo URI whose q parameter carries the latitude, the longitude
     * and, in parentheses, the address as a label.
     */
    private void driveMe(String longitude,String latitude,String adress) {
        String geoUri = "geo:" + longitude+","+latitude;
        // Uri.encode escapes the commas, spaces and parentheses inside the query, and z=12 asks
        // for the initial zoom level. For latitude 30.0, longitude 31.2 and address Cairo, the
        // query reads 30.0,31.2(Cairo) before encoding.
        Uri gmmIntentUri = Uri.parse(geoUri+"?q="+Uri.encode((latitude + "," + longitude + "("+ adress +")"))+ "&z=12");
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);

        startActivity(mapIntent);
    }

    /**
     * Opens the system contact editor prefilled with the name and number instead of writing the
     * contact directly, so the user must confirm and no contacts permission is required.
     */
    public void addAsContactConfirmed(Context context, String name, String number) {
        Intent intent = new Intent(Intent.ACTION_INSERT);
        // This MIME type targets the contacts directory, so the contacts app handles the insert.
        intent.setType("vnd.android.cursor.dir/contact");
        intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
        context.startActivity(intent);
    }


}
