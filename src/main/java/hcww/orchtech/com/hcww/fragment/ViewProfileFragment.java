/*
 * Shows the stored user's profile as read-only text. onCreateView binds the layout's text views,
 * then requests the profile over Retrofit and fills the views in the response callback. The host
 * activity must be a BaseActivity, whose showProgress and hideProgress bracket the request and
 * whose showRetry handles a failed call. The user id comes from MyPreferenceManager and the
 * language from the static BaseActivity.lang. A successful profile is also kept as JSON in the
 * fragment's arguments bundle.
 */
package hcww.orchtech.com.hcww.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import hcww.orchtech.com.hcww.BaseActivity;
import hcww.orchtech.com.hcww.R;
import hcww.orchtech.com.hcww.pojo.ProfileModel;
import hcww.orchtech.com.hcww.system.App;
import hcww.orchtech.com.hcww.system.MyPreferenceManager;
import hcww.orchtech.com.hcww.system.Restapi;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ViewProfileFragment extends Fragment {
    /**
     * Key read in onCreate to fill lang.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.name_text)
    TextView nameText;
    @BindView(R.id.governorate_text)
    TextView governorateText;
    @BindView(R.id.related_company_text)
    TextView relatedCompanyText;
    @BindView(R.id.related_area_text)
    TextView relatedAreaText;
    /**
     * This row and relatedDriangeAreaLayout are made visible only for governorate ids 18 and 21;
     * for any other id their visibility is left as inflated.
     */
    @BindView(R.id.related_driange_company_layout)
    LinearLayout relatedDriangeCompanyLayout;
    @BindView(R.id.related_driange_company_text)
    TextView relatedDriangeCompanyText;
    @BindView(R.id.related_driange_area_layout)
    LinearLayout relatedDriangeAreaLayout;
    @BindView(R.id.related_driange_area_text)
    TextView relatedDriangeAreaText;
    @BindView(R.id.birthdate_text)
    TextView birthDateText;
    @BindView(R.id.gender_text_text)
    TextView genderText;
    @BindView(R.id.mobile_number_text)
    TextView mobileNumberText;
    @BindView(R.id.address_text)
    TextView addressText;
    @BindView(R.id.subscription_number_text)
    TextView subscriptionNumberText;
    @BindView(R.id.area_number_text)
    TextView areaNumberText;
    @BindView(R.id.national_id_text)
    TextView nationalIdText;
    @BindView(R.id.email_text)
    TextView emailText;
    /**
     * The app's Retrofit instance, also when the system recreates the fragment; newInstance sets
     * the same one.
     */
    private Retrofit retrofit = App.retrofit;
    /**
     * Set from ARG_PARAM1 in onCreate and only logged; the request takes BaseActivity.lang
     * instead.
     */
    private int lang;


    /**
     * Instances come from newInstance; the system recreates one after a rotation or a restore
     * through this public empty constructor.
     */
    public ViewProfileFragment() {
    }

    /**
     * The Retrofit passed here replaces the App.retrofit default; a null would make getResponse
     * throw NullPointerException when it calls create.
     */
    public static ViewProfileFragment newInstance(int param1, Retrofit retrofit) {
        ViewProfileFragment fragment = new ViewProfileFragment();

        fragment.setRetrofit(retrofit);
        // An empty bundle now, filled when the profile arrives: arguments cannot be replaced
        // once the fragment is active and its state is saved.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // lang stays 0 when the arguments hold no param1.
        if (getArguments() != null) {
            lang = getArguments().getInt(ARG_PARAM1);
        }
    }

    /**
     * Binding comes before the request so the fields exist when onResponse writes to them. The
     * request is sent each time the view is created, so a fragment returning from the back stack
     * loads the profile again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_view_profile, container, false);
        ButterKnife.bind(this, view);
        Log.e("language", lang + " ");
        getResponse(getActivity());
        return view;
    }

    /**
     * Returns without a request when the fragment has no activity. The cast requires the host to
     * be a BaseActivity, and the context argument is used only to reach MyPreferenceManager.
     */
    private void getResponse(final Context context) {
        final BaseActivity currentActivity = (BaseActivity) getActivity();
        if (currentActivity == null) return;
        currentActivity.showProgress();
        retrofit.create(Restapi.class).getProfile(BaseActivity.lang, MyPreferenceManager.init(context).getUser().getUserId()).enqueue(new Callback<ProfileModel>() {
            @Override
            public void onResponse(@NonNull Call<ProfileModel> call, @NonNull Response<ProfileModel> response) {
                // The response can arrive after the fragment is detached. Touching views at that
                // point would fail, so the response is dropped once the progress it showed is
                // hidden.
                if (currentActivity == null) return;
                currentActivity.hideProgress();
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    if (response.body() == null)
                        return;
                    nameText.setText(response.body().getName());
                    governorateText.setText(response.body().getGovernorateName());
                    relatedCompanyText.setText(response.body().getWaterCompanyName());
                    Log.e("area name",response.body().getWaterAreaName()+"  ");
                    relatedAreaText.setText(response.body().getWaterAreaName());
                    // Only ids 18 and 21 fill the two extra rows. Id 18 makes both rows visible
                    // and sets their text, while id 5 leaves them as inflated with their text
                    // untouched.
                    if (response.body().getGovernorateId() == 18 ||
                            response.body().getGovernorateId() == 21) {
                        relatedDriangeCompanyLayout.setVisibility(View.VISIBLE);
                        relatedDriangeAreaLayout.setVisibility(View.VISIBLE);
                        relatedDriangeCompanyText.setText(response.body().getDrainageCompanyName());
                        relatedDriangeAreaText.setText(response.body().getDrainageAreaName());

                    }

                    // The input pattern uses the default locale, while the output uses
                    // Locale.ENGLISH so its digits are ASCII whatever the device language. parse
                    // reads from the start and ignores anything after the seconds, so a fraction
                    // or zone suffix is accepted and dropped. The time part never reaches the
                    // screen.
                    SimpleDateFormat inputPattern = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    if (response.body().getBirthdate() != null) {
                        try {
                            Date date = inputPattern.parse(response.body().getBirthdate());
                            SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                            birthDateText.setText(myFormat.format(date));

                        } catch (ParseException e) {
                            // Reached for a birthdate that does not match the input pattern;
                            // birthDateText keeps whatever it showed before.
                            e.printStackTrace();
                        }
                    } else {
                        birthDateText.setText("");

                    }
                    if (response.body().getGender() != null)
                        genderText.setText(response.body().getGender());
                    else
                        genderText.setText("");
                    // Mobile and address are set without a null check; TextView shows a null as
                    // empty text.
                    mobileNumberText.setText(response.body().getMobile());
                    addressText.setText(response.body().getAddress());

                    // These four fields are written only when non-null, so a null keeps the text
                    // the layout was inflated with rather than clearing it.
                    if (response.body().getSubscriptionNumber() != null)
                        subscriptionNumberText.setText(response.body().getSubscriptionNumber());
                    if (response.body().getAreaNumber() != null)
                        areaNumberText.setText(response.body().getAreaNumber());
                    if (response.body().getNationalId() != null)
                        nationalIdText.setText(response.body().getNationalId());
                    if (response.body().getEmail() != null)
                        emailText.setText(response.body().getEmail());
                    // The loaded profile goes into the fragment's own arguments bundle, where it
                    // can be read back from getArguments().
                    getArguments().putString("ARG", new Gson().toJson(response.body()));
                }

            }

            @Override
            public void onFailure(Call<ProfileModel> call, Throwable t) {
                // Retry restarts the whole activity with its original intent rather than repeating
                // this call. startActivity goes through the fragment, so the fragment must still
                // be attached when the button is clicked.
                currentActivity.showRetry(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        currentActivity.finish();
                        startActivity(currentActivity.getIntent());
                    }
                });
            }
        });
    }

    public void onButtonPressed(Uri uri) {

    }


    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * Takes effect only if called before onCreateView, since getResponse reads the field there.
     */
    public void setRetrofit(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
