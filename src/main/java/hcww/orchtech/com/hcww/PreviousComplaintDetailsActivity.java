/*
 * Shows one earlier complaint: the copy passed in the launching intent fills the date, body and
 * number at once, then a server request by its id loads the image, the replies and the status
 * flags that decide which buttons stay active. The cancel button asks for confirmation and sends a
 * close request, and the survey button passes the complaint id to SurveyAfterComplaintActivity and
 * closes this screen. BaseActivity.lang, set here from the device locale, chooses both the
 * language code sent with the details request and which message text of a close response is shown.
 */
package hcww.orchtech.com.hcww;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.analytics.FirebaseAnalytics;

import hcww.orchtech.com.hcww.adapters.RepliesAdapter;
import hcww.orchtech.com.hcww.pojo.ComplaintResponse;
import hcww.orchtech.com.hcww.pojo.PreviousComplaint.CmsReply;
import hcww.orchtech.com.hcww.pojo.PreviousComplaint.PreviousComplaintModel;
import hcww.orchtech.com.hcww.system.App;
import hcww.orchtech.com.hcww.system.Restapi;
import hcww.orchtech.com.hcww.utils.Helpers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PreviousComplaintDetailsActivity extends BaseActivity {

    @BindView(R.id.previous_complaints_details_img)
    ImageView previousComplaintsDetailsImg;

    @BindView(R.id.txt_date)
    TextView previousComplaintDetailsDateText;

    @BindView(R.id.previous_complaints_details_body_text)
    TextView previousComplaintDetailsBody;
    @BindView(R.id.tv_complain_number)
    TextView tv_complain_number;
    @BindView(R.id.rv_replies)
    RecyclerView rv_replies;
    @BindView(R.id.make_survey_btn)
    Button makeSurveyBtn;
    @BindView(R.id.cancel_btn)
    Button cancelBtn;
    EditText et_comment;

    /**
     * Taken from the App network component in onCreate; every request on this screen is built from
     * it, so it must be set before getResponse runs.
     */
    Retrofit retrofit;


    private long id;
    /**
     * Holds the id from the server's details response; it stays 0 when the response has no body or
     * no id.
     */
    int complaintId = 0;
    /**
     * Filled from the intent extra; it stays null when the activity is started without that extra,
     * yet getResponse and the cancel button still read its id.
     */
    PreviousComplaintModel previousComplaintModel = null;
    RepliesAdapter repliesAdapter ;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_previous_complaint_details);

        retrofit = ((App) getApplication()).getNetComponent().getRetrofit();
        // Binding has to happen before the next lines touch registerBtn, logoImg and toolbarText,
        // which the base binding fills through its super constructor.
        ButterKnife.bind(this);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        registerBtn.setVisibility(View.GONE);
        logoImg.setVisibility(View.GONE);
        toolbarText.setText(getString(R.string.complaint_details));

        // The survey button starts hidden; only a response whose final-replied flag is true makes
        // it visible again.
        makeSurveyBtn.setVisibility(View.GONE);
        Locale current = getResources().getConfiguration().locale;
        Log.e("current", current.getDisplayLanguage());
        // Both sides are display names in the device's current language, so an English device
        // locale gives lang 1 and any other locale gives lang 2.
        if (current.getDisplayLanguage().equals(Locale.ENGLISH.getDisplayLanguage())) {
            BaseActivity.lang = 1;
        } else {
            BaseActivity.lang = 2;
        }

        if (getIntent().hasExtra("PreviousComplaintModel")) {
            previousComplaintModel = getIntent().getParcelableExtra("PreviousComplaintModel");
            Log.v("previousComplaintModel", "previousComplaintModel ---- > To String --- > " + "previousComplaintModel");

            setViews(previousComplaintModel);
        }
        // Runs whether or not the extra was present, after setViews so the local copy shows while
        // the request is pending.
        getResponse();

        makeSurveyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PreviousComplaintDetailsActivity.this, SurveyAfterComplaintActivity.class);
                // The survey screen receives the complaint id under the key "ID"; finish() keeps
                // this screen off the back stack.
                intent.putExtra("ID", previousComplaintModel.getId());
                startActivity(intent);
                finish();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An id of 0 skips the confirmation popup, so no close request is sent.
                if (previousComplaintModel.getId()!=0) {
                    Helpers.showCustomPopup(PreviousComplaintDetailsActivity.this, getString(R.string.tv_yes), getString(R.string.tv_no), getString(R.string.cancel_complaint_msg), true, true, new Helpers.OnClick() {
                        @Override
                        public void onAccept() {
                            showProgress();
                            // The close request is sent only after the user accepts the
                            // confirmation popup; rejecting does nothing.
                            retrofit.create(Restapi.class).closeComplaint(previousComplaintModel.getId()).enqueue(new Callback<ComplaintResponse>() {
                                @Override
                                public void onResponse(Call<ComplaintResponse> call, Response<ComplaintResponse> response) {
                                    hideProgress();

                                    // A null body, such as from an error status, only hides the
                                    // progress indicator.
                                    if (response.body() != null) {
                                        if (response.body().getIsValid()) {


                                            // lang 2 shows the Arabic message and every other
                                            // value shows the English one.
                                            if (BaseActivity.lang == 2) {
                                                Toast.makeText(PreviousComplaintDetailsActivity.this, response.body().getArabicMessage(), Toast.LENGTH_LONG).show();

                                            } else {
                                                Toast.makeText(PreviousComplaintDetailsActivity.this, response.body().getEnglishMessage(), Toast.LENGTH_LONG).show();

                                            }

                                                // Disabling the button and switching to the
                                                // button_dmd background stops a second close request
                                                // for a complaint the server accepted as closed.
                                                cancelBtn.setEnabled(false);
                                                cancelBtn.setBackgroundResource(R.drawable.button_dmd);


                                        } else {
                                            // A rejected close shows the server's reason in a
                                            // popup whose callbacks are empty, so it only informs;
                                            // here only lang 1 or 2 shows a popup.
                                            if (BaseActivity.lang == 2) {
                                                Helpers.showCustomPopup(PreviousComplaintDetailsActivity.this, getString(R.string.okay_text), getString(R.string.tv_no), response.body().getArabicMessage(), false, true, new Helpers.OnClick() {
                                                    @Override
                                                    public void onAccept() {

                                                    }

                                                    @Override
                                                    public void onReject() {

                                                    }
                                                });
                                            } else if (BaseActivity.lang == 1) {
                                                Helpers.showCustomPopup(PreviousComplaintDetailsActivity.this, getString(R.string.okay_text), getString(R.string.tv_no), response.body().getEnglishMessage(), false, true, new Helpers.OnClick() {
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


                                }

                                @Override
                                public void onFailure(Call<ComplaintResponse> call, Throwable t) {
                                    // A network failure hides the progress indicator and leaves
                                    // the screen as it was, with no message.
                                    hideProgress();
                                }
                            });
                        }

                        @Override
                        public void onReject() {

                        }
                    });
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Creates a binding for this activity and releases it at once, which sets the bound view
        // fields to null.
        ButterKnife.bind(this).unbind();

    }


    /**
     * Fills the date, body and number from the passed model; the image, replies and button states
     * come only from getResponse.
     */
    void setViews(PreviousComplaintModel previousComplaintModel) {
        // Server date comes as ISO-like local time without zone
        String dateString = previousComplaintModel.getComplainDate();
        // The pattern carries no zone, so the value is read in the device's default time zone; on
        // a parse error the trace is printed, the date text keeps its layout value, and the body
        // and number are still set.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            Date date = sdf.parse(dateString);

            // Reorders the parsed value to day-month-year, with Locale.ENGLISH so the digits stay
            // Western on an Arabic device.
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            String outputDateStr = sdf1.format(date);
            previousComplaintDetailsDateText.setText(outputDateStr);

            SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm a", Locale.ENGLISH);
            String outputDateStr2 = sdf2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        previousComplaintDetailsBody.setText(previousComplaintModel.getText());
        tv_complain_number.setText(previousComplaintModel.getComplainNumber());

    }

    /**
     * Asks for the complaint's full details in the current language and updates the image, replies
     * and buttons from the answer.
     */
    private void getResponse() {
        showProgress();
        retrofit.create(Restapi.class).getPreviousComplaintDetails(BaseActivity.lang,previousComplaintModel.getId()).enqueue(new Callback<PreviousComplaintModel>() {
            @Override
            public void onResponse(Call<PreviousComplaintModel> call, Response<PreviousComplaintModel> response) {
                hideProgress();
                // Only a 200 status with a body updates the screen; otherwise the progress
                // indicator is hidden and nothing else changes.
                if (response.code() == 200 && response.body() != null) {
                    if (response.body() != null && response.body().getId() != null) {
                        complaintId = response.body().getId();
                    }
                    previousComplaintsDetailsImg.setVisibility(View.VISIBLE);

                    // The avatar drawable is shown while the image loads and also when the URL is
                    // null or fails to load.
                    RequestOptions options = new RequestOptions();
                    options.error(R.drawable.ic_avatar);
                    options.placeholder(R.drawable.ic_avatar);
                    Glide.with(getApplicationContext())
                            .setDefaultRequestOptions(options)
                            .load(response.body().getImageUrl())
                            .into(previousComplaintsDetailsImg);


                    // The reply list gets a vertical layout and an adapter only when the server
                    // sends a list; otherwise the RecyclerView stays empty.
                    if (response.body().getCmsReplys() != null) {
                        LinearLayoutManager layoutManager = new LinearLayoutManager(PreviousComplaintDetailsActivity.this, LinearLayoutManager.VERTICAL, false);
                        rv_replies.setLayoutManager(layoutManager);
                        List<CmsReply> cmsReplyList = response.body().getCmsReplys();
                        repliesAdapter = new RepliesAdapter(PreviousComplaintDetailsActivity.this, cmsReplyList);
                        rv_replies.setAdapter(repliesAdapter);
                    }
                    // A null flag is treated like false; a true flag shows the survey button and
                    // locks the cancel button, because the complaint has its final reply.
                    if (response.body().getIsFinalReplied() != null) {

                        if (response.body().getIsFinalReplied()) {
                            makeSurveyBtn.setVisibility(View.VISIBLE);
                            cancelBtn.setEnabled(false);
                            cancelBtn.setBackgroundResource(R.drawable.button_dmd);
                        }

                    }
                    // A true or a false solved flag hides the survey button again; since this runs
                    // after the final-replied check, the button stays visible only when the solved
                    // flag is null.
                    if (response.body().getIsSolved()!=null){
                        if (response.body().getIsSolved()){
                            makeSurveyBtn.setVisibility(View.GONE);

                        }else if (!response.body().getIsSolved()){
                            makeSurveyBtn.setVisibility(View.GONE);
                        }
                    }
                    // A complaint the user has already cancelled keeps the cancel button disabled,
                    // in the same way as after a successful close.
                    if (response.body().getCancelledByUser() != null) {

                        if (response.body().getCancelledByUser()) {

                            cancelBtn.setEnabled(false);
                            cancelBtn.setBackgroundResource(R.drawable.button_dmd);
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<PreviousComplaintModel> call, Throwable t) {
                // Retry finishes this screen and starts it again with the same intent, so the
                // extras and the request are repeated.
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
}
