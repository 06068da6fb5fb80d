/*
 * Runs a survey screen shown after a complaint, where the user rates the outcome and sends
 * feedback for the complaint id passed in the launching Intent. onCreate binds the views, loads a
 * list of improvement areas from the server into a two-column checkbox grid, and wires the send
 * button. The star and right/wrong clicks and the checkbox callback write into the shared fields
 * rating, isSolved and selectedItemsIds. sendFeedback reads those fields only after validate
 * passes, so the list must exist before the adapter reports any selection.
 */
package hcww.orchtech.com.hcww;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import hcww.orchtech.com.hcww.Interfaces.CheckboxOnItemSelectedListener;
import hcww.orchtech.com.hcww.adapters.CheckBoxAdapter;
import hcww.orchtech.com.hcww.pojo.CustomerComplainFeedbackResponse;
import hcww.orchtech.com.hcww.pojo.CustomerComplaintFeedbackModel;
import hcww.orchtech.com.hcww.pojo.PreviousComplaint.CheckboxModel;
import hcww.orchtech.com.hcww.system.App;
import hcww.orchtech.com.hcww.system.Restapi;
import hcww.orchtech.com.hcww.utils.Validation;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SurveyAfterComplaintActivity extends BaseActivity {

    @BindView(R.id.right_btn)
    ImageView rightImg;
    @BindView(R.id.right_selected_btn)
    ImageView rightSelectedImg;
    @BindView(R.id.wrong_btn)
    ImageView wrongImg;
    @BindView(R.id.wrong_selected_btn)
    ImageView wrongSelectedImg;
    @BindView(R.id.write_opinion_layout)
    TextInputLayout writeOpinionLayout;
    @BindView(R.id.write_opinion_edit)
    TextInputEditText writeOpinionEdit;
    @BindView(R.id.star1_btn)
    ImageView star1Img;
    @BindView(R.id.star1_selected_btn)
    ImageView star1SelectedImg;
    @BindView(R.id.star2_btn)
    ImageView star2Img;
    @BindView(R.id.star2_selected_btn)
    ImageView star2SelectedImg;
    @BindView(R.id.star3_btn)
    ImageView star3Img;
    @BindView(R.id.star3_selected_btn)
    ImageView star3SelectedImg;
    @BindView(R.id.star4_btn)
    ImageView star4Img;
    @BindView(R.id.star4_selected_btn)
    ImageView star4SelectedImg;
    @BindView(R.id.star5_btn)
    ImageView star5Img;
    @BindView(R.id.star5_selected_btn)
    ImageView star5SelectedImg;

    @BindView(R.id.improvement_area_recycler)
    RecyclerView improvementAreaRecycler;
    @BindView(R.id.send_btn)
    Button sendBtn;
    /**
     * Created only after the improvement-area list loads; it stays null if that request never
     * succeeds.
     */
    CheckBoxAdapter checkBoxAdapter;
    Retrofit retrofit;

    /**
     * Complaint id read from the launching Intent and sent back unchanged as the feedback's
     * complaint id.
     */
    private int id;
    /**
     * Stays false until the right button is tapped, so a user who never taps right or wrong sends
     * false.
     */
    private boolean isSolved;
    /**
     * 0 until a star is tapped; validate does not check it, so feedback with no star tapped
     * carries a rating of 0.
     */
    private int rating;
    /**
     * Ids of the checked improvement areas, kept in check order; the checkbox callback adds and
     * removes entries and sendFeedback sends the list as it stands.
     */
    List<Integer> selectedItemsIds;

    private Response<CheckboxModel> obj_respone;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls bind on the activity again and unbinds the returned binding, which nulls the view
        // fields and detaches their click listeners.
        ButterKnife.bind(this).unbind();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_after_complaint);
        ButterKnife.bind(this);
        // The Retrofit instance comes from the application's net component, so the cast assumes
        // the manifest's application class is App.
        retrofit = ((App) getApplication()).getNetComponent().getRetrofit();
        // The launching Intent must carry extras, or getExtras() returns null and this line
        // throws; a missing "ID" key reads as 0.
        id = getIntent().getExtras().getInt("ID");
        logoImg.setVisibility(View.GONE);
        registerBtn.setVisibility(View.GONE);
        toolbarText.setText(getString(R.string.survey));
        // Must be created before getResponse, because the adapter's callback adds to this list as
        // soon as boxes are checked.
        selectedItemsIds = new ArrayList<>();
        // Only a successful load hides this indicator.
        showProgress();
        getResponse();


        // Feedback is sent only when validate passes; otherwise validate shows its own toast and
        // nothing is sent.
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    sendFeedback();
                }
            }
        });


    }

    /**
     * Each star shows its own selected image and every lower one and hides the higher ones. For
     * example, tapping star 3 shows stars 1–3, hides 4–5 and sets rating to 3. A later tap on star
     * 1 lowers it to 1.
     */
    @OnClick({R.id.star1_btn, R.id.star2_btn, R.id.star3_btn, R.id.star4_btn, R.id.star5_btn
            , R.id.right_btn, R.id.wrong_btn})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.star1_btn:
                star1SelectedImg.setVisibility(View.VISIBLE);
                star2SelectedImg.setVisibility(View.GONE);
                star3SelectedImg.setVisibility(View.GONE);
                star4SelectedImg.setVisibility(View.GONE);
                star5SelectedImg.setVisibility(View.GONE);
                rating = 1;
                break;
            case R.id.star2_btn:
                star1SelectedImg.setVisibility(View.VISIBLE);
                star2SelectedImg.setVisibility(View.VISIBLE);
                star3SelectedImg.setVisibility(View.GONE);
                star4SelectedImg.setVisibility(View.GONE);
                star5SelectedImg.setVisibility(View.GONE);
                rating = 2;
                break;
            case R.id.star3_btn:
                star1SelectedImg.setVisibility(View.VISIBLE);
                star2SelectedImg.setVisibility(View.VISIBLE);
                star3SelectedImg.setVisibility(View.VISIBLE);
                star4SelectedImg.setVisibility(View.GONE);
                star5SelectedImg.setVisibility(View.GONE);
                rating = 3;
                break;
            case R.id.star4_btn:
                star1SelectedImg.setVisibility(View.VISIBLE);
                star2SelectedImg.setVisibility(View.VISIBLE);
                star3SelectedImg.setVisibility(View.VISIBLE);
                star4SelectedImg.setVisibility(View.VISIBLE);
                star5SelectedImg.setVisibility(View.GONE);
                rating = 4;
                break;
            case R.id.star5_btn:
                star1SelectedImg.setVisibility(View.VISIBLE);
                star2SelectedImg.setVisibility(View.VISIBLE);
                star3SelectedImg.setVisibility(View.VISIBLE);
                star4SelectedImg.setVisibility(View.VISIBLE);
                star5SelectedImg.setVisibility(View.VISIBLE);
                rating = 5;
                break;
            // The right and wrong choices exclude each other: each shows its own selected image,
            // hides the other and sets isSolved.
            case R.id.right_btn:
                rightSelectedImg.setVisibility(View.VISIBLE);
                wrongSelectedImg.setVisibility(View.GONE);
                isSolved = true;
                break;
            case R.id.wrong_btn:
                wrongSelectedImg.setVisibility(View.VISIBLE);
                rightSelectedImg.setVisibility(View.GONE);
                isSolved = false;
                break;

        }
    }

    public void getResponse( )
    {
        // Requests the improvement areas in the current language; an HTTP response that is not
        // successful offers the same retry as a network failure.
        retrofit.create(Restapi.class).getSurveyImprovmentArea(lang).enqueue(new Callback<List<CheckboxModel>>()
        {
            @Override
            public void onResponse (Call<List<CheckboxModel>> call, Response<List<CheckboxModel>> response)
            {
                if (response.isSuccessful())
                {
                    hideProgress();
                    // Lays out the checkboxes in two columns.
                    improvementAreaRecycler.setLayoutManager(new GridLayoutManager(SurveyAfterComplaintActivity.this,2));
                    checkBoxAdapter = new CheckBoxAdapter(SurveyAfterComplaintActivity.this,response.body(), new CheckboxOnItemSelectedListener()
                    {
                        @Override
                        public void onItemSelected (Integer id, boolean selected)
                        {
                            // Checking an id that is already in the list does not add it again, so
                            // each area appears at most once.
                            if (selected)
                            {
                                if (!selectedItemsIds.contains(id))
                                {
                                    selectedItemsIds.add(id);
                                }
                            }
                            else
                            {
                                // Because id is an Integer, List.remove(Object) runs and removes
                                // that value, not an index. For example, [3, 7] with 7 unchecked
                                // becomes [3].
                                selectedItemsIds.remove(id);
                            }
                        }
                    });
                    improvementAreaRecycler.setAdapter(checkBoxAdapter);
                }
                else
                {
                    showRetry(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            finish();
                            startActivity(getIntent());
                        }
                    });
                }



            }

            @Override
            public void onFailure (Call<List<CheckboxModel>> call, Throwable t)
            {

                // On a network failure the user gets a retry action instead of the list.
                showRetry(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // restart the screen to retry loading
                        finish();
                        // Restarting with the same Intent keeps the "ID" extra, so onCreate reads
                        // the same complaint id and loads again.
                        startActivity(getIntent());
                    }
                });
            }


        });

    }

    /**
     * Builds the feedback from the current screen state: complaint id, right/wrong choice, typed
     * opinion, star rating and checked area ids. It then posts the feedback and reacts to the
     * server's verdict.
     */
    public void  sendFeedback()
    {
        CustomerComplaintFeedbackModel customerComplaintFeedbackModel=new CustomerComplaintFeedbackModel();
        customerComplaintFeedbackModel.setComplaintId(id);
        customerComplaintFeedbackModel.setIsSolved(isSolved);
        customerComplaintFeedbackModel.setCustomerFeedback(writeOpinionEdit.getText().toString());
        customerComplaintFeedbackModel.setRating(rating);
        customerComplaintFeedbackModel.setCheckedAreas(selectedItemsIds);
        retrofit.create(Restapi.class).sendFeedback(customerComplaintFeedbackModel).enqueue(new Callback<CustomerComplainFeedbackResponse>() {
            @Override
            public void onResponse(Call<CustomerComplainFeedbackResponse> call, Response<CustomerComplainFeedbackResponse> response) {

                // An empty body ends the callback with no message and without hideProgress,
                // leaving the screen open.
                if (response.body() == null)
                {
                    return;
                }

                // lang 1 shows the English message, lang 2 the Arabic one
                if (response.body().getIsValid())
                {
                    if (lang==1)
                    {
                        Toast.makeText(SurveyAfterComplaintActivity.this, response.body().getEnglishMessage(), Toast.LENGTH_SHORT).show();
                    }else if (lang == 2)
                    {
                        Toast.makeText(SurveyAfterComplaintActivity.this, response.body().getArabicMessage(), Toast.LENGTH_SHORT).show();

                    }
                    finish();
                }
                else
                    {
                    if (lang==1)
                    {
                        Toast.makeText(SurveyAfterComplaintActivity.this, response.body().getEnglishMessage(), Toast.LENGTH_SHORT).show();
                    }else if (lang == 2)
                    {
                        Toast.makeText(SurveyAfterComplaintActivity.this, response.body().getArabicMessage(), Toast.LENGTH_SHORT).show();

                    }

                }
                // Runs for both the valid and the invalid branch, but not when the body was null.
                hideProgress();

            }

            @Override
            public void onFailure(Call<CustomerComplainFeedbackResponse> call, Throwable t) {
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


    /**
     * Checks run in order: the opinion text first, then the areas, so only the first failing check
     * shows its toast. Rating and the right/wrong choice are not checked here.
     */
    public boolean validate()
    {
        if (Validation.isEditTextEmpty(writeOpinionEdit))
        {

            Toast.makeText(this, getString(R.string.please_fill_your_comment), Toast.LENGTH_SHORT).show();
            return false;

        }
        else if (selectedItemsIds != null && selectedItemsIds.size() <= 0)
        {
            Toast.makeText(this, getString(R.string.please_choose_areas_of_improvement), Toast.LENGTH_SHORT).show();
            return false;


        }
        return true;
    }

}
