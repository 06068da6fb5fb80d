/*
 * Shows a two-question survey loaded from the server and posts the user's answers back. onCreate
 * reads the survey id from the intent and picks the language from the device locale, then
 * getSurvey loads the survey and shows one of three answer layouts for each question: stars,
 * like/dislike or a radio list. Button clicks and the two radio adapter callbacks write answer ids
 * into the shared submitSurveyModel, reading question and answer ids from the stored
 * surveyResponse. The selected-state overlays and stored radio positions also act as the form
 * state that validForm checks before submitServey posts. Failed requests offer a retry that
 * restarts the activity.
 */
package hcww.orchtech.com.hcww;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;

import hcww.orchtech.com.hcww.adapters.FirstQuestionRadioBtnAdapter;
import hcww.orchtech.com.hcww.adapters.SecondQuestionRadioBtnAdapter;
import hcww.orchtech.com.hcww.pojo.Survey.SurveyModel;
import hcww.orchtech.com.hcww.pojo.Survey.SurveyPostModel;
import hcww.orchtech.com.hcww.pojo.Survey.SurveyTokenModel;
import hcww.orchtech.com.hcww.system.App;
import hcww.orchtech.com.hcww.system.MyPreferenceManager;
import hcww.orchtech.com.hcww.system.Restapi;
import hcww.orchtech.com.hcww.utils.AppKeys;
import hcww.orchtech.com.hcww.utils.Helpers;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Serves as the selection listener for both radio adapters, which receive this activity when
 * getSurvey builds them; the top question reports through onFirstQuestionItemSelected and the
 * bottom one through onSecondQuestionItemSelected.
 */
public class SurveyActivity extends BaseActivity implements FirstQuestionRadioBtnAdapter.onUserSelectedRadioButton
        , SecondQuestionRadioBtnAdapter.onUserSelectedRadioButton {
    /**
     * Views for the top question: one text view and one container per answer type, plus the
     * like/dislike and five-star buttons with their selected overlays.
     */
    @BindView(R.id.first_question_text)
    TextView firstQuestionText;
    @BindView(R.id.second_question_text)
    TextView secondQuestionText;
    @BindView(R.id.third_question_text)
    TextView thirdQuestionText;
    @BindView(R.id.first_question_type)
    LinearLayout firstQuestionType;
    @BindView(R.id.second_question_type)
    LinearLayout secondQuestionType;
    @BindView(R.id.like_text)
    TextView likeText;
    @BindView(R.id.dislike_text)
    TextView disLikeText;
    @BindView(R.id.like_btn)
    ImageView likeBtn;
    @BindView(R.id.dislike_btn)
    ImageView dislikeBtn;
    @BindView(R.id.star1_btn)
    ImageView star1Img;
    @BindView(R.id.star2_btn)
    ImageView star2Img;
    @BindView(R.id.star3_btn)
    ImageView star3Img;
    @BindView(R.id.star4_btn)
    ImageView star4Img;
    @BindView(R.id.star5_btn)
    ImageView star5Img;
    /**
     * Selected overlays for the top stars. For star n, onClick shows overlays 1 to n and hides the
     * rest, so star1SelectedImg is visible whenever any star is chosen.
     */
    @BindView(R.id.star1_selected_btn)
    ImageView star1SelectedImg;
    @BindView(R.id.star2_selected_btn)
    ImageView star2SelectedImg;
    @BindView(R.id.star3_selected_btn)
    ImageView star3SelectedImg;
    @BindView(R.id.star4_selected_btn)
    ImageView star4SelectedImg;
    @BindView(R.id.star5_selected_btn)
    ImageView star5SelectedImg;
    @BindView(R.id.third_question_type)
    LinearLayout thirdQuestionType;
    @BindView(R.id.radio_btn_recycler)
    RecyclerView radioBtnRecycler;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.like_selected_btn)
    ImageView likeSelectedBtn;
    @BindView(R.id.dislike_selected_btn)
    ImageView disLikeSelectedBtn;
    /**
     * The same set of views for the bottom question, which is driven by the survey's second
     * question.
     */
    @BindView(R.id.first_question_text_bottom)
    TextView firstQuestionTextBottom;
    @BindView(R.id.second_question_text_bottom)
    TextView secondQuestionTextBottom;
    @BindView(R.id.third_question_text_bottom)
    TextView thirdQuestionTextBottom;
    @BindView(R.id.first_question_type_bottom)
    LinearLayout firstQuestionTypeBottom;
    @BindView(R.id.second_question_type_bottom)
    LinearLayout secondQuestionTypeBottom;
    @BindView(R.id.like_text_bottom)
    TextView likeTextBottom;
    @BindView(R.id.dislike_text_bottom)
    TextView disLikeTextBottom;
    @BindView(R.id.like_btn_bottom)
    ImageView likeBtnBottom;
    @BindView(R.id.dislike_btn_bottom)
    ImageView dislikeBtnBottom;
    @BindView(R.id.star1_btn_bottom)
    ImageView star1ImgBottom;
    @BindView(R.id.star2_btn_bottom)
    ImageView star2ImgBottom;
    @BindView(R.id.star3_btn_bottom)
    ImageView star3ImgBottom;
    @BindView(R.id.star4_btn_bottom)
    ImageView star4ImgBottom;
    @BindView(R.id.star5_btn_bottom)
    ImageView star5ImgBottom;
    @BindView(R.id.star1_selected_btn_bottom)
    ImageView star1SelectedImgBottom;
    @BindView(R.id.star2_selected_btn_bottom)
    ImageView star2SelectedImgBottom;
    @BindView(R.id.star3_selected_btn_bottom)
    ImageView star3SelectedImgBottom;
    @BindView(R.id.star4_selected_btn_bottom)
    ImageView star4SelectedImgBottom;
    @BindView(R.id.star5_selected_btn_bottom)
    ImageView star5SelectedImgBottom;
    @BindView(R.id.dislike_selected_btn_bottom)
    ImageView disLikeSelectedBtnBottom;
    @BindView(R.id.like_selected_btn_bottom)
    ImageView likeSelectedBtnBottom;
    @BindView(R.id.third_question_type_bottom)
    LinearLayout thirdQuestionTypeBottom;
    @BindView(R.id.survey_title_text)
    TextView surveyTitle;
    @BindView(R.id.radio_btn_recycler_bottom)
    RecyclerView radioBtnRecyclerBottom;

    /**
     * Shared Retrofit instance from the application's network component. onCreate sets it before
     * getSurvey uses it.
     */
    Retrofit retrofit;
    FirstQuestionRadioBtnAdapter firstQuestionRadioBtnAdapter;
    SecondQuestionRadioBtnAdapter secondQuestionRadioBtnAdapterBottom;
    /**
     * Request body built up across clicks, adapter callbacks and submitServey. It lives for one
     * activity instance, so every restart begins with a fresh one.
     */
    SurveyPostModel submitSurveyModel = new SurveyPostModel();
    String TAG = SurveyActivity.class.getName();
    /**
     * Survey id from the intent's "ID" int extra. It is used both to fetch the survey and as the
     * survey id posted with the answers.
     */
    private int id;
    /**
     * Language id sent with both requests: 1 when the device's display language matches English's,
     * otherwise 2.
     */
    private int lang;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Radio positions last reported by the adapters; validForm treats -1 as unanswered.
     */
    private int firstQuestionselectedItem;
    private int secondQuestionSelectedItem;
    private int rating;
    private int ratingBottom;

    /**
     * Language code chosen in onCreate together with lang. onStart compares it with the stored
     * preference.
     */
    private String displayLang;

    private String survId = "1";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);
        // Retrofit must be set here, before getSurvey runs at the end of this method.
        retrofit = ((App) getApplication()).getNetComponent().getRetrofit();
        // Binds the annotated views. No view field may be touched before this call.
        ButterKnife.bind(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Comparing display names means any locale whose language shows as English, for example
        // en_GB, gives lang 1. Every other language, not only Arabic, gives 2 and "ar".
        Locale current = getResources().getConfiguration().locale;
        Log.e("current", current.getDisplayLanguage());
        if (current.getDisplayLanguage().equals(Locale.ENGLISH.getDisplayLanguage())) {
            lang = 1;
            displayLang = "en";
        } else {
            lang = 2;
            displayLang = "ar";
        }
        // getExtras() requires the launching intent to carry extras. A missing "ID" int reads as
        // 0.
        id = getIntent().getExtras().getInt("ID");
        // These toolbar views are not declared here, so they come from BaseActivity. This screen
        // hides the register button and logo and sets its own title.
        registerBtn.setVisibility(View.GONE);
        logoImg.setVisibility(View.GONE);
        toolbarText.setText(getString(R.string.your_opainon));
        Intent intent = getIntent();
        if (intent != null){
            // Replaces the default "1". getStringExtra gives null when the extra is absent.
            survId = intent.getStringExtra(AppKeys.SURVEY_ID);
        }
        // Starts the asynchronous load. The answer layouts keep their inflated state until the
        // reply arrives.
        getSurvey();
    }

    @OnClick({R.id.like_btn, R.id.dislike_btn, R.id.star1_btn, R.id.star2_btn, R.id.star3_btn, R.id.star4_btn, R.id.star5_btn,
            R.id.like_btn_bottom, R.id.dislike_btn_bottom, R.id.star1_btn_bottom, R.id.star2_btn_bottom, R.id.star3_btn_bottom, R.id.star4_btn_bottom, R.id.star5_btn_bottom, R.id.submit_btn})
    void onClick(View view){
        // Each case updates the overlays first and then the request body. Until surveyResponse is
        // loaded, only the visuals and the fixed star answer ids change.
        switch (view.getId()) {
            // Like and dislike are exclusive: showing one overlay hides the other, and validForm
            // reads exactly that. Like stores the answer at index 0 of the first question's
            // answers. submitServey fills in the question id itself.
            case R.id.like_btn:
                likeSelectedBtn.setVisibility(View.VISIBLE);
                disLikeSelectedBtn.setVisibility(View.GONE);
                if (surveyResponse != null) {
                    if (surveyResponse.body()!= null && surveyResponse.body().getSurvey() != null && surveyResponse.body().getSurvey().getFirstQuestion() != null)
                        submitSurveyModel.setFirstAnswerId(surveyResponse.body().getSurvey().getFirstQuestion().getAnswers().get(0).getAnswerId());
                    Log.e("like", surveyResponse.body().getSurvey().getFirstQuestion().getAnswers().get(0).getAnswerId() + "   ");
                }
                break;
            // Dislike stores the answer at index 1, so the first question's answer list needs at
            // least two entries.
            case R.id.dislike_btn:
                disLikeSelectedBtn.setVisibility(View.VISIBLE);
                likeSelectedBtn.setVisibility(View.GONE);
                if (surveyResponse != null) {
                    if (surveyResponse.body()!= null && surveyResponse.body().getSurvey() != null && surveyResponse.body().getSurvey().getFirstQuestion() != null)
                        submitSurveyModel.setFirstAnswerId(surveyResponse.body().getSurvey().getFirstQuestion().getAnswers().get(1).getAnswerId());

                    Log.e("dislike", surveyResponse.body().getSurvey().getFirstQuestion().getAnswers().get(1).getAnswerId() + "   ");
                }
                break;
            // Star n stores the fixed answer id n + 2: one star gives 3 and five stars give 7,
            // regardless of which answers the server sent. The question id is taken from the
            // loaded first question when it is present.
            case R.id.star1_btn:
                star1SelectedImg.setVisibility(View.VISIBLE);
                star2SelectedImg.setVisibility(View.GONE);
                star3SelectedImg.setVisibility(View.GONE);
                star4SelectedImg.setVisibility(View.GONE);
                star5SelectedImg.setVisibility(View.GONE);
                if (surveyResponse != null && surveyResponse.body() != null && surveyResponse.body().getSurvey() != null && surveyResponse.body().getSurvey().getFirstQuestion() != null)
                    submitSurveyModel.setFirstQuestionId(surveyResponse.body().getSurvey().getFirstQuestion().getQuestionId());
                // Unlike the like/dislike answers, this id is set even when the survey has not
                // loaded.
                submitSurveyModel.setFirstAnswerId(3);
                break;
            case R.id.star2_btn:
                star1SelectedImg.setVisibility(View.VISIBLE);
                star2SelectedImg.setVisibility(View.VISIBLE);
                star3SelectedImg.setVisibility(View.GONE);
                star4SelectedImg.setVisibility(View.GONE);
                star5SelectedImg.setVisibility(View.GONE);
                if (surveyResponse != null && surveyResponse.body() != null && surveyResponse.body().getSurvey() != null && surveyResponse.body().getSurvey().getFirstQuestion() != null)
                    submitSurveyModel.setFirstQuestionId(surveyResponse.body().getSurvey().getFirstQuestion().getQuestionId());
                submitSurveyModel.setFirstAnswerId(4);
                break;
            // Three stars: overlays 1 to 3 are shown, 4 and 5 are hidden, and the answer id is 5.
            case R.id.star3_btn:
                star1SelectedImg.setVisibility(View.VISIBLE);
                star2SelectedImg.setVisibility(View.VISIBLE);
                star3SelectedImg.setVisibility(View.VISIBLE);
                star4SelectedImg.setVisibility(View.GONE);
                star5SelectedImg.setVisibility(View.GONE);
                if (surveyResponse != null && surveyResponse.body() != null && surveyResponse.body().getSurvey() != null && surveyResponse.body().getSurvey().getFirstQuestion() != null)
                    submitSurveyModel.setFirstQuestionId(surveyResponse.body().getSurvey().getFirstQuestion().getQuestionId());
                submitSurveyModel.setFirstAnswerId(5);
                break;
            case R.id.star4_btn:
                star1SelectedImg.setVisibility(View.VISIBLE);
                star2SelectedImg.setVisibility(View.VISIBLE);
                star3SelectedImg.setVisibility(View.VISIBLE);
                star4SelectedImg.setVisibility(View.VISIBLE);
                star5SelectedImg.setVisibility(View.GONE);
                if (surveyResponse != null && surveyResponse.body() != null && surveyResponse.body().getSurvey() != null && surveyResponse.body().getSurvey().getFirstQuestion() != null)
                    submitSurveyModel.setFirstQuestionId(surveyResponse.body().getSurvey().getFirstQuestion().getQuestionId());
                submitSurveyModel.setFirstAnswerId(6);
                break;
            // Five stars: every overlay is shown and the answer id is 7.
            case R.id.star5_btn:
                star1SelectedImg.setVisibility(View.VISIBLE);
                star2SelectedImg.setVisibility(View.VISIBLE);
                star3SelectedImg.setVisibility(View.VISIBLE);
                star4SelectedImg.setVisibility(View.VISIBLE);
                star5SelectedImg.setVisibility(View.VISIBLE);
                if (surveyResponse != null && surveyResponse.body() != null && surveyResponse.body().getSurvey() != null && surveyResponse.body().getSurvey().getFirstQuestion() != null)
                    submitSurveyModel.setFirstQuestionId(surveyResponse.body().getSurvey().getFirstQuestion().getQuestionId());
                submitSurveyModel.setFirstAnswerId(7);
                break;
            // On the bottom question, like takes the answer at index 0 and dislike the one at
            // index 1, as on the top question.
            case R.id.like_btn_bottom:
                likeSelectedBtnBottom.setVisibility(View.VISIBLE);
                disLikeSelectedBtnBottom.setVisibility(View.GONE);
                if (surveyResponse != null && surveyResponse.body() != null && surveyResponse.body().getSurvey() != null && surveyResponse.body().getSurvey().getSecondQuestion() != null)
                    submitSurveyModel.setSecondAnswerId(surveyResponse.body().getSurvey().getSecondQuestion().getAnswers().get(0).getAnswerId());
                break;
            case R.id.dislike_btn_bottom:
                disLikeSelectedBtnBottom.setVisibility(View.VISIBLE);
                likeSelectedBtnBottom.setVisibility(View.GONE);
                if (surveyResponse != null && surveyResponse.body() != null && surveyResponse.body().getSurvey() != null && surveyResponse.body().getSurvey().getSecondQuestion() != null)
                    submitSurveyModel.setSecondAnswerId(surveyResponse.body().getSurvey().getSecondQuestion().getAnswers().get(1).getAnswerId());
                break;
            // Bottom stars use the same n + 2 mapping but write the second question's ids, so star
            // 4 here stores second answer id 6.
            case R.id.star1_btn_bottom:
                star1SelectedImgBottom.setVisibility(View.VISIBLE);
                star2SelectedImgBottom.setVisibility(View.GONE);
                star3SelectedImgBottom.setVisibility(View.GONE);
                star4SelectedImgBottom.setVisibility(View.GONE);
                star5SelectedImgBottom.setVisibility(View.GONE);
                if (surveyResponse != null && surveyResponse.body() != null && surveyResponse.body().getSurvey() != null && surveyResponse.body().getSurvey().getSecondQuestion() != null)
                    submitSurveyModel.setSecondQuestionId(surveyResponse.body().getSurvey().getSecondQuestion().getQuestionId());
                submitSurveyModel.setSecondAnswerId(3);
                break;
            case R.id.star2_btn_bottom:
                star1SelectedImgBottom.setVisibility(View.VISIBLE);
                star2SelectedImgBottom.setVisibility(View.VISIBLE);
                star3SelectedImgBottom.setVisibility(View.GONE);
                star4SelectedImgBottom.setVisibility(View.GONE);
                star5SelectedImgBottom.setVisibility(View.GONE);
                if (surveyResponse != null && surveyResponse.body() != null && surveyResponse.body().getSurvey() != null && surveyResponse.body().getSurvey().getSecondQuestion() != null)
                    submitSurveyModel.setSecondQuestionId(surveyResponse.body().getSurvey().getSecondQuestion().getQuestionId());
                submitSurveyModel.setSecondAnswerId(4);
                break;
            case R.id.star3_btn_bottom:
                star1SelectedImgBottom.setVisibility(View.VISIBLE);
                star2SelectedImgBottom.setVisibility(View.VISIBLE);
                star3SelectedImgBottom.setVisibility(View.VISIBLE);
                star4SelectedImgBottom.setVisibility(View.GONE);
                star5SelectedImgBottom.setVisibility(View.GONE);
                if (surveyResponse != null && surveyResponse.body() != null && surveyResponse.body().getSurvey() != null && surveyResponse.body().getSurvey().getSecondQuestion() != null)
                    submitSurveyModel.setSecondQuestionId(surveyResponse.body().getSurvey().getSecondQuestion().getQuestionId());
                submitSurveyModel.setSecondAnswerId(5);
                break;
            case R.id.star4_btn_bottom:
                star1SelectedImgBottom.setVisibility(View.VISIBLE);
                star2SelectedImgBottom.setVisibility(View.VISIBLE);
                star3SelectedImgBottom.setVisibility(View.VISIBLE);
                star4SelectedImgBottom.setVisibility(View.VISIBLE);
                star5SelectedImgBottom.setVisibility(View.GONE);
                if (surveyResponse != null && surveyResponse.body() != null && surveyResponse.body().getSurvey() != null && surveyResponse.body().getSurvey().getSecondQuestion() != null)
                    submitSurveyModel.setSecondQuestionId(surveyResponse.body().getSurvey().getSecondQuestion().getQuestionId());
                submitSurveyModel.setSecondAnswerId(6);
                break;
            case R.id.star5_btn_bottom:
                star1SelectedImgBottom.setVisibility(View.VISIBLE);
                star2SelectedImgBottom.setVisibility(View.VISIBLE);
                star3SelectedImgBottom.setVisibility(View.VISIBLE);
                star4SelectedImgBottom.setVisibility(View.VISIBLE);
                star5SelectedImgBottom.setVisibility(View.VISIBLE);
                if (surveyResponse != null && surveyResponse.body() != null && surveyResponse.body().getSurvey() != null && surveyResponse.body().getSurvey().getSecondQuestion() != null)
                    submitSurveyModel.setSecondQuestionId(surveyResponse.body().getSurvey().getSecondQuestion().getQuestionId());
                submitSurveyModel.setSecondAnswerId(7);
                break;
            case R.id.submit_btn:
                // validForm runs first, so no request is made while sign-in or any shown answer is
                // missing.
                if (validForm())
                    submitServey();
                break;
        }
    }

    /**
     * Returns false and shows a message at the first unmet rule. Sign-in is checked before any
     * answers; a shown star row counts as answered once its first star is selected.
     */
    private boolean validForm() {
        // ask the user to sign in first
        if (!MyPreferenceManager.init(this).isUserSigned()) {
            Helpers.showMessage(this, getString(R.string.please_sign_in_first));
            return false;
        }
        // check if user is not select anything
        if (firstQuestionType.getVisibility() == View.VISIBLE && star1SelectedImg.getVisibility() == View.GONE) {
            Helpers.showMessage(this, getString(R.string.please_answer_question));
            return false;
        }
        if (firstQuestionTypeBottom.getVisibility() == View.VISIBLE && star1SelectedImgBottom.getVisibility() == View.GONE) {
            Helpers.showMessage(this, getString(R.string.please_answer_question));
            return false;
        }
        // A like/dislike row counts as answered when either of its selected overlays is visible.
        if (secondQuestionType.getVisibility() == View.VISIBLE) {
            if (likeSelectedBtn.getVisibility() == View.GONE && disLikeSelectedBtn.getVisibility() == View.GONE) {
                Helpers.showMessage(this, getString(R.string.please_answer_question));
                return false;
            }
        }

        if (secondQuestionTypeBottom.getVisibility() == View.VISIBLE) {
            if (likeSelectedBtnBottom.getVisibility() == View.GONE && disLikeSelectedBtnBottom.getVisibility() == View.GONE) {
                Helpers.showMessage(this, getString(R.string.please_answer_question));
                return false;
            }
        }

        // A radio answer counts as missing only when the stored position is -1. These fields start
        // at 0, but each radio adapter reports -1 as soon as it is built, so an untouched radio
        // list counts as missing.
        if (thirdQuestionType.getVisibility() == View.VISIBLE){
            if (firstQuestionselectedItem == -1) {
                Helpers.showMessage(this, getString(R.string.please_answer_question));
                return false;
            }
        }
        if (thirdQuestionTypeBottom.getVisibility() == View.VISIBLE){
            if (secondQuestionSelectedItem == -1){
                Helpers.showMessage(this, getString(R.string.please_answer_question));
                return false;
            }
        }
        // Reached only when every visible layout has an answer. Layouts that are not visible are
        // not checked.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view bindings through the unbinder returned by a fresh bind, after
        // super.onDestroy.
        ButterKnife.bind(this).unbind();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // displayLang is already set, because onCreate runs before onStart. If the stored language
        // preference no longer matches, the activity finishes and relaunches with the same intent.
        // The new instance recomputes lang and displayLang and reloads the survey, and answers
        // given so far are lost.
        if (displayLang.equals(MyPreferenceManager.init(this).getLang())){
            return;
        }else {
            this.finish();
            Intent intent = getIntent();
            startActivity(intent);
        }
    }

    private void submitServey() {
        // Repeats validForm's sign-in rule, but here it returns without a message.
        if (!MyPreferenceManager.init(this).isUserSigned()){
            return;
        }
        // Nothing is posted before the survey has loaded, because the question ids come from it.
        if (surveyResponse == null){
            return;
        }
        // getUser() is read only after the sign-in check above has passed.
        submitSurveyModel.setUserId(MyPreferenceManager.init(this).getUser().getUserId());
        // Both question ids are set here whatever answer type was used, so like/dislike and radio
        // answers carry them too. This overwrites any value a star click stored, with the same id.
        if (surveyResponse.body() != null && surveyResponse.body().getSurvey() != null && surveyResponse.body().getSurvey().getFirstQuestion() != null)
            submitSurveyModel.setFirstQuestionId(surveyResponse.body().getSurvey().getFirstQuestion().getQuestionId());

        if (surveyResponse.body() != null && surveyResponse.body().getSurvey() != null && surveyResponse.body().getSurvey().getSecondQuestion() != null)
            submitSurveyModel.setSecondQuestionId(surveyResponse.body().getSurvey().getSecondQuestion().getQuestionId());

        // The posted survey id is the same int id that getSurvey used for the fetch.
        submitSurveyModel.setSurveyId(id);
        submitSurveyModel.setLanguageId(lang);
        // hideProgress is called only in the 200 to 300 branch; every other path calls showRetry
        // instead.
        showProgress();

        // postSubmitSurvey sends the whole model. Fields that were never set keep whatever
        // defaults SurveyPostModel gives them.
        retrofit.create(Restapi.class).postSubmitSurvey(
                submitSurveyModel).enqueue(new Callback<SurveyTokenModel>() {
                                        @Override
                                        public void onResponse(Call<SurveyTokenModel> call, Response<SurveyTokenModel> response) {
                                            // Any code from 200 to 300 inclusive counts as a
                                            // reply. Only success == 1 closes the screen;
                                            // otherwise the server's message is shown and the user
                                            // can submit again. Other codes offer the same retry
                                            // as a failed call.
                                            if (response.code() >= 200 && response.code() <= 300) {
                                                hideProgress();
                                                Log.e(TAG, "response success>>>>" + response.body().getSuccess());
                                                // 1 is the only success value treated as accepted.
                                                // The server's message is shown in both branches.
                                                if (response.body().getSuccess() == 1) {
                                                    Toast.makeText(SurveyActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                                    SurveyActivity.this.finish();
                                                } else {
                                                    Toast.makeText(SurveyActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                // Retry finishes this activity and starts it again
                                                // with the same intent. The survey is fetched again
                                                // and a new, empty request body is used.
                                                showRetry(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        SurveyActivity.this.finish();
                                                        startActivity(getIntent());
                                                    }
                                                });
                                            }
                                        }
                                        @Override
                                        public void onFailure(Call<SurveyTokenModel> call, Throwable t) {
                                            // Requests that fail without any reply, such as when
                                            // there is no connection, end in the same restart
                                            // retry.
                                            showRetry(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    SurveyActivity.this.finish();
                                                    startActivity(getIntent());
                                                }
                                            });
                                        }
                                    });
    }
    /**
     * Last successful survey reply, null until getSurvey succeeds. Handlers read question and
     * answer ids from its body each time rather than keeping their own copies.
     */
    private Response<SurveyModel> surveyResponse;
    private void getSurvey() {
        showProgress();
        // Fetches by language id and survey id; both come from onCreate.
        retrofit.create(Restapi.class).getSurveyBySurveyId(lang, id).enqueue(new Callback<SurveyModel>() {
            @Override
            public void onResponse(Call<SurveyModel> call, Response<SurveyModel> response) {
                if (response.isSuccessful()) {
                    // Stored before the body is checked, so handlers can see a reply whose survey
                    // is null. Their null checks cover that case.
                    surveyResponse = response;
                    hideProgress();
                    // A successful reply without a survey leaves the title and every layout
                    // untouched.
                    if (response.body().getSurvey() != null) {
                        surveyTitle.setText(response.body().getSurvey().getName());
                        if (response.body().getSurvey().getFirstQuestion() != null) {
                            // Question type picks the layout: 1 shows the star row, 2 the
                            // like/dislike row and 3 a radio list. Each case hides the other two
                            // layouts, and any other value changes none of them.
                            switch (response.body().getSurvey().getFirstQuestion().getQuestionType()) {
                                case 1:
                                    firstQuestionType.setVisibility(View.VISIBLE);
                                    secondQuestionType.setVisibility(View.GONE);
                                    thirdQuestionType.setVisibility(View.GONE);
                                    firstQuestionText.setText(response.body().getSurvey().getFirstQuestion().getQuestionText());
                                    break;
                                case 2:
                                    secondQuestionType.setVisibility(View.VISIBLE);
                                    firstQuestionType.setVisibility(View.GONE);
                                    thirdQuestionType.setVisibility(View.GONE);
                                    secondQuestionText.setText(response.body().getSurvey().getFirstQuestion().getQuestionText());
                                    break;
                                case 3:
                                    thirdQuestionType.setVisibility(View.VISIBLE);
                                    secondQuestionType.setVisibility(View.GONE);
                                    firstQuestionType.setVisibility(View.GONE);
                                    thirdQuestionText.setText(response.body().getSurvey().getFirstQuestion().getQuestionText());
                                    // The radio adapter receives this activity and the question's
                                    // answers. The positions it reports index that same list in
                                    // onFirstQuestionItemSelected.
                                    radioBtnRecycler.setLayoutManager(new LinearLayoutManager(SurveyActivity.this));
                                    firstQuestionRadioBtnAdapter = new FirstQuestionRadioBtnAdapter(SurveyActivity.this, response.body().getSurvey().getFirstQuestion().getAnswers());
                                    radioBtnRecycler.setAdapter(firstQuestionRadioBtnAdapter);
                                    break;
                            }
                        }
                        if (response.body().getSurvey().getSecondQuestion() != null) {
                            // The second question fills the bottom layouts with the same type
                            // mapping.
                            switch (response.body().getSurvey().getSecondQuestion().getQuestionType()) {
                                case 1:
                                    firstQuestionTypeBottom.setVisibility(View.VISIBLE);
                                    secondQuestionTypeBottom.setVisibility(View.GONE);
                                    thirdQuestionTypeBottom.setVisibility(View.GONE);
                                    firstQuestionTextBottom.setText(response.body().getSurvey().getSecondQuestion().getQuestionText());
                                    break;
                                case 2:
                                    secondQuestionTypeBottom.setVisibility(View.VISIBLE);
                                    firstQuestionTypeBottom.setVisibility(View.GONE);
                                    thirdQuestionTypeBottom.setVisibility(View.GONE);
                                    secondQuestionTextBottom.setText(response.body().getSurvey().getSecondQuestion().getQuestionText());
                                    break;
                                case 3:
                                    thirdQuestionTypeBottom.setVisibility(View.VISIBLE);
                                    firstQuestionTypeBottom.setVisibility(View.GONE);
                                    secondQuestionTypeBottom.setVisibility(View.GONE);
                                    thirdQuestionTextBottom.setText(response.body().getSurvey().getSecondQuestion().getQuestionText());
                                    radioBtnRecyclerBottom.setLayoutManager(new LinearLayoutManager(SurveyActivity.this));
                                    // The bottom adapter's positions index the second question's
                                    // answers in onSecondQuestionItemSelected.
                                    secondQuestionRadioBtnAdapterBottom = new SecondQuestionRadioBtnAdapter(SurveyActivity.this, response.body().getSurvey().getSecondQuestion().getAnswers());
                                    radioBtnRecyclerBottom.setAdapter(secondQuestionRadioBtnAdapterBottom);

                                    break;
                            }
                        }
                    }
                }else {
                    // Any unsuccessful code, such as 404 or 500, offers a retry.
                    showRetry(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SurveyActivity.this.finish();
                            startActivity(getIntent());
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<SurveyModel> call, Throwable t) {
                // Requests that fail without any reply also end in the restart retry, the same as
                // unsuccessful codes.
                showRetry(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SurveyActivity.this.finish();
                        startActivity(getIntent());
                    }
                });
            }
        });
    }

    @Override
    public void onFirstQuestionItemSelected(int position) {
        Log.e(TAG, "position question one>>>>"+ position);
        // The position is stored before the checks, so validForm sees -1 even when no answer id
        // can be set. For position 2 the answer id is that of answers.get(2) of the first
        // question, while -1 keeps the previous answer id.
        firstQuestionselectedItem = position;
        if (surveyResponse != null && position != -1 && surveyResponse.body()!= null && surveyResponse.body().getSurvey() != null
                && surveyResponse.body().getSurvey().getFirstQuestion() != null)
        submitSurveyModel.setFirstAnswerId(surveyResponse.body().getSurvey().getFirstQuestion().getAnswers().get(position).getAnswerId());
    }

    @Override
    public void onSecondQuestionItemSelected(int position) {
        Log.e(TAG, "position question one>>>>"+ position);
        // Mirrors the top handler for the bottom question. It stores the position for validForm
        // and writes secondAnswerId from the second question's answer list; -1 keeps the previous
        // id.
        secondQuestionSelectedItem = position;
        if (surveyResponse != null && position != -1 && surveyResponse.body()!= null && surveyResponse.body().getSurvey() != null
                && surveyResponse.body().getSurvey().getSecondQuestion() != null)
        submitSurveyModel.setSecondAnswerId(surveyResponse.body().getSurvey().getSecondQuestion().getAnswers().get(position).getAnswerId());
    }
}
