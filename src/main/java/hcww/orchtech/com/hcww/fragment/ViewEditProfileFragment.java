/*
 * Shows a user's saved profile in an editable form and sends the edited profile back to the
 * server. The profile arrives as JSON in the fragment arguments. setData fills the fields and
 * starts the governorate request. Each pick in a searchable dialog then starts the request for the
 * level below it: a governorate loads its companies, and a company loads its areas. The picked
 * items and ids stay in fields until sendUser, which merges them with the saved model into an
 * UpdateProfileModel. The update button runs validate first, and only a passing form reaches
 * sendUser.
 */
package hcww.orchtech.com.hcww.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import hcww.orchtech.com.hcww.BaseActivity;
import hcww.orchtech.com.hcww.R;
import hcww.orchtech.com.hcww.adapters.AreaSpinnerAdapter;
import hcww.orchtech.com.hcww.adapters.SpinnerAdapter;
import hcww.orchtech.com.hcww.pojo.AreaDropDownItem;
import hcww.orchtech.com.hcww.pojo.ProfileModel;
import hcww.orchtech.com.hcww.pojo.ProfileResponse;
import hcww.orchtech.com.hcww.pojo.SpinnerDropDownItem;
import hcww.orchtech.com.hcww.pojo.UpdateProfileModel;
import hcww.orchtech.com.hcww.system.App;
import hcww.orchtech.com.hcww.system.MyPreferenceManager;
import hcww.orchtech.com.hcww.system.Restapi;
import hcww.orchtech.com.hcww.utils.Constants;
import hcww.orchtech.com.hcww.utils.Helpers;
import hcww.orchtech.com.hcww.utils.Utils;
import hcww.orchtech.com.hcww.utils.Validation;
import hcww.orchtech.com.hcww.utils.search.CustomSearchAdapter;
import hcww.orchtech.com.hcww.utils.search.CustomSearchDialogFragment;
import hcww.orchtech.com.hcww.utils.search.OnItemSelectedListener;
import hcww.orchtech.com.hcww.utils.search.OnViewReadyListener;
import hcww.orchtech.com.hcww.utils.search.StartSearchingListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Fragment that is also its own date-set listener, so the birthday dialog built in onCreateView
 * reports back through onDateSet. Every list it loads from the network is kept in a field and read
 * later by the picker dialogs and by sendUser. A picker therefore opens only after its request has
 * stored a list.
 */
public class ViewEditProfileFragment extends Fragment implements DatePickerDialog.OnDateSetListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private int lang;
    /**
     * Saved profile, parsed from the "ARG" argument in onCreate. It stays null when there are no
     * arguments, and then setData and sendUser return without doing anything.
     */
    private ProfileModel model;

    @BindView(R.id.name_edit_text)
    TextInputEditText nameEdit;

    @BindView(R.id.name_layout)
    TextInputLayout nameLayout;


    @BindView(R.id.birthday_text)
    TextView birthdayText;

    @BindView(R.id.gender_group)
    RadioGroup genderRadioGroup;

    @BindView(R.id.male_radio)
    RadioButton maleRadio;

    @BindView(R.id.female_radio)
    RadioButton femaleRadio;


    /**
     * Not a real spinner: a TextView whose click opens the searchable governorate dialog through
     * onclick. Its text is what validate checks, not a stored id.
     */
    @BindView(R.id.governorate_spinner)
    TextView governorateSpinner;


    @BindView(R.id.area_number_edit_text)
    TextInputEditText areaNumberEdit;

    @BindView(R.id.area_number_layout)
    TextInputLayout areaNumberLayout;


    @BindView(R.id.mobile_edit_text)
    TextInputEditText mobileEdit;

    @BindView(R.id.mobile_layout)
    TextInputLayout mobileLayout;


    @BindView(R.id.address_edit_text)
    TextInputEditText addressEdit;

    @BindView(R.id.address_layout)
    TextInputLayout addressLayout;


    @BindView(R.id.national_id_edit_text)
    TextInputEditText nationalIdEdit;

    @BindView(R.id.national_id_layout)
    TextInputLayout nationalIdLayout;


    @BindView(R.id.email_edit_text)
    TextInputEditText emailEdit;

    @BindView(R.id.email_layout)
    TextInputLayout emailLayout;

    @BindView(R.id.update_btn)
    Button updateBtn;

    @BindView(R.id.related_company_spinner)
    TextView relatedCompanySpinner;

    @BindView(R.id.loading_progress_bar)
    ProgressBar loadingProgressBar;

    @BindView(R.id.related_driange_company_spinner)
    TextView relatedDriangeCompanySpinner;

    @BindView(R.id.related_driange_area_spinner)
    TextView relatedDriangeAreaSpinner;

    /**
     * Lists stored by getGovernorates, getRelatedCompany and getRelatedDriangeCompany. Each stays
     * null until its request succeeds, and the matching picker does nothing while it is null.
     */
    private List<SpinnerDropDownItem> obj_governorate;
    private List<SpinnerDropDownItem> obj_related_company;
    private List<SpinnerDropDownItem> obj_relatedDriangeCompany;
    /**
     * One list shared by all five pickers. Each query clears it and refills it with the matches,
     * and the open dialog is bound to it, so it holds only the results of the latest query.
     */
    private List<SpinnerDropDownItem> searchResults;
    AreaSpinnerAdapter areaAdapter;
    private Long DrainageCompanyId;
    private Long DrainageAreaId;
    /**
     * Area responses from getRelatedArea (water) and getWaterArea (drainage). Their getAreas lists
     * feed the two area pickers.
     */
    private AreaDropDownItem obj_related_area_spinner;
    private AreaDropDownItem obj_related_driange_area_spinner;
    @BindView(R.id.related_area_spinner)
    TextView relatedAreaSpinner;

    @BindView(R.id.subscription_number_edit_text)
    TextInputEditText subscriptionEdit;

    @BindView(R.id.birthday_layout)
    FrameLayout birthdayLayout;

    @BindView(R.id.related_driange_company_layout)
    LinearLayout relatedDriangeCompanyLayout;

    @BindView(R.id.related_driange_area_layout)
    LinearLayout relatedDriangeAreaLayout;
    @BindView(R.id.pin_location_layout)
    LinearLayout pinYourLocationLayout;

    @BindView(R.id.subscription_number_layout)
    TextInputLayout subscriptionNumberLayout;

    SpinnerAdapter spinnerAdapter;
    private SimpleDateFormat simpleDateFormat ;
    /**
     * Built once in onCreateView and reused on every tap of the birthday field, so it reopens on
     * the date last set in it rather than on the saved one.
     */
    DatePickerDialog datePickerDialog;

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * retrofit starts as the app's instance, also when the system recreates the fragment, because
     * setData calls getGovernorates and every request dereferences it.
     */
    public void setRetrofit(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    private Retrofit retrofit = App.retrofit;
    /**
     * Gender id and text sent by sendUser: 1 with "male", 2 with "female", or both null when
     * neither radio button is checked.
     */
    private Integer gender;
    private String genderText;
    /**
     * Request code for the place picker. onActivityResult ignores results that come back with any
     * other code.
     */
    private int PLACE_PICKER_REQUEST = 1;
    /**
     * Coordinates of the place last picked, stored as a LatLng and as two strings in
     * onActivityResult.
     */
    private LatLng latLng;
    private String longitudestring;
    private String latitudestring;

    /**
     * Creates the fragment with the given Retrofit instance. The profile itself must reach
     * onCreate through the fragment arguments under "ARG"; otherwise the form stays empty.
     */
    public static ViewEditProfileFragment newInstance(int param1, Retrofit retrofit) {
        ViewEditProfileFragment fragment = new ViewEditProfileFragment();
        fragment.setRetrofit(retrofit);
        return fragment;
    }

    /**
     * The shared search result list is created here, before any view exists, because every picker
     * dialog clears and reuses it.
     */
    public ViewEditProfileFragment() {
        searchResults = new ArrayList<>();
    }

    private CustomSearchDialogFragment customSearchDialogFragment;
    /**
     * Items picked in the dialogs during this session. Each stays null until its field is picked,
     * and sendUser then uses the saved model value instead.
     */
    private SpinnerDropDownItem selectedItemFromGogernorate;
    private SpinnerDropDownItem objRelatedAreaSearchingResult;
    private SpinnerDropDownItem objrelatedCompanySearchingResult;

    private SpinnerDropDownItem objRelatedDriangeAreaSearchingResult;
    private SpinnerDropDownItem objRelatedDriangeCompanySearchingResult;
    /**
     * Governorate id picked in this session, 0 until then. sendUser chooses its branch by this
     * value, not by the saved governorate.
     */
    private int selectedGovernote_id;
    /**
     * Water company id picked in this session. 0 means none was picked, and sendUser's last branch
     * then uses the saved company id.
     */
    private long companyId;

    private Calendar c;
    String dateString;
    /**
     * Ids of the water area, drainage area and drainage company picked in this session, each 0
     * until picked.
     */
    private long relatedAreaId;
    private long relatedDriangeId;
    private long relatedDriangeCompanyId;
    /**
     * Date strings returned by Helpers.getDateFormat, set only in onDateSet. While it is null,
     * sendUser resends the saved birthdate unchanged.
     */
    Map dateFormatMap;

    /**
     * Picked date with a 1-based month, set in onDateSet.
     */
    private int startDay;
    private int startMonth;
    private int startYear;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Gson turns the JSON under "ARG" into the model. A missing key gives null JSON and
            // therefore a null model. The views do not exist yet, so filling them waits for
            // setData in onCreateView.
            model = new Gson().fromJson(getArguments().getString("ARG"), ProfileModel.class);
            lang = getArguments().getInt(ARG_PARAM1);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_view_edit_profile, container, false);
        // Binds every @BindView field and the @OnClick handler to this root. All later view code
        // in this method depends on this running first.
        ButterKnife.bind(this, rootView);
        c = Calendar.getInstance();
        // The saved birthdate uses the server's form, e.g. "1990-05-17T00:00:00". This parse only
        // seeds the picker.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // Any failure, including a missing birthdate, is caught here and the calendar keeps the
        // current date, so the dialog then opens on today.
        try {
            c.setTime(dateFormat.parse(model.getBirthdate()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Calendar and DatePickerDialog both count months from 0, so the month passes through
        // unchanged.
        datePickerDialog = new DatePickerDialog(getActivity(), this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        birthdayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.show();


            }
        });

        // Tapping the pin area opens the place picker. getLocation disables the area until a
        // result comes back.
        pinYourLocationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            getLocation();
            }
        });

        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is hidden and the progress bar shown before validating, so the button
                // cannot be tapped twice while a request runs. A failed validation restores both
                // at once; a sent request restores them in its callback.
                updateBtn.setVisibility(View.GONE);
                loadingProgressBar.setVisibility(View.VISIBLE);
                if (validate()) {
                    sendUser(getActivity());
                } else {
                    updateBtn.setVisibility(View.VISIBLE);
                    loadingProgressBar.setVisibility(View.GONE);
                }
            }
        });
        Bundle arguments = getArguments();
        // setData needs the bound views, so it runs only after ButterKnife.bind.
        setData();
        return rootView;
    }

    /**
     * Fills the form from the saved model and loads the governorate list. Company and area lists
     * are not loaded here; they load only after a governorate or a company is picked again, so
     * until then only the governorate picker can open.
     */
    private void setData() {
        // No model means no arguments were passed. The fields stay empty and no list is loaded, so
        // no picker can open.
        if (model == null) {
            return;
        }
        // A model without a name is treated as an empty profile: no field is filled, and only the
        // governorate list is loaded.
        if(model.getName()==null){
            getGovernorates();
        }else {

            nameEdit.setText(model.getName());
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            if(model.getBirthdate() != null) {
                try {
                    Date d = simpleDateFormat.parse(model.getBirthdate());
                    // Re-formats the date for display, e.g. "1990-05-17T00:00:00" becomes
                    // "17/05/1990". Locale.ENGLISH keeps ASCII digits whatever the device
                    // language. validate later checks this same text against the national id.
                    dateString = new SimpleDateFormat("dd/MM/yyyy",Locale.ENGLISH).format(d);
                    birthdayText.setText(dateString);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }else birthdayText.setText("");


            // Gender id 1 checks male, and any other non-zero id checks female. A null or 0 id
            // leaves both unchecked, so sendUser sends a null gender unless one is tapped.
            if (model.getGenderId() != null) {
                if (model.getGenderId() != 0) {
                    if (model.getGenderId() == 1) maleRadio.setChecked(true);
                    else femaleRadio.setChecked(true);
                }
            }



            // Only names are shown here. The saved ids stay in the model, and sendUser falls back
            // to them for any field that is not picked again.
            governorateSpinner.setText(model.getGovernorateName());
            relatedCompanySpinner.setText(model.getWaterCompanyName());
            relatedDriangeCompanySpinner.setText(model.getDrainageCompanyName());
            relatedAreaSpinner.setText(model.getWaterAreaName());

            // The drainage area name is shown only for governorates 18 and 21, the same two ids
            // for which the drainage layouts are made visible below.
            if (model.getGovernorateId() == 18 || model.getGovernorateId() == 21)
                relatedDriangeAreaSpinner.setText(model.getDrainageAreaName());

            mobileEdit.setText(model.getMobile());
            addressEdit.setText(model.getAddress());
            if(model.getSubscriptionNumber() != null)
                subscriptionEdit.setText(model.getSubscriptionNumber());
            if(model.getAreaNumber() != null) areaNumberEdit.setText(model.getAreaNumber());
            if (model.getNationalId() != null) nationalIdEdit.setText(model.getNationalId());
            if (model.getEmail() != null) emailEdit.setText(model.getEmail());
            Log.e("governorate", model.getGovernorateId() + "  ");
            // The drainage layouts are shown for ids 18 and 21 and hidden for every other id. The
            // governorate picker applies the same rule after a new pick.
            if (model.getGovernorateId() == 18 || model.getGovernorateId() == 21) {
                relatedDriangeAreaLayout.setVisibility(View.VISIBLE);
                relatedDriangeCompanyLayout.setVisibility(View.VISIBLE);
            }
            else {
                relatedDriangeCompanyLayout.setVisibility(View.GONE);
                relatedDriangeAreaLayout.setVisibility(View.GONE);
            }
            getGovernorates();
        }
    }


    /**
     * One handler for all five picker fields, bound by ButterKnife. Each case passes the list that
     * its earlier request stored, and a null list makes the handler do nothing. For example,
     * tapping the company field before any governorate has been picked again opens nothing.
     */
    @OnClick({R.id.governorate_spinner,
            R.id.related_company_spinner,
            R.id.related_area_spinner,
            R.id.related_driange_company_spinner,
            R.id.related_driange_area_spinner})
    void onclick(View view) {
        switch (view.getId()) {
            case R.id.governorate_spinner:
                handleGovernotrateSelection(obj_governorate);
                break;

            case R.id.related_area_spinner:
                handleRelatedAreaSelection(obj_related_area_spinner);
                break;
            case R.id.related_company_spinner:
                handleRelatedCompanySelection(obj_related_company);
                break;
            case R.id.related_driange_company_spinner:
                handleRelatedDriangeCompanySelection(obj_relatedDriangeCompany);
                break;
            case R.id.related_driange_area_spinner:
                handleRelatedAriangeAreaSelection(obj_related_driange_area_spinner);
                break;
        }

    }

    /**
     * Builds a new searchable dialog on each tap and stores it in customSearchDialogFragment. The
     * listeners below reach the dialog through that field, so they act on the one that is open.
     * Nothing opens while the list is null or the fragment has no activity.
     */
    private void handleGovernotrateSelection(final List<SpinnerDropDownItem> items) {

        if (items != null && getActivity() != null) {

            customSearchDialogFragment = CustomSearchDialogFragment.newInstance();
            customSearchDialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE
                    , R.style.DialogFragmentTheme);
            customSearchDialogFragment.setRequesDatatListener(new StartSearchingListener() {
                @Override
                public void OnStartSearching(String newQuery) {
                    // A null query binds the full list, and any other query filters it; an empty
                    // query matches every item. The match is a case-insensitive substring test,
                    // e.g. the query "NOR" keeps both "Northern" and "Minor".
                    if (newQuery == null)
                        customSearchDialogFragment.onDataBind(items);
                    else {
                        searchResults.clear();
                        for (SpinnerDropDownItem item : items) {
                            if (item.getText().toLowerCase().contains(newQuery.toLowerCase()))
                                searchResults.add(item);
                        }
                        customSearchDialogFragment.onDataBind(searchResults);

                    }
                }
            });
            CustomSearchAdapter<SpinnerDropDownItem> adapter = new CustomSearchAdapter<SpinnerDropDownItem>(
                    getActivity(), new OnViewReadyListener<SpinnerDropDownItem>() {
                @Override
                public View onViewReady(int position,
                                        SpinnerDropDownItem item,
                                        View convertView) {

                    // Holder pattern: a row is inflated only when there is no view to reuse. Its
                    // TextView is cached in the view tag, so reused rows skip findViewById.
                    Holder holder;
                    if (convertView == null) {
                        convertView = LayoutInflater.from(getActivity())
                                .inflate(R.layout.search_item,
                                        null, false);
                        holder = new Holder();
                        holder.name = (TextView) convertView
                                .findViewById(R.id.tv_name);
                        convertView.setTag(holder);
                    } else {

                        holder = (Holder) convertView.getTag();
                    }

                    if (item != null) {
                        holder.name.setText(item.getText());
                    }
                    return convertView;
                }

            });
            customSearchDialogFragment.setAdapter(adapter);

            customSearchDialogFragment.setOnItemSelectedListener(new OnItemSelectedListener<SpinnerDropDownItem>() {
                @Override
                public void onItemSelected(SpinnerDropDownItem item, View view) {
                    Log.e("onItemSelected", "name>>>> " + item.getText());
                    Log.e("onItemSelected", "id>>>> " + item.getId());

                    // The picked item and its id are kept for sendUser. The id also decides which
                    // dependent lists load next.
                    selectedItemFromGogernorate = item;
                    customSearchDialogFragment.DismissView(getActivity(), view);
                    governorateSpinner.setText(item.getText());
                    selectedGovernote_id=item.getId();

                    // The dependent fields are cleared because they belonged to the old
                    // governorate. validate then requires a company and an area to be picked again
                    // before anything is sent.
                    relatedCompanySpinner.setText("");
                    relatedAreaSpinner.setText("");
                    relatedDriangeCompanySpinner.setText("");
                    relatedDriangeAreaSpinner.setText("");

                    // Ids 18 and 21 load both water and drainage companies and show the drainage
                    // fields. Any other id loads only water companies and hides the drainage
                    // fields.
                    if (item.getId() == 18) {
                        relatedDriangeCompanyLayout.setVisibility(View.VISIBLE);
                        relatedDriangeAreaLayout.setVisibility(View.VISIBLE);
                        //get water company
                        getRelatedCompany(item.getId());
                        //get drainage company
                        getRelatedDriangeCompany(item.getId());
                    } else if (item.getId() == 21) {
                        //get water company
                        getRelatedCompany(item.getId());
                        //get drainage company
                        getRelatedDriangeCompany(item.getId());
                        relatedDriangeCompanyLayout.setVisibility(View.VISIBLE);
                        relatedDriangeAreaLayout.setVisibility(View.VISIBLE);
                    } else {
                        // get water company
                        getRelatedCompany(item.getId());
                        relatedDriangeCompanyLayout.setVisibility(View.GONE);
                        relatedDriangeAreaLayout.setVisibility(View.GONE);
                    }
                }
            });

            // The dialog is shown through the activity's platform FragmentManager, not through
            // this fragment's child manager.
            customSearchDialogFragment.show(getActivity().getFragmentManager(), "dialog");
        }
    }

    /**
     * Loads the governorate list into obj_governorate while the activity shows its progress
     * indicator. It does nothing when the fragment has no activity.
     */
    private void getGovernorates() {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.showProgress();
            retrofit.create(Restapi.class).getAllGovernorates(BaseActivity.lang)
                    .enqueue(new Callback<List<SpinnerDropDownItem>>() {
                        @Override
                        public void onResponse(Call<List<SpinnerDropDownItem>> call, Response<List<SpinnerDropDownItem>> response) {
                            // Responses are dropped once the fragment is detached, so no view or
                            // resource access happens without a context; the progress is hidden
                            // either way.
                            activity.hideProgress();
                            if (getContext() != null && isAdded()) {
                                // For a non-2xx response Retrofit's body() is null.
                                // obj_governorate then becomes null, and the governorate picker
                                // ignores taps.
                                if (response.code() >= 200) {
                                    obj_governorate = response.body();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<List<SpinnerDropDownItem>> call, Throwable t) {
                            // The same retry as the area request: the hosting activity starts again.
                            activity.hideProgress();
                            activity.showRetry(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    activity.finish();
                                    startActivity(activity.getIntent());
                                }
                            });
                        }
                    });
        }
    }


    /**
     * Opens the water company picker over the list that getRelatedCompany stored. A pick records
     * the company and starts loading its areas.
     */
    void handleRelatedCompanySelection(final List<SpinnerDropDownItem> items) {

        if (items != null && getActivity() != null) {

            customSearchDialogFragment = CustomSearchDialogFragment.newInstance();
            customSearchDialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE
                    , R.style.DialogFragmentTheme);
            customSearchDialogFragment.setRequesDatatListener(new StartSearchingListener() {
                @Override
                public void OnStartSearching(String newQuery) {
                    // Same filter as the governorate picker: a null query shows everything, and
                    // any other query is a case-insensitive substring match.
                    if (newQuery == null)
                        customSearchDialogFragment.onDataBind(items);
                    else {
                        searchResults.clear();
                        for (SpinnerDropDownItem item : items) {
                            if (item.getText().toLowerCase().contains(newQuery.toLowerCase()))
                                searchResults.add(item);
                        }
                        customSearchDialogFragment.onDataBind(searchResults);

                    }
                }
            });
            CustomSearchAdapter<SpinnerDropDownItem> adapter = new CustomSearchAdapter<SpinnerDropDownItem>(
                    getActivity(), new OnViewReadyListener<SpinnerDropDownItem>() {
                @Override
                public View onViewReady(int position,
                                        SpinnerDropDownItem item,
                                        View convertView) {

                    Holder holder;
                    if (convertView == null) {
                        convertView = LayoutInflater.from(getActivity())
                                .inflate(R.layout.search_item,
                                        null, false);
                        holder = new Holder();
                        holder.name = (TextView) convertView
                                .findViewById(R.id.tv_name);
                        convertView.setTag(holder);
                    } else {

                        holder = (Holder) convertView.getTag();
                    }

                    if (item != null) {
                        holder.name.setText(item.getText());
                    }
                    return convertView;
                }

            });
            customSearchDialogFragment.setAdapter(adapter);
            customSearchDialogFragment.setOnItemSelectedListener(new OnItemSelectedListener<SpinnerDropDownItem>() {
                @Override
                public void onItemSelected(SpinnerDropDownItem item, View view) {
                    Log.e("onItemSelected", "name>>>> " + item.getText());
                    Log.e("onItemSelected", "id>>>> " + item.getId());
                    relatedCompanySpinner.setText(item.getText());
                    // The picked company and its id are kept for sendUser. getRelatedArea replaces
                    // the area list used by the water area picker once its reply arrives.
                    objrelatedCompanySearchingResult = item;
                    getRelatedArea(item.getId());
                    companyId = item.getId();
                    customSearchDialogFragment.DismissView(getActivity(), view);
                }
            });

            customSearchDialogFragment.show(getActivity().getFragmentManager(), "dialog");
        }
    }

    /**
     * Same dialog flow for drainage companies. A pick records the company id and loads that
     * company's areas into the drainage area list through getWaterArea.
     */
    void handleRelatedDriangeCompanySelection(final List<SpinnerDropDownItem> items) {

        if (items != null && getActivity() != null) {

            customSearchDialogFragment = CustomSearchDialogFragment.newInstance();
            customSearchDialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE
                    , R.style.DialogFragmentTheme);
            customSearchDialogFragment.setRequesDatatListener(new StartSearchingListener() {
                @Override
                public void OnStartSearching(String newQuery) {
                    if (newQuery == null)
                        customSearchDialogFragment.onDataBind(items);
                    else {
                        searchResults.clear();
                        for (SpinnerDropDownItem item : items) {
                            if (item.getText().toLowerCase().contains(newQuery.toLowerCase()))
                                searchResults.add(item);
                        }
                        customSearchDialogFragment.onDataBind(searchResults);

                    }
                }
            });
            CustomSearchAdapter<SpinnerDropDownItem> adapter = new CustomSearchAdapter<SpinnerDropDownItem>(
                    getActivity(), new OnViewReadyListener<SpinnerDropDownItem>() {
                @Override
                public View onViewReady(int position,
                                        SpinnerDropDownItem item,
                                        View convertView) {

                    Holder holder;
                    if (convertView == null) {
                        convertView = LayoutInflater.from(getActivity())
                                .inflate(R.layout.search_item,
                                        null, false);
                        holder = new Holder();
                        holder.name = (TextView) convertView
                                .findViewById(R.id.tv_name);
                        convertView.setTag(holder);
                    } else {

                        holder = (Holder) convertView.getTag();
                    }

                    if (item != null) {
                        holder.name.setText(item.getText());
                    }
                    return convertView;
                }

            });
            customSearchDialogFragment.setAdapter(adapter);
            customSearchDialogFragment.setOnItemSelectedListener(new OnItemSelectedListener<SpinnerDropDownItem>() {
                @Override
                public void onItemSelected(SpinnerDropDownItem item, View view) {
                    Log.e("onItemSelected", "name>>>> " + item.getText());
                    Log.e("onItemSelected", "id>>>> " + item.getId());
                    relatedDriangeCompanySpinner.setText(item.getText());
                    objRelatedDriangeCompanySearchingResult = item;
                    // sendUser uses relatedDriangeCompanyId in its branches for governorates 18
                    // and 21.
                    relatedDriangeCompanyId = item.getId();
                    // get related comp area
                    getWaterArea(item.getId());
                    customSearchDialogFragment.DismissView(getActivity(), view);
                }
            });

            customSearchDialogFragment.show(getActivity().getFragmentManager(), "dialog");
        }
    }

    /**
     * Area pickers take an AreaDropDownItem and search its getAreas list. Here a pick sets only
     * the drainage area text and id, with no getIsHCWWArea check.
     */
    void handleRelatedAriangeAreaSelection(final AreaDropDownItem items) {

        if (items != null && getActivity() != null) {

            customSearchDialogFragment = CustomSearchDialogFragment.newInstance();
            customSearchDialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE
                    , R.style.DialogFragmentTheme);
            customSearchDialogFragment.setRequesDatatListener(new StartSearchingListener() {
                @Override
                public void OnStartSearching(String newQuery) {
                    if (newQuery == null)
                        customSearchDialogFragment.onDataBind(items.getAreas());
                    else {
                        searchResults.clear();
                        for (SpinnerDropDownItem item : items.getAreas()) {
                            if (item.getText().toLowerCase().contains(newQuery.toLowerCase()))
                                searchResults.add(item);
                        }
                        customSearchDialogFragment.onDataBind(searchResults);

                    }
                }
            });
            CustomSearchAdapter<SpinnerDropDownItem> adapter = new CustomSearchAdapter<SpinnerDropDownItem>(
                    getActivity(), new OnViewReadyListener<SpinnerDropDownItem>() {
                @Override
                public View onViewReady(int position,
                                        SpinnerDropDownItem item,
                                        View convertView) {

                    Holder holder;
                    if (convertView == null) {
                        convertView = LayoutInflater.from(getActivity())
                                .inflate(R.layout.search_item,
                                        null, false);
                        holder = new Holder();
                        holder.name = (TextView) convertView
                                .findViewById(R.id.tv_name);
                        convertView.setTag(holder);
                    } else {

                        holder = (Holder) convertView.getTag();
                    }

                    if (item != null) {
                        holder.name.setText(item.getText());
                    }
                    return convertView;
                }

            });
            customSearchDialogFragment.setAdapter(adapter);
            customSearchDialogFragment.setOnItemSelectedListener(new OnItemSelectedListener<SpinnerDropDownItem>() {
                @Override
                public void onItemSelected(SpinnerDropDownItem item, View view) {
                    Log.e("onItemSelected", "name>>>> " + item.getText());
                    Log.e("relatedDrianpinner", "id>>>>relatedDriangeAreaSpinner " + item.getId());
                    relatedDriangeAreaSpinner.setText(item.getText());
                    objRelatedDriangeAreaSearchingResult = item;
                    // sendUser sends relatedDriangeId as the drainage area id for governorates 18
                    // and 21.
                    relatedDriangeId = item.getId();
                    customSearchDialogFragment.DismissView(getActivity(), view);
                }
            });

            customSearchDialogFragment.show(getActivity().getFragmentManager(), "dialog");
        }
    }

    /**
     * Water area picker. Unlike the drainage area picker, it checks each pick's getIsHCWWArea flag
     * before accepting it.
     */
    void handleRelatedAreaSelection(final AreaDropDownItem items) {


        if (items != null && getActivity() != null) {

            customSearchDialogFragment = CustomSearchDialogFragment.newInstance();
            customSearchDialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE
                    , R.style.DialogFragmentTheme);
            customSearchDialogFragment.setRequesDatatListener(new StartSearchingListener() {
                @Override
                public void OnStartSearching(String newQuery) {
                    if (newQuery == null)
                        customSearchDialogFragment.onDataBind(items.getAreas());
                    else {
                        searchResults.clear();
                        for (SpinnerDropDownItem item : items.getAreas()) {
                            if (item.getText().toLowerCase().contains(newQuery.toLowerCase()))
                                searchResults.add(item);
                        }
                        customSearchDialogFragment.onDataBind(searchResults);

                    }
                }
            });
            CustomSearchAdapter<SpinnerDropDownItem> adapter = new CustomSearchAdapter<SpinnerDropDownItem>(
                    getActivity(), new OnViewReadyListener<SpinnerDropDownItem>() {
                @Override
                public View onViewReady(int position,
                                        SpinnerDropDownItem item,
                                        View convertView) {

                    Holder holder;
                    if (convertView == null) {
                        convertView = LayoutInflater.from(getActivity())
                                .inflate(R.layout.search_item,
                                        null, false);
                        holder = new Holder();
                        holder.name = (TextView) convertView
                                .findViewById(R.id.tv_name);
                        convertView.setTag(holder);
                    } else {

                        holder = (Holder) convertView.getTag();
                    }

                    if (item != null) {
                        holder.name.setText(item.getText());
                    }
                    return convertView;
                }

            });
            customSearchDialogFragment.setAdapter(adapter);
            customSearchDialogFragment.setOnItemSelectedListener(new OnItemSelectedListener<SpinnerDropDownItem>() {
                @Override
                public void onItemSelected(SpinnerDropDownItem item, View view) {
                    Log.e("onItemSelected", "name>>>> " + item.getText());
                    Log.e("onItemSelected", "id>>>> " + item.getId());

                    // A non-HCWW area sets neither the picked item, nor relatedAreaId, nor the
                    // spinner text, so sendUser keeps the area picked before. The dialog is
                    // dismissed either way.
                    if (item.getIsHCWWArea()) {
                        objRelatedAreaSearchingResult = item;
                        relatedAreaSpinner.setText(item.getText());
                        relatedAreaId = item.getId();
                        customSearchDialogFragment.DismissView(getActivity(), view);

                    } else {
                        // The message shown comes from the area response itself, so it matches the
                        // company whose areas were loaded.
                        Utils.showDialogNotCmsArea(getActivity(), items.getNotCmsAreaMessage());
                    }
                    customSearchDialogFragment.DismissView(getActivity(), view);
                }
            });

            customSearchDialogFragment.show(getActivity().getFragmentManager(), "dialog");
        }
    }

    /**
     * Loads the water companies of a governorate into obj_related_company. Only a 200 reply
     * replaces the list. A failure is ignored, so the picker keeps the list it already had, or
     * stays closed if there was none.
     */
    private void getRelatedCompany(long governoteId) {
        Call<List<SpinnerDropDownItem>> call = null;
        BaseActivity activity = (BaseActivity) getActivity();

        if (activity != null) {
            // The call is built only while the fragment is attached to an activity; otherwise
            // nothing is sent.
            call = retrofit.create(Restapi.class).getCompaniesByGovernorateId(BaseActivity.lang, (int) governoteId);
        }
        if (call != null) {
            call.enqueue(new Callback<List<SpinnerDropDownItem>>() {
                @Override
                public void onResponse(Call<List<SpinnerDropDownItem>> call, Response<List<SpinnerDropDownItem>> response) {
                    if (getContext() != null && isAdded()) {
                        // Only code 200 counts here, while getRelatedArea accepts any 2xx code.
                        if (response.code() == 200) {
                            obj_related_company = response.body();
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<SpinnerDropDownItem>> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Loads drainage companies through the same governorate endpoint as the water companies and
     * stores the reply separately in obj_relatedDriangeCompany. Failures are ignored in the same
     * way.
     */
    private void getRelatedDriangeCompany(long governoteId) {
        BaseActivity activity = (BaseActivity) getActivity();
        // Without an activity the language argument falls back to 1, and the call is still sent.
        Call<List<SpinnerDropDownItem>> call = retrofit.create(Restapi.class).getCompaniesByGovernorateId(activity != null ? BaseActivity.lang : 1, (int) governoteId);
        call.enqueue(new Callback<List<SpinnerDropDownItem>>() {
            @Override
            public void onResponse(Call<List<SpinnerDropDownItem>> call, Response<List<SpinnerDropDownItem>> response) {
                if (getContext() != null && isAdded()) {

                    if (response.code() == 200) {
                        obj_relatedDriangeCompany = response.body();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<SpinnerDropDownItem>> call, Throwable t) {

            }
        });
    }

    /**
     * Loads the areas of the picked water company into obj_related_area_spinner. Any 2xx reply
     * replaces the list, and a network failure offers the retry that restarts the hosting
     * activity.
     */
    private void getRelatedArea(long companyId) {
        final BaseActivity currentActivity = (BaseActivity) getActivity();
        final Call<AreaDropDownItem> call;
        currentActivity.hideProgress();
        call = retrofit.create(Restapi.class).getAreasyByCompanyId(currentActivity != null ? BaseActivity.lang : 1, (int) companyId);

        call.enqueue(new Callback<AreaDropDownItem>() {
            @Override
            public void onResponse(Call<AreaDropDownItem> call, Response<AreaDropDownItem> response) {
                // The progress indicator is hidden only while the fragment is attached; otherwise
                // the reply is dropped.
                if (getContext() != null && isAdded()) {
                    currentActivity.hideProgress();
                    if (response.isSuccessful()) {
                        obj_related_area_spinner = response.body();

                    }
                }
            }


            @Override
            public void onFailure(Call<AreaDropDownItem> call, Throwable t) {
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

    /**
     * Loads the areas of the picked drainage company into obj_related_driange_area_spinner. A 500
     * reply and a network failure both offer the retry that restarts the activity. Other error
     * codes are ignored and leave the list as it was.
     */
    private void getWaterArea(long companyId) {
        final BaseActivity currentActivity = (BaseActivity) getActivity();
        Call<AreaDropDownItem> call = retrofit.create(Restapi.class).getAreasyByCompanyId(currentActivity != null ? BaseActivity.lang : 1, (int) companyId);
        call.enqueue(new Callback<AreaDropDownItem>() {
            @Override
            public void onResponse(Call<AreaDropDownItem> call, Response<AreaDropDownItem> response) {
                if (getContext() != null && isAdded()) {
                    if (response.isSuccessful()) {
                        obj_related_driange_area_spinner = response.body();
                    }
                    if (response.code() == 500) currentActivity.showRetry(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            currentActivity.finish();
                            startActivity(currentActivity.getIntent());
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<AreaDropDownItem> call, Throwable t) {

                currentActivity.showRetry(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentActivity.finish();
                        startActivity(currentActivity.getIntent());

                    }
                });

            }
        });
    }

    /**
     * Checks the form in a fixed order and stops at the first problem: it shows one OK popup with
     * that problem's message and returns false. True means every check passed. The order only
     * decides which message the user sees first.
     */
    public boolean validate() {

        if (Validation.isEditTextEmpty(nameEdit)) {
            Helpers.showCustomPopup(getContext(), getString(R.string.ok), "", getString(R.string.please_enter_fullname), false, true, new Helpers.OnClick() {
                @Override
                public void onAccept() {

                }

                @Override
                public void onReject() {

                }
            });
            return false;
        }

        // A true result from isUserNameInvalid rejects the name.
        if (Validation.isUserNameInvalid(nameEdit)) {
            Helpers.showCustomPopup(getContext(), getString(R.string.ok), "", getString(R.string.name_not_valid), false, true, new Helpers.OnClick() {
                @Override
                public void onAccept() {

                }

                @Override
                public void onReject() {

                }
            });
            return false;
        }

        // These checks read the field texts. A saved value shown by setData therefore passes
        // without a new pick, while a new governorate pick clears the fields and forces new picks.
        if (Validation.isTextViewEmpty(governorateSpinner)) {
            Helpers.showCustomPopup(getContext(), getString(R.string.ok), "", getString(R.string.please_choose_governorate), false, true, new Helpers.OnClick() {
                @Override
                public void onAccept() {

                }

                @Override
                public void onReject() {

                }
            });
            return false;
        }

        // The company check runs only while the company field is visible.
        if (relatedCompanySpinner.getVisibility() == View.VISIBLE)
            if (Validation.isTextViewEmpty(relatedCompanySpinner)) {
                Helpers.showCustomPopup(getContext(), getString(R.string.ok), "", getString(R.string.please_choose_related_company_text), false, true, new Helpers.OnClick() {
                    @Override
                    public void onAccept() {

                    }

                    @Override
                    public void onReject() {

                    }
                });
                return false;
            }

        // The area text is cleared by a new governorate pick and set only by an accepted area.
        // After a new governorate, a rejected area pick leaves it empty and stops validation here.
        if (Validation.isTextViewEmpty(relatedAreaSpinner)) {
            Helpers.showCustomPopup(getContext(), getString(R.string.ok), "", getString(R.string.please_choose_related_area_text), false, true, new Helpers.OnClick() {
                @Override
                public void onAccept() {

                }

                @Override
                public void onReject() {

                }
            });
            return false;
        }

        // A true result from validateCalender rejects the birthdate with the over-16 message.
        // newDate is assigned only in onDateSet.
        if (Validation.validateCalender(newDate)) {
            Helpers.showCustomPopup(getContext(), getString(R.string.ok), "", getString(R.string.age_over_16_text), false, true, new Helpers.OnClick() {
                @Override
                public void onAccept() {

                }

                @Override
                public void onReject() {

                }
            });
            return false;
        }

        if (Validation.isEditTextEmpty(mobileEdit)) {
            Helpers.showCustomPopup(getContext(), getString(R.string.ok), "", getString(R.string.please_enter_phone), false, true, new Helpers.OnClick() {
                @Override
                public void onAccept() {

                }

                @Override
                public void onReject() {

                }
            });
            return false;
        }

        // A true result from isInvalidMobile rejects the number.
        if (Validation.isInvalidMobile(mobileEdit.getText().toString())) {
            Helpers.showCustomPopup(getContext(), getString(R.string.ok), "", getString(R.string.mobile_not_valid), false, true, new Helpers.OnClick() {
                @Override
                public void onAccept() {

                }

                @Override
                public void onReject() {

                }
            });
            return false;
        }

        if (Validation.isEditTextEmpty(addressEdit)) {
            Helpers.showCustomPopup(getContext(), getString(R.string.ok), "", getString(R.string.please_enter_address), false, true, new Helpers.OnClick() {
                @Override
                public void onAccept() {

                }

                @Override
                public void onReject() {

                }
            });
            return false;
        }

        // A non-empty national id must pass the length check. When a birthday is shown, it must
        // also pass the birthday consistency check. An empty id is rejected separately below, so
        // the id is required either way.
        if (!nationalIdEdit.getText().toString().isEmpty()) {
            if (!Validation.validNationalIDLength(nationalIdEdit.getText().toString())) {

                Helpers.showCustomPopup(getActivity(), getString(R.string.ok), "", getString(R.string.lenght_of_national_id), false, true, new Helpers.OnClick() {
                    @Override
                    public void onAccept() {

                    }

                    @Override
                    public void onReject() {

                    }
                });
                return false;
            }


            // The birthday text is whatever was shown last: the dd/MM/yyyy form from setData, or
            // the view format from onDateSet.
            if (!(birthdayText.getText().toString().equals("")))
                if (!Validation.validNationalIDWithBithday(nationalIdEdit.getText().toString(), birthdayText.getText().toString())) {

                    Helpers.showCustomPopup(getActivity(), getString(R.string.ok), "", getString(R.string.national_id_with_birthday), false, true, new Helpers.OnClick() {
                        @Override
                        public void onAccept() {

                        }

                        @Override
                        public void onReject() {

                        }
                    });
                    return false;
                }
        }

        if (nationalIdEdit.getText().toString().isEmpty()) {

            Helpers.showCustomPopup(getActivity(), getString(R.string.ok), "", getString(R.string.please_enter_national_ID), false, true, new Helpers.OnClick() {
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

    /**
     * Builds the update request from the form and this session's picks, then sends it. For each
     * dependent field, a picked item wins when there is one, and the saved model value is used
     * otherwise. The ids follow the rules of the branch below.
     */
    public void sendUser(Context context) {
        if (model == null) {
            return;
        }

        if (maleRadio.isChecked()) {
            gender = 1;
            genderText = "male";
        } else if (femaleRadio.isChecked()) {
            gender = 2;
            genderText = "female";
        }
        else {
            gender = null;
            genderText = null;
        }

        UpdateProfileModel userInfo = new UpdateProfileModel();

        // The user id comes from the stored login in MyPreferenceManager, not from the profile
        // model.
        userInfo.setUserId(MyPreferenceManager.init(context).getUser().getUserId());
        userInfo.setName(nameEdit.getText().toString());
        // A governorate picked in this session wins over the saved one.
        if (selectedItemFromGogernorate != null) {
            userInfo.setGovernorateName(selectedItemFromGogernorate.getText());
            userInfo.setGovernorateId(selectedItemFromGogernorate.getId());
        } else {

            userInfo.setGovernorateName(model.getGovernorateName());
            userInfo.setGovernorateId(model.getGovernorateId());
        }
        // This branch goes by selectedGovernote_id, which is 0 until a governorate is picked in
        // this dialog session. A saved profile already in governorate 18 or 21 therefore goes
        // through the final else branch unless the governorate is picked again; there, whatever
        // was not picked is sent as saved, the drainage company and area included.
        if (selectedGovernote_id == 18) {
            if (objrelatedCompanySearchingResult != null) {
                userInfo.setWaterCompanyName(objrelatedCompanySearchingResult.getText());
            } else {
                userInfo.setWaterCompanyName(model.getWaterCompanyName());
            }
            userInfo.setWaterCompanyId((int) companyId);

            if (objRelatedDriangeCompanySearchingResult != null) {
                userInfo.setDrainageCompanyName(objRelatedDriangeCompanySearchingResult.getText());
            } else {
                userInfo.setDrainageCompanyName(model.getDrainageCompanyName());
            }
            userInfo.setDrainageCompanyId((int) relatedDriangeCompanyId);
            if (objRelatedAreaSearchingResult != null) {
                userInfo.setWaterAreaName(objRelatedAreaSearchingResult.getText());
            } else {
                userInfo.setWaterAreaName(model.getWaterAreaName());
            }
            userInfo.setWaterAreaId((int) relatedAreaId);
            // The drainage area name is taken from the drainage area selection when one exists,
            // and from the model otherwise.
            if (objRelatedDriangeAreaSearchingResult != null) {
                userInfo.setDrainageAreaName(objRelatedDriangeAreaSearchingResult.getText());
            } else {
                userInfo.setDrainageAreaName(model.getDrainageAreaName());
            }

            userInfo.setDrainageAreaId((int) relatedDriangeId);
            relatedDriangeCompanyId = 4;
            userInfo.setDrainageCompanyId((int) relatedDriangeCompanyId);

        }
        else  if (selectedGovernote_id == 21) {
            if (objrelatedCompanySearchingResult != null) {
                userInfo.setWaterCompanyName(objrelatedCompanySearchingResult.getText());
            } else {
                userInfo.setWaterCompanyName(model.getWaterCompanyName());
            }
            userInfo.setWaterCompanyId((int) companyId);

            if (objRelatedDriangeCompanySearchingResult != null) {
                userInfo.setDrainageCompanyName(objRelatedDriangeCompanySearchingResult.getText());
            } else {
                userInfo.setDrainageCompanyName(model.getDrainageCompanyName());
            }
            userInfo.setDrainageCompanyId((int) relatedDriangeCompanyId);
            if (objRelatedAreaSearchingResult != null) {
                userInfo.setWaterAreaName(objRelatedAreaSearchingResult.getText());
            } else {
                userInfo.setWaterAreaName(model.getWaterAreaName());
            }
            userInfo.setWaterAreaId((int) relatedAreaId);
            if (objRelatedDriangeAreaSearchingResult != null) {
                userInfo.setDrainageAreaName(objRelatedDriangeAreaSearchingResult.getText());
            } else {
                userInfo.setDrainageAreaName(model.getDrainageAreaName());
            }

            userInfo.setDrainageAreaId((int) relatedDriangeId);
            relatedDriangeCompanyId = 2;
            userInfo.setDrainageCompanyId((int) relatedDriangeCompanyId);

        } else {
            if (objrelatedCompanySearchingResult != null) {
                userInfo.setWaterCompanyName(objrelatedCompanySearchingResult.getText());
            } else {
                userInfo.setWaterCompanyName(model.getWaterCompanyName());
            }
            if (companyId != 0) {
                userInfo.setWaterCompanyId((int) companyId);
            } else
                userInfo.setWaterCompanyId(model.getWaterCompanyId());

            if (objRelatedAreaSearchingResult != null) {
                userInfo.setWaterAreaName(objRelatedAreaSearchingResult.getText());
            } else {
                userInfo.setWaterAreaName(model.getWaterAreaName());
            }
            // The water area id follows the area pick, not companyId, so it falls back to the
            // saved id whenever no area was picked.
            if (objRelatedAreaSearchingResult != null) {
                userInfo.setWaterAreaId((int) relatedAreaId);
            } else {
                userInfo.setWaterAreaId(model.getWaterAreaId());
            }
            if (objrelatedCompanySearchingResult != null) {
                userInfo.setDrainageCompanyName(objrelatedCompanySearchingResult.getText());
            } else {
                userInfo.setDrainageCompanyName(model.getDrainageCompanyName());
            }
            if (companyId != 0) {
                userInfo.setDrainageCompanyId((int) companyId);
            } else
                userInfo.setDrainageCompanyId(model.getDrainageCompanyId());


            if (objRelatedAreaSearchingResult != null) {
                userInfo.setDrainageAreaName(objRelatedAreaSearchingResult.getText());
            } else {
                userInfo.setDrainageAreaName(model.getDrainageAreaName());
            }
            if (objRelatedAreaSearchingResult != null) {
                userInfo.setDrainageAreaId((int) relatedAreaId);
            } else {
                userInfo.setDrainageAreaId(model.getDrainageAreaId());
            }

        }
        // dateFormatMap exists only after a pick in the date dialog. Its send-format entry is used
        // then, and the saved string is used otherwise.
        if (dateFormatMap != null) {
            userInfo.setBirthdate(dateFormatMap.get(Constants.DATE_FORMAT_TO_SEND_TXT).toString());
        } else {
            userInfo.setBirthdate(model.getBirthdate());
        }
        userInfo.setGender(genderText);
        userInfo.setGenderId(gender);

        // Optional fields such as subscription number, area number and email are sent as typed,
        // empty strings included.
        userInfo.setMobile(mobileEdit.getText().toString());
        userInfo.setAddress(addressEdit.getText().toString());
        userInfo.setSubscriptionNumber(subscriptionEdit.getText().toString());
        userInfo.setAreaNumber(areaNumberEdit.getText().toString());
        userInfo.setNationalId(nationalIdEdit.getText().toString());
        userInfo.setEmail(emailEdit.getText().toString());
        userInfo.setMessage("message");
        final BaseActivity activity = (BaseActivity) getActivity();
        retrofit.create(Restapi.class).updateUser(userInfo, BaseActivity.lang)
                .enqueue(new Callback<ProfileResponse>() {
                    @Override
                    public void onResponse(final Call<ProfileResponse> call, Response<ProfileResponse> response) {
                        // The button and progress bar are restored first, for every reply, before
                        // the body is read.
                        updateBtn.setVisibility(View.VISIBLE);
                        loadingProgressBar.setVisibility(View.GONE);

                        try {
                            // A non-zero success flag shows the toast and then closes the hosting
                            // activity. Zero shows the server's message and keeps the form open
                            // for another try.
                            if (response.body().getSuccess() != 0) {
                                Toast.makeText(getActivity(), getString(R.string.updated_successfully_text), Toast.LENGTH_SHORT).show();
                                   getActivity().finish();
                            } else {
                                Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();

                            }
                        } catch (Exception e) {
                            // A null body, which Retrofit gives for a non-2xx code, throws inside
                            // the try and ends here with the generic toast.
                            Toast.makeText(getActivity(), R.string.please_try_again, Toast.LENGTH_SHORT).show();

                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ProfileResponse> call, Throwable t) {
                        // A network failure only restores the button and shows no message.
                        updateBtn.setVisibility(View.VISIBLE);
                        loadingProgressBar.setVisibility(View.GONE);
                    }
                });

    }

    /**
     * Opens the place picker with PLACE_PICKER_REQUEST and disables the pin area until
     * onActivityResult re-enables it. If the intent cannot be built or started, the area is
     * re-enabled at once.
     */
    public void getLocation() {
        try {
            Intent intent = new PlacePicker.IntentBuilder().build(getActivity());
            startActivityForResult(intent, PLACE_PICKER_REQUEST);
            pinYourLocationLayout.setEnabled(false);

        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
            pinYourLocationLayout.setEnabled(true);

        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
            pinYourLocationLayout.setEnabled(true);

        } catch (Exception e) {
            pinYourLocationLayout.setEnabled(true);
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the place picker result is handled. The pin area is re-enabled for any result code,
        // cancel included.
        if (requestCode == PLACE_PICKER_REQUEST) {
            pinYourLocationLayout.setEnabled(true);

            if (resultCode == Activity.RESULT_OK) {
                // On RESULT_OK the picked place's address replaces whatever was typed, and its
                // coordinates are kept as strings. A cancelled pick leaves the address untouched.
                Place place = PlacePicker.getPlace(getActivity(), data);
                String toastMsg = String.format("Place: %s", place.getName());
                latLng = place.getLatLng();
                addressEdit.setText(place.getAddress());

                latitudestring = String.valueOf( latLng.latitude );
                longitudestring = String.valueOf( latLng.longitude );
            }
        }
    }

    // TODO: Rename method, update argument and hook method into UI event
    public void onButtonPressed(Uri uri) {

    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Row cache for the search dialogs; it holds the row's TextView in the view tag.
     */
    private class Holder {
        TextView name;

    }
   /**
    * Picked birthdate read by validate; null until onDateSet runs.
    */
   Calendar newDate;
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        newDate = Calendar.getInstance();
        startYear = year;
        startMonth = month + 1;
        startDay = day;
        newDate.set(startYear, month, startDay);

        dateFormatMap = Helpers.getDateFormat(String.valueOf(year), String.valueOf(month + 1), String.valueOf(day));

        // The view-format entry replaces the birthday text, and validate checks that text against
        // the national id.
        birthdayText.setText(dateFormatMap.get(Constants.DATE_FORMAT_TO_VIEW_TXT).toString());
        // +1 because january is zero
    }


}
