/*
 * Shows one notification fetched by id. onCreate sets up the toolbar inherited from BaseActivity,
 * reads the id extra and calls getResponse, which requests the notification through Retrofit and
 * fills the bound views when the reply succeeds. The notification type picks one of three flag
 * images and the title colour. The send timestamp is split into a date label and a time label. An
 * id that is missing or equal to "0" skips the request, and an error reply or a failed request
 * ends it; each shows a retry action that restarts the activity with the same intent.
 */
package hcww.orchtech.com.hcww;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.analytics.FirebaseAnalytics;

import hcww.orchtech.com.hcww.pojo.NotificationDetails;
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

public class NotificationDetailsActivity extends BaseActivity {

    /**
     * Intent extra key under which callers pass the notification id as a String;
     * NotificationHistoryActivity writes it with String.valueOf of the item id.
     */
    public static String NOTIFICATION_ID = "ID";
    @BindView(R.id.notification_title_text)
    TextView notificationTitle;
    @BindView(R.id.notification_details_image)
    ImageView notificationDetailsImg;
    @BindView(R.id.green_flag_img)
    ImageView greenFlagImg;
    @BindView(R.id.home_color2_flag_img)
    ImageView homeColor2FlagImg;
    @BindView(R.id.red_flag_img)
    ImageView redFlagImg;
    @BindView(R.id.notification_body_text)
    TextView notificationBodyText;
    @BindView(R.id.txt_date)
    TextView notificationDateText;
    @BindView(R.id.txt_time)
    TextView notificationTimeText;
    /**
     * Shared Retrofit instance taken from the application's network component in onCreate; it must
     * be set before getResponse builds the Restapi service.
     */
    Retrofit retrofit;
    /**
     * Notification id as read from the intent; it stays a String and becomes an Integer only when
     * the request is built.
     */
    String id;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this).unbind();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications_detail);
        retrofit = ((App) getApplication()).getNetComponent().getRetrofit();
        // Binding has to follow setContentView so the annotated views exist in the inflated
        // layout.
        ButterKnife.bind(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // logoImg, toolbarText and registerBtn come from BaseActivity; this screen hides the logo
        // and the register button and titles the toolbar as notification history.
        logoImg.setVisibility(View.GONE);
        toolbarText.setText(R.string.notification_history);
        registerBtn.setVisibility(View.GONE);
        if (getIntent() != null) {
            // Bundle.getString returns null when no NOTIFICATION_ID extra was put, and getResponse
            // then takes the retry branch just as it does for "0".
            id = getIntent().getExtras().getString(NOTIFICATION_ID);
            getResponse();
        }
    }

    /**
     * Shows progress first, then either enqueues the lookup or offers a retry. Integer.valueOf
     * throws NumberFormatException for a non-numeric id, so callers must pass digits.
     */
    private void getResponse() {

        showProgress();
        if (id != null && !id.equals("0")) {

            // lang is inherited from BaseActivity and sent with the id; enqueue runs the call in
            // the background and, on Android, Retrofit delivers the callbacks on the main thread,
            // so the views can be updated directly.
            retrofit.create(Restapi.class)
                    .getNotificationById(lang, Integer.valueOf(id))
                    .enqueue(new Callback<NotificationDetails>() {
                        @Override
                        public void onResponse(Call<NotificationDetails> call, Response<NotificationDetails> response) {
                            if (response.isSuccessful()) {

                                hideProgress();

                                notificationTitle.setText(response.body().getTitle());
                                notificationBodyText.setText(response.body().getBody());

                                Glide.with(getApplicationContext())
                                        .applyDefaultRequestOptions(new RequestOptions())
                                        .load(response.body().getImageUrl()).into(notificationDetailsImg);

                                // Types are compared with localised string resources. For example,
                                // a type equal to R.string.warning_text shows only the red flag
                                // and a red_700 title. A type that matches none of the three
                                // leaves the flags and title colour as the layout sets them.
                                if (response.body().getNotificationType().equals(getString(R.string.warning_text))) {
                                    homeColor2FlagImg.setVisibility(View.GONE);
                                    greenFlagImg.setVisibility(View.GONE);
                                    redFlagImg.setVisibility(View.VISIBLE);
                                    notificationTitle.setTextColor(getResources().getColor(R.color.red_700));
                                } else if (response.body().getNotificationType().equals(getString(R.string.information_text))) {
                                    redFlagImg.setVisibility(View.GONE);
                                    greenFlagImg.setVisibility(View.GONE);
                                    homeColor2FlagImg.setVisibility(View.VISIBLE);
                                    notificationTitle.setTextColor(getResources().getColor(R.color.home_color2));

                                } else if (response.body().getNotificationType().equals(getString(R.string.share_text))) {
                                    redFlagImg.setVisibility(View.GONE);
                                    homeColor2FlagImg.setVisibility(View.GONE);
                                    greenFlagImg.setVisibility(View.VISIBLE);
                                    notificationTitle.setTextColor(getResources().getColor(R.color.green_700));
                                }

                                // Parses a timestamp with no zone or fractional seconds. For
                                // example, a time part of T14:07:00 gives the time label "14:07",
                                // and the date part is reordered day-first as dd-MM-yyyy. Both
                                // formats use the device time zone, so the clock value is shown
                                // unchanged.
                                SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                try {
                                    Date sendDate = sourceFormat.parse(response.body().getSendDate());

                                    // The output formats fix Locale.ENGLISH so the digits stay
                                    // Western even when the app runs in another language.
                                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                                    String sendateString = dateFormat.format(sendDate);

                                    notificationDateText.setText(sendateString);

                                    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                                    String sendTimeString = timeFormat.format(sendDate);

                                    notificationTimeText.setText(sendTimeString);

                                } catch (ParseException e) {

                                    // A timestamp that does not parse leaves the date and time
                                    // labels unchanged, while the title, body and flags are
                                    // already set.
                                    e.printStackTrace();
                                }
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
                        public void onFailure(Call<NotificationDetails> call, Throwable t) {

                            showRetry(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    finish();
                                    startActivity(getIntent());
                                }
                            });
                        }
                    });
        } else {

            // Retry finishes this instance and relaunches the same intent, so the id extra is read
            // again in a fresh onCreate.
            showRetry(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    finish();
                    startActivity(getIntent());
                }
            });

        }
    }
}
