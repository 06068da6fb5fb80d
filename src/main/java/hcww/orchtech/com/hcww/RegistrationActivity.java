/*
 * Runs the sign-up screen. It loads governorates when the screen opens, then turns each pick into
 * further lookups: governorate 18 or 21 sets fixed water and drainage company ids and loads two
 * area lists, and any other governorate loads a company list, whose pick then loads its areas. The
 * asynchronous callbacks fill the obj_* lists, which the picker taps read, and the picks fill the
 * id fields that sendUser copies into the request. The send button must pass validate before
 * sendUser runs, because sendUser reads the birthday map that only a date pick fills. A successful
 * reply opens code entry, while a failed lookup or a 500 response offers a retry that relaunches
 * the screen.
 */
package hcww.orchtech.com.hcww;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import butterknife.Unbinder;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;

import hcww.orchtech.com.hcww.PViews.ValidationCodeEntryActivity;
import hcww.orchtech.com.hcww.ProjectConstants.ArabicNumbersConstants;
import hcww.orchtech.com.hcww.adapters.AreaSpinnerAdapter;
import hcww.orchtech.com.hcww.adapters.SpinnerAdapter;
import hcww.orchtech.com.hcww.pojo.AreaDropDownItem;
import hcww.orchtech.com.hcww.pojo.DeviceData;
import hcww.orchtech.com.hcww.pojo.RegistrationRequest;
import hcww.orchtech.com.hcww.pojo.RegistrationResponse;
import hcww.orchtech.com.hcww.pojo.SpinnerDropDownItem;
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

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The activity is its own date listener. onCreate passes it to the DatePickerDialog, so picking a
 * date calls onDateSet here.
 */
public class RegistrationActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {
    /**
     * ButterKnife fills these view fields in onCreate through ButterKnife.bind. They are null
     * before that call, and unbinder releases them in onDestroy.
     */
    @BindView(R.id.name_edit_text)
    TextInputEditText nameEdit;
    @BindView(R.id.name_layout)
    TextInputLayout nameLayout;
    @BindView(R.id.password_edit_text)
    TextInputEditText passwordEdit;
    @BindView(R.id.password_layout)
    TextInputLayout passwordLayout;
    @BindView(R.id.confirm_password_edit_text)
    TextInputEditText confirmPasswordEdit;
    @BindView(R.id.confirm_password_layout)
    TextInputLayout confirmPasswordLayout;
    @BindView(R.id.address_edit_text)
    TextInputEditText addressEdit;
    @BindView(R.id.address_layout)
    TextInputLayout addressLayout;
    @BindView(R.id.send_btn)
    Button sendBtn;
    @BindView(R.id.username_edit_text)
    TextInputEditText usernameEdit;
    @BindView(R.id.username_layout)
    TextInputLayout usernameLayout;
    @BindView(R.id.mobile_edit_text)
    TextInputEditText mobileEdit;
    @BindView(R.id.mobile_layout)
    TextInputLayout mobileLayout;
    @BindView(R.id.national_id_text)
    TextInputEditText national_id_text;
    @BindView(R.id.pin_location_layout)
    LinearLayout pinYourLocationLayout;
    @BindView(R.id.tv_please_enter_data)
    TextView tv_please_enter_data;
    @BindView(R.id.gender_group)
    RadioGroup genderGroup;
    @BindView(R.id.male_radio)
    RadioButton maleRadio;
    @BindView(R.id.female_radio)
    RadioButton femaleRadio;
    @BindView(R.id.birthday_text)
    TextView birthdayText;
    @BindView(R.id.birthday_layout)
    FrameLayout birthdayLayout;
    @BindView(R.id.loading_progress_bar)
    ProgressBar loadingProgressBar;

    /**
     * These TextViews stand in for spinners. A tap opens a search dialog through onclick, and the
     * chosen item's name is written back as their text, which validate later checks for emptiness.
     */
    @BindView(R.id.governorate_spinner)
    TextView governorateSpinner;
    @BindView(R.id.related_company_spinner)
    TextView relatedCompanySpinner;
    @BindView(R.id.related_area_spinner)
    TextView relatedAreaSpinner;
    @BindView(R.id.related_water_area_spinner)
    TextView relatedWaterAreaSpinner;
    @BindView(R.id.water_company_text)
    TextView waterCompanyText;
    @BindView(R.id.waterwaste_company_text)
    TextView waterWasteCompanyText;
    /**
     * Each checkbox is read only in sendUser, where its checked state becomes a true or false flag
     * in the request.
     */
    @BindView(R.id.motor_checkbox)
    CheckBox motorCheckBox;
    @BindView(R.id.journalist_checkbox)
    CheckBox journalistCheckBox;
    @BindView(R.id.terms_and_conditions_checkbox)
    CheckBox termsConditionsCheckBox;
    @BindView(R.id.water_tank_checkbox)
    CheckBox waterTankCheckBox;
    @BindView(R.id.terms_and_conditions_text)
    TextView termsConditionsText;


    SpinnerAdapter adapter;
    AreaSpinnerAdapter areaAdapter;
    Retrofit retrofit;
    private Unbinder unbinder;
    DatePickerDialog datePickerDialog;
    Calendar newDate;
    /**
     * Filled only by onDateSet. It holds both the display form and the send form of the birthday,
     * looked up by the two Constants keys.
     */
    Map dateFormatMap;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Set on every send tap, before validate, from the mobile field after
     * replaceNonstandardDigits. It is sent as both username and mobile and handed to the
     * code-entry screen.
     */
    String userMobileNumber;

    /**
     * Kept with a 1-based month, unlike DatePicker and Calendar, which count months from 0.
     */
    private int startDay;
    private int startYear;
    private int startMonth;
    private LatLng latLng;

    /**
     * These stay null until a place is picked in onActivityResult. sendUser then sends 0.0 for
     * whichever one is still null.
     */
    private String latitudestring;
    private String longitudestring;
    /**
     * Request code passed to startActivityForResult in getLocation. onActivityResult matches on it
     * to know a result came from the place picker.
     */
    private int PLACE_PICKER_REQUEST = 1;
    /**
     * Starts as null and is set only in sendUser, to 1 when male is checked or 2 when female is
     * checked. With neither checked it keeps its earlier value.
     */
    private Integer gender = null;

    /**
     * relatedCompanyId and relatedDriangeCompanyId are written only inside sendUser for
     * governorates 18 and 21. relatedWaterAreaId and relatedAreaId come from the two area pickers.
     */
    private long relatedCompanyId;
    private long relatedWaterAreaId;
    private long relatedDriangeCompanyId;
    private long relatedAreaId;
    /**
     * Replaced by a new instance each time a picker opens. The listeners read this field rather
     * than a local, so they always act on the dialog that is open now.
     */
    private CustomSearchDialogFragment customSearchDialogFragment;
    private long companyId;
    /**
     * One list shared by all four pickers. Each typed query clears it and refills it before
     * binding, so only the latest filter result is ever shown.
     */
    private List<SpinnerDropDownItem> searchResults = new ArrayList<>();
    /**
     * Each list stays null until its lookup succeeds. The matching picker handler returns early on
     * null, so a tap before loading finishes does nothing.
     */
    private List<SpinnerDropDownItem> obj_governotate;
    private AreaDropDownItem obj_relatedWaterArea;
    private List<SpinnerDropDownItem> obj_relatedCompany;
    private AreaDropDownItem obj_relatedArea;
    /**
     * Set to 3 and 4, or to 1 and 2, when governorate 18 or 21 is picked, and used to load the
     * water and drainage area lists.
     */
    private Long drainageCompanyId;
    private Long waterCompanyId;
    /**
     * Keeps its default of 0 until a governorate is picked. sendUser branches on it to choose
     * which company and area ids to send.
     */
    private int selectedGovernote_id;
    /**
     * lang is the numeric language sent with every API call (1 or 2). displayLang is the matching
     * code that onStart compares with the stored preference.
     */
    private String displayLang;
    private int lang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        // The Retrofit instance must be in place before getGovernorates runs at the end of
        // onCreate, and so must lang, which is set just below.
        retrofit = ((App) getApplication()).getNetComponent().getRetrofit();
        unbinder = ButterKnife.bind(this);

        // Set the analytics.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(RegistrationActivity.this);

        // Both display names are produced in the default locale, so the test holds only when the
        // configured language is English. Any other language, not only Arabic, selects lang 2 and
        // "ar".
        Locale locale = getResources().getConfiguration().locale;
        Log.e("current", locale.getDisplayLanguage());
        if (locale.getDisplayLanguage().equals(Locale.ENGLISH.getDisplayLanguage())) {  //en
            lang = 1;
            displayLang = "en";

        } else {   //ar
            lang = 2;
            displayLang = "ar";
        }


        // The dialog opens on today's date in the default time zone. Nothing is stored until the
        // user confirms a date.
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        datePickerDialog = new DatePickerDialog(this, this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        // toolbarText, logoImg and registerBtn are not declared in this class, so they come from
        // BaseActivity. Here they set the title and hide the logo and the register button.
        toolbarText.setText(getString(R.string.registration_title));
        logoImg.setVisibility(View.GONE);
        registerBtn.setVisibility(View.GONE);


        birthdayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePickerDialog.show();
            }
        });
        pinYourLocationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getLocation();
            }
        });
        // The button is swapped for the progress bar before validation. A failed validate swaps it
        // back right away; otherwise the sendUser callbacks restore it.
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendBtn.setVisibility(View.GONE);
                loadingProgressBar.setVisibility(View.VISIBLE);
                // Normalised here, before validate, so the stored number is ready for sendUser.
                // validate itself checks the raw field text.
                userMobileNumber =
                        ArabicNumbersConstants.replaceNonstandardDigits(mobileEdit.getText().toString());
                if (validate())
                    sendUser();
                else {
                    sendBtn.setVisibility(View.VISIBLE);
                    loadingProgressBar.setVisibility(View.GONE);
                }

            }
        });
        termsConditionsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RegistrationActivity.this, TermsAndConditionsActivity.class));
            }
        });

        // Called last, after lang is set, because the request carries lang.
        getGovernorates();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that arrives before bind ran.
        if (unbinder != null)
            unbinder.unbind();
    }


    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // DatePicker gives a 0-based month. Picking 5 March 1990 arrives as (1990, 2, 5):
        // startMonth becomes 3, newDate.set keeps 2 because Calendar is 0-based too, and Helpers
        // receives "1990", "3", "5".
        newDate = Calendar.getInstance();
        startYear = year;
        startMonth = month + 1;
        startDay = dayOfMonth;
        newDate.set(startYear, month, startDay);
        // Setting newDate and dateFormatMap together means validate's newDate check also
        // guarantees the map exists for sendUser.
        dateFormatMap = Helpers.getDateFormat(String.valueOf(year), String.valueOf(month + 1), String.valueOf(dayOfMonth));
        birthdayText.setText(dateFormatMap.get(Constants.DATE_FORMAT_TO_VIEW_TXT).toString());

    }

    /**
     * ButterKnife routes taps on all four picker views here. Each case passes its loaded list,
     * which may still be null, and the handlers ignore null.
     */
    @OnClick({R.id.governorate_spinner, R.id.related_company_spinner, R.id.related_area_spinner, R.id.related_water_area_spinner})
    void onclick(View v) {
        switch (v.getId()) {
            case R.id.governorate_spinner:
                handleGovernotrateSelection(obj_governotate);
                break;
            case R.id.related_company_spinner:
                handleRelatedCompanySelection(obj_relatedCompany);
                break;
            case R.id.related_area_spinner:
                handleRelatedAreaSelection(obj_relatedArea);
                break;
            case R.id.related_water_area_spinner:
                handleRelatedWaterAreaSelection(obj_relatedWaterArea);
                break;
        }
    }

    /**
     * Builds a fresh searchable dialog over the governorate list. Picking an item resets the
     * company and area text and then branches on the governorate id to decide which lookups run
     * next.
     */
    private void handleGovernotrateSelection(final List<SpinnerDropDownItem> items) {
        if (items == null) return;

        customSearchDialogFragment = CustomSearchDialogFragment.newInstance();
        customSearchDialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFragmentTheme);

        // A null query, which the code treats as the unfiltered case, binds the full list. Any
        // other text filters a copy into searchResults.
        customSearchDialogFragment.setRequesDatatListener(new StartSearchingListener() {
            @Override
            public void OnStartSearching(String newText) {
                if (newText == null) {
                    customSearchDialogFragment.onDataBind(items);
                } else {
                    // The match is a case-insensitive substring test, so typing "ab" keeps an item
                    // whose text is "Cab", and an empty string keeps every item.
                    searchResults.clear();
                    for (SpinnerDropDownItem item : items) {
                        if (item.getText().toLowerCase().contains(newText.toLowerCase())) {
                            searchResults.add(item);
                        }
                    }
                    customSearchDialogFragment.onDataBind(searchResults);
                }
            }
        });

        // A view-holder adapter: a new row is inflated only when no recycled row is passed in, and
        // a recycled row reuses the TextView stored in its tag.
        CustomSearchAdapter adapter = new CustomSearchAdapter(this, new OnViewReadyListener<SpinnerDropDownItem>() {
            @SuppressLint("InflateParams")
            @Override
            public View onViewReady(int position, SpinnerDropDownItem item, View rowView) {
                Holder holder;
                // The inflate call has no parent, which is why the lint warning is suppressed.
                // Layout params from the row root are not applied.
                if (rowView == null) {
                    rowView = LayoutInflater.from(RegistrationActivity.this).inflate(R.layout.search_item, null, false);

                    holder = new Holder();
                    holder.name = (TextView) rowView.findViewById(R.id.tv_name);
                    rowView.setTag(holder);

                } else {
                    holder = (Holder) rowView.getTag();
                }

                if (item != null) {
                    holder.name.setText(item.getText());
                }

                return rowView;
            }
        });
        customSearchDialogFragment.setAdapter(adapter);
        // The dialog is dismissed first. Then the dependent company and area labels are cleared so
        // that names from an earlier governorate no longer show.
        customSearchDialogFragment.setOnItemSelectedListener(new OnItemSelectedListener<SpinnerDropDownItem>() {

            @Override
            public void onItemSelected(SpinnerDropDownItem item, View mView) {
                Log.e("onItemSelected", "name>>>> " + item.getText());
                Log.e("onItemSelected", "id>>>> " + item.getId());

                customSearchDialogFragment.DismissView(RegistrationActivity.this, mView);
                clearTextView(relatedCompanySpinner, R.string.related_company);
                clearTextView(relatedAreaSpinner, R.string.related_area);

                governorateSpinner.setText(item.getText());
                selectedGovernote_id = item.getId();

                // Governorates 18 and 21 have fixed water and drainage companies
                if (item.getId() == 18) {
                    Log.e("governorateSpinner", "18clicked");

                    relatedCompanySpinner.setVisibility(View.GONE);
                    waterCompanyText.setVisibility(View.VISIBLE);
                    waterWasteCompanyText.setVisibility(View.VISIBLE);
                    relatedWaterAreaSpinner.setVisibility(View.VISIBLE);

                    // Governorate 18 hides the company picker and shows the water area picker.
                    // Water company 3 loads into obj_relatedWaterArea and drainage company 4 loads
                    // into obj_relatedArea.
                    waterCompanyId = 3L;
                    drainageCompanyId = 4L;
                    getWaterArea(waterCompanyId);
                    getRelatedArea(drainageCompanyId);

                } else if (item.getId() == 21) {
                    Log.e("governorateSpinner", "21clicked");

                    relatedCompanySpinner.setVisibility(View.GONE);
                    waterCompanyText.setVisibility(View.VISIBLE);
                    waterWasteCompanyText.setVisibility(View.VISIBLE);
                    relatedWaterAreaSpinner.setVisibility(View.VISIBLE);

                    // Governorate 21 follows the same path as 18, but with water company 1 and
                    // drainage company 2.
                    waterCompanyId = 1L;
                    drainageCompanyId = 2L;
                    getWaterArea(waterCompanyId);
                    getRelatedArea(drainageCompanyId);

                } else {
                    Log.e("governorateSpinner", "else");

                    waterCompanyText.setVisibility(View.GONE);
                    waterWasteCompanyText.setVisibility(View.GONE);
                    relatedCompanySpinner.setVisibility(View.VISIBLE);
                    relatedWaterAreaSpinner.setVisibility(View.GONE);
                    // For every other governorate the company picker is shown and the water area
                    // picker hidden. Area lookup waits until a company is picked.
                    getRelatedCompany(item.getId());
                }
            }
        });
        customSearchDialogFragment.show(getFragmentManager(), "dialog");
    }

    /**
     * Clearing the text lets the hint string show again in its place.
     */
    private void clearTextView(TextView textView, int resId) {
        textView.setText("");
        textView.setHint(getResources().getString(resId));
    }

    /**
     * Same dialog setup as the governorate picker. A pick shows the company name, loads its areas
     * into obj_relatedArea and stores companyId for sendUser.
     */
    void handleRelatedCompanySelection(final List<SpinnerDropDownItem> items) {
        if (items == null) return;

        customSearchDialogFragment = CustomSearchDialogFragment.newInstance();
        customSearchDialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFragmentTheme);

        customSearchDialogFragment.setRequesDatatListener(new StartSearchingListener() {
            @Override
            public void OnStartSearching(String newText) {
                if (newText == null) {
                    customSearchDialogFragment.onDataBind(items);
                } else {
                    searchResults.clear();
                    for (SpinnerDropDownItem item : items) {
                        if (item.getText().toLowerCase().contains(newText.toLowerCase())) {
                            searchResults.add(item);
                        }
                    }
                    customSearchDialogFragment.onDataBind(searchResults);
                }
            }
        });

        CustomSearchAdapter adapter = new CustomSearchAdapter(this, new OnViewReadyListener<SpinnerDropDownItem>() {
            @SuppressLint("InflateParams")
            @Override
            public View onViewReady(int position, SpinnerDropDownItem item, View rowView) {
                Holder holder;
                if (rowView == null) {
                    rowView = LayoutInflater.from(RegistrationActivity.this).inflate(R.layout.search_item, null, false);

                    holder = new Holder();
                    holder.name = (TextView) rowView.findViewById(R.id.tv_name);
                    rowView.setTag(holder);

                } else {
                    holder = (Holder) rowView.getTag();
                }

                if (item != null) {
                    holder.name.setText(item.getText());
                }

                return rowView;
            }
        });
        customSearchDialogFragment.setAdapter(adapter);
        customSearchDialogFragment.setOnItemSelectedListener(new OnItemSelectedListener<SpinnerDropDownItem>() {

            @Override
            public void onItemSelected(SpinnerDropDownItem item, View mView) {
                Log.e("onItemSelected", "name>>>> " + item.getText());
                Log.e("onItemSelected", "id>>>> " + item.getId());

                // getRelatedArea is started before companyId is stored. Both use item.getId(), so
                // the order does not change the result.
                relatedCompanySpinner.setText(item.getText());
                getRelatedArea(item.getId());
                companyId = item.getId();

                customSearchDialogFragment.DismissView(RegistrationActivity.this, mView);
            }
        });
        customSearchDialogFragment.show(getFragmentManager(), "dialog");
    }


    /**
     * Filters and shows items.getAreas(). Only areas whose getIsHCWWArea() is true can be chosen.
     */
    void handleRelatedAreaSelection(final AreaDropDownItem items) {
        if (items == null) return;

        customSearchDialogFragment = CustomSearchDialogFragment.newInstance();
        customSearchDialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFragmentTheme);

        customSearchDialogFragment.setRequesDatatListener(new StartSearchingListener() {
            @Override
            public void OnStartSearching(String newText) {
                if (newText == null) {
                    customSearchDialogFragment.onDataBind(items.getAreas());
                } else {
                    searchResults.clear();
                    for (SpinnerDropDownItem item : items.getAreas()) {
                        if (item.getText().toLowerCase().contains(newText.toLowerCase())) {
                            searchResults.add(item);
                        }
                    }
                    customSearchDialogFragment.onDataBind(searchResults);
                }
            }
        });

        CustomSearchAdapter adapter = new CustomSearchAdapter(this, new OnViewReadyListener<SpinnerDropDownItem>() {
            @SuppressLint("InflateParams")
            @Override
            public View onViewReady(int position, SpinnerDropDownItem item, View rowView) {
                Holder holder;
                if (rowView == null) {
                    rowView = LayoutInflater.from(RegistrationActivity.this).inflate(R.layout.search_item, null, false);

                    holder = new Holder();
                    holder.name = (TextView) rowView.findViewById(R.id.tv_name);
                    rowView.setTag(holder);

                } else {
                    holder = (Holder) rowView.getTag();
                }

                if (item != null) {
                    holder.name.setText(item.getText());
                }

                return rowView;
            }
        });
        customSearchDialogFragment.setAdapter(adapter);
        customSearchDialogFragment.setOnItemSelectedListener(new OnItemSelectedListener<SpinnerDropDownItem>() {

            @Override
            public void onItemSelected(SpinnerDropDownItem item, View mView) {
                Log.e("onItemSelected", "name>>>> " + item.getText());
                Log.e("onItemSelected", "id>>>> " + item.getId());

                // A non-flagged area shows the list's own getNotCmsAreaMessage in a dialog, leaves
                // the search dialog open and keeps relatedAreaId unchanged.
                if (item.getIsHCWWArea()) {
                    relatedAreaSpinner.setText(item.getText());
                    relatedAreaId = item.getId();
                    customSearchDialogFragment.DismissView(RegistrationActivity.this, mView);

                } else {
                    Utils.showDialogNotCmsArea(RegistrationActivity.this, items.getNotCmsAreaMessage());
                }
            }
        });
        customSearchDialogFragment.show(getFragmentManager(), "dialog");
    }

    /**
     * Shown only for governorates 18 and 21. A pick sets relatedWaterAreaId, which sendUser sends
     * as the water area id in those two cases.
     */
    void handleRelatedWaterAreaSelection(final AreaDropDownItem items) {
        if (items == null) return;

        customSearchDialogFragment = CustomSearchDialogFragment.newInstance();
        customSearchDialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFragmentTheme);

        customSearchDialogFragment.setRequesDatatListener(new StartSearchingListener() {
            @Override
            public void OnStartSearching(String newText) {
                if (newText == null) {
                    customSearchDialogFragment.onDataBind(items.getAreas());
                } else {
                    searchResults.clear();
                    for (SpinnerDropDownItem item : items.getAreas()) {
                        if (item.getText().toLowerCase().contains(newText.toLowerCase())) {
                            searchResults.add(item);
                        }
                    }
                    customSearchDialogFragment.onDataBind(searchResults);
                }
            }
        });

        CustomSearchAdapter adapter = new CustomSearchAdapter(this, new OnViewReadyListener<SpinnerDropDownItem>() {
            @SuppressLint("InflateParams")
            @Override
            public View onViewReady(int position, SpinnerDropDownItem item, View rowView) {
                Holder holder;
                if (rowView == null) {
                    rowView = LayoutInflater.from(RegistrationActivity.this).inflate(R.layout.search_item, null, false);

                    holder = new Holder();
                    holder.name = (TextView) rowView.findViewById(R.id.tv_name);
                    rowView.setTag(holder);

                } else {
                    holder = (Holder) rowView.getTag();
                }

                if (item != null) {
                    holder.name.setText(item.getText());
                }

                return rowView;
            }
        });
        customSearchDialogFragment.setAdapter(adapter);
        customSearchDialogFragment.setOnItemSelectedListener(new OnItemSelectedListener<SpinnerDropDownItem>() {

            @Override
            public void onItemSelected(SpinnerDropDownItem item, View mView) {
                Log.e("onItemSelected", "name>>>> " + item.getText());
                Log.e("onItemSelected", "id>>>> " + item.getId());

                relatedWaterAreaSpinner.setText(item.getText());
                relatedWaterAreaId = item.getId();

                customSearchDialogFragment.DismissView(RegistrationActivity.this, mView);
            }
        });
        customSearchDialogFragment.show(getFragmentManager(), "dialog");
    }

    /**
     * Row cache stored in each inflated view's tag so that findViewById runs once per row.
     */
    private class Holder {
        TextView name;
    }

    /**
     * Loads the governorate list for the current lang into obj_governotate. Until it succeeds the
     * governorate picker ignores taps.
     */
    private void getGovernorates() {
        retrofit.create(Restapi.class).getAllGovernorates(lang)
                .enqueue(new Callback<List<SpinnerDropDownItem>>() {
                    @Override
                    public void onResponse(Call<List<SpinnerDropDownItem>> call, Response<List<SpinnerDropDownItem>> response) {
                        // Only a 2xx response stores the body. Other error codes, except 500,
                        // leave the list as it was and show nothing.
                        if (response.isSuccessful())

                            obj_governotate = response.body();

                        // A 500 response offers a retry that finishes this screen and restarts it
                        // with the same intent, so all lookups run again from scratch.
                        if (response.code() == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                            showRetry(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    finish();
                                    startActivity(getIntent());
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Call<List<SpinnerDropDownItem>> call, Throwable t) {
                        // A transport failure offers the same relaunch retry as a 500 response.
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
     * Loads the area list for a water company into obj_relatedWaterArea, with the same error
     * handling as the other lookups.
     */
    private void getWaterArea(long companyId) {
        // The id is narrowed to int for the API. A long above Integer.MAX_VALUE would wrap to a
        // different number.
        retrofit.create(Restapi.class).getAreasyByCompanyId(lang, (int) companyId)
                .enqueue(new Callback<AreaDropDownItem>() {
                    @Override
                    public void onResponse(Call<AreaDropDownItem> call, Response<AreaDropDownItem> response) {
                        if (response.isSuccessful())
                            obj_relatedWaterArea = response.body();

                        if (response.code() == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                            showRetry(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    finish();
                                    startActivity(getIntent());
                                }
                            });
                        }

                    }

                    @Override
                    public void onFailure(Call<AreaDropDownItem> call, Throwable t) {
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
     * Loads the companies for a governorate into obj_relatedCompany, which the company picker
     * reads on its next tap.
     */
    private void getRelatedCompany(long id) {
        retrofit.create(Restapi.class).getCompaniesByGovernorateId(lang, (int) id)
                .enqueue(new Callback<List<SpinnerDropDownItem>>() {
                    @Override
                    public void onResponse(Call<List<SpinnerDropDownItem>> call, Response<List<SpinnerDropDownItem>> response) {
                        if (response.isSuccessful())

                            obj_relatedCompany = response.body();

                        if (response.code() == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                            showRetry(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    finish();
                                    startActivity(getIntent());
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Call<List<SpinnerDropDownItem>> call, Throwable t) {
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
     * Loads a company's areas into obj_relatedArea. It serves both the drainage area for
     * governorates 18 and 21 and the single area for other governorates.
     */
    private void getRelatedArea(long id) {
        retrofit.create(Restapi.class).getAreasyByCompanyId(lang, (int) id)
                .enqueue(new Callback<AreaDropDownItem>() {
                    @Override
                    public void onResponse(Call<AreaDropDownItem> call, Response<AreaDropDownItem> response) {
                        // Only this lookup calls hideProgress, and it does so before checking the
                        // response, so it runs for both success and error codes.
                        hideProgress();
                        if (response.isSuccessful())
                            obj_relatedArea = response.body();

                        if (response.code() == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                            showRetry(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    finish();
                                    startActivity(getIntent());
                                }
                            });
                        }

                    }

                    @Override
                    public void onFailure(Call<AreaDropDownItem> call, Throwable t) {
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
     * Called only after validate passes. It reads the form into a RegistrationRequest, adds device
     * data and posts it. The send button stays hidden until a callback restores it.
     */
    public void sendUser() {
        // The push token is read at send time and may be null if Firebase has not issued one yet.
        String token = FirebaseInstanceId.getInstance().getToken();

        // Neither radio is required by validate, so gender can still be null here if nothing was
        // ever checked.
        if (maleRadio.isChecked())
            gender = 1;
        else if (femaleRadio.isChecked())
            gender = 2;


        final RegistrationRequest registerRequest = new RegistrationRequest();
        DeviceData deviceData = new DeviceData();
        // The normalised mobile number serves as the username.
        registerRequest.setUsername(userMobileNumber);
        // The password goes through the same digit replacement as the mobile and national id
        // before it is sent.
        registerRequest.setPassword(ArabicNumbersConstants.replaceNonstandardDigits(passwordEdit.getText().toString()));
        registerRequest.setName(nameEdit.getText().toString());
        registerRequest.setGenderId(gender);
        registerRequest.setMobile(userMobileNumber);
        // dateFormatMap is set only in onDateSet; validate refuses a missing birthday first.
        registerRequest.setBirthdate(dateFormatMap.get(Constants.DATE_FORMAT_TO_SEND_TXT).toString());
        registerRequest.setNationalId(ArabicNumbersConstants.replaceNonstandardDigits(national_id_text.getText().toString()));
        // An unpicked location sends 0.0 for latitude and 0.0 for longitude.
        if (latitudestring != null)
            registerRequest.setLatitude(Double.valueOf(latitudestring));
        else
            registerRequest.setLatitude(0.0);

        if (longitudestring != null)
            registerRequest.setLongitude(Double.valueOf(longitudestring));
        else
            registerRequest.setLongitude(0.0);

        if (journalistCheckBox.isChecked())
            registerRequest.setIsJournalist(true);
        else
            registerRequest.setIsJournalist(false);
        registerRequest.setAddress(addressEdit.getText().toString());
        // The request carries the governorate id, which stays 0 if none was picked, although
        // validate requires a governorate name first.
        registerRequest.setGovernerateId(selectedGovernote_id);

//        for governorates 18 and 21 add the fixed water company & drainage company & water area & drainage area
        if (selectedGovernote_id == 18) {
            // The fixed company ids match the ones set in the governorate picker, and each area id
            // comes from its own picker: water area from relatedWaterAreaId, drainage area from
            // relatedAreaId.
            relatedCompanyId = 3;
            relatedDriangeCompanyId = 4;
            registerRequest.setWaterCompanyId((int) relatedCompanyId);
            registerRequest.setDrainageCompanyId((int) relatedDriangeCompanyId);
            registerRequest.setWaterAreaId((int) relatedWaterAreaId);
            registerRequest.setDrainageAreaId((int) relatedAreaId);
        } else if (selectedGovernote_id == 21) {
            relatedCompanyId = 1;
            relatedDriangeCompanyId = 2;
            registerRequest.setWaterCompanyId((int) relatedCompanyId);
            registerRequest.setDrainageCompanyId((int) relatedDriangeCompanyId);
            registerRequest.setWaterAreaId((int) relatedWaterAreaId);
            registerRequest.setDrainageAreaId((int) relatedAreaId);
        }else if(selectedGovernote_id != 21|| selectedGovernote_id != 18){
//        user choose gouvernate
            registerRequest.setWaterCompanyId((int) companyId);
            // Any other governorate sends the one picked company and area for both the water and
            // the drainage fields.
            registerRequest.setWaterAreaId((int) relatedAreaId);
            registerRequest.setDrainageCompanyId((int) companyId);// same as the water company
            registerRequest.setDrainageAreaId((int) relatedAreaId);// same as the water area
        }

        if (motorCheckBox.isChecked())
            registerRequest.setContainMotor(true);
        else
            registerRequest.setContainMotor(false);

        if (waterTankCheckBox.isChecked())
            registerRequest.setContainWaterTank(true);
        else
            registerRequest.setContainWaterTank(false);

        // Build.SERIAL supplies the device serial, and the type id marks the client kind.
        deviceData.setSerial(Build.SERIAL);
        deviceData.setTypeId(1);//AndroidApp
        deviceData.setNotificationToken(token);
        registerRequest.setDeviceData(deviceData);

        showProgress();
        // version stays null if the package lookup fails, and the request is still sent with that
        // null.
        String version = null;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The request posts asynchronously with lang and the app version, and the callbacks run
        // once the server replies or the call fails.
        retrofit.create(Restapi.class).sendUser(registerRequest,lang, version).enqueue(new Callback<RegistrationResponse>() {
            @Override
            public void onResponse(Call<RegistrationResponse> call, Response<RegistrationResponse> response) {
                // Restored before the success check so that every response brings the button back.
                sendBtn.setVisibility(View.VISIBLE);
                loadingProgressBar.setVisibility(View.GONE);
                // Any non-zero success code moves on to code entry; zero shows the server message
                // and an error status or empty body asks to try again, keeping the user here.
                if (response.body() != null && response.body().getSuccess() != 0) {
                    hideProgress();
                    Toast.makeText(getApplicationContext(), response.body().getMessage(),
                            Toast.LENGTH_SHORT).show();
                    // The code-entry screen receives a flag marking the source, the entered phone
                    // number, and the whole response body as a Serializable extra. This screen
                    // then finishes, so back does not return to the form.
                    Intent intent = new Intent(RegistrationActivity.this, ValidationCodeEntryActivity.class);
                    intent.putExtra("FromRegistrationActivity", true);
                    intent.putExtra("UserPhoneNumberEntered", userMobileNumber);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userDataRegistered", response.body());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();

                } else {
                    // A null body shows the generic try-again text. Otherwise the server's message
                    // is shown, with no-op handlers for either button.
                    Helpers.showCustomPopup(RegistrationActivity.this, getString(R.string.ok), "", response.body() != null ? response.body().getMessage() : getString(R.string.please_try_again), false, true, new Helpers.OnClick() {
                        @Override
                        public void onAccept() {
                        }

                        @Override
                        public void onReject() {
                        }
                    });

                }
                // hideProgress runs again after both branches, so the progress state is cleared
                // whichever branch ran.
                hideProgress();
            }

            // A network failure restores the button and hides the progress; no message is shown.
            @Override
            public void onFailure(Call<RegistrationResponse> call, Throwable t) {
                sendBtn.setVisibility(View.VISIBLE);
                loadingProgressBar.setVisibility(View.GONE);
                hideProgress();

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.hideSoftKey(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PLACE_PICKER_REQUEST) {
            // The pin button is re-enabled on every result from the picker, including a cancel,
            // because getLocation disabled it.
            pinYourLocationLayout.setEnabled(true);
            if (resultCode == RESULT_OK) {
                Place place = PlacePicker.getPlace(RegistrationActivity.this, data);
                String.format("Place: %s", place.getName());
                latLng = place.getLatLng();
                // The picked place's address overwrites whatever was typed, and its coordinates
                // are kept as strings for sendUser.
                addressEdit.setText(place.getAddress());
                latitudestring = String.valueOf(latLng.latitude);
                longitudestring = String.valueOf(latLng.longitude);
            }
        }
    }


    /**
     * Opens the place picker. The pin layout is disabled while the picker is up so that repeated
     * taps cannot launch it twice.
     */
    public void getLocation() {
        try {
            PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
            Intent intent = builder.build(RegistrationActivity.this);
            startActivityForResult(intent, PLACE_PICKER_REQUEST);
            // Disabled only after startActivityForResult returns without throwing. Any exception
            // leaves it enabled.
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

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing one popup with an
     * OK button and returning false. The send click then restores the button. True means every
     * rule passed.
     */
    public boolean validate() {

        if (Validation.isEditTextEmpty(nameEdit)) {
            Helpers.showCustomPopup(this, getString(R.string.ok), "", getString(R.string.please_enter_fullname), false, true, new Helpers.OnClick() {
                @Override
                public void onAccept() {
                }

                @Override
                public void onReject() {
                }
            });
            return false;
        }
        // Runs only after the name proved non-empty, so an empty name shows the enter-name message
        // rather than the invalid-name one.
        if (Validation.isUserNameInvalid(nameEdit)) {
            Helpers.showCustomPopup(this, getString(R.string.ok), "", getString(R.string.name_not_valid), false, true, new Helpers.OnClick() {
                @Override
                public void onAccept() {
                }

                @Override
                public void onReject() {
                }
            });
            return false;
        }

        if (Validation.isEditTextEmpty(passwordEdit)) {
            Helpers.showCustomPopup(this, getString(R.string.ok), "", getString(R.string.please_enter_password), false, true, new Helpers.OnClick() {
                @Override
                public void onAccept() {
                }

                @Override
                public void onReject() {
                }
            });
            return false;
        }
        // The length check follows the emptiness check, so an empty password never reaches it.
        if (Validation.isPasswordTooShort(passwordEdit)) {
            Helpers.showCustomPopup(this, getString(R.string.ok), "", getString(R.string.password_not_valid), false, true, new Helpers.OnClick() {
                @Override
                public void onAccept() {
                }

                @Override
                public void onReject() {
                }
            });
            return false;
        }
        if (Validation.isEditTextEmpty(confirmPasswordEdit)) {
            Helpers.showCustomPopup(this, getString(R.string.ok), "", getString(R.string.re_type_your_password), false, true, new Helpers.OnClick() {
                @Override
                public void onAccept() {
                }

                @Override
                public void onReject() {
                }
            });
            return false;
        }
        // Runs only when both password fields are filled, comparing them through passwordLayout as
        // well.
        if (Validation.isPasswordMismatch(passwordEdit, passwordLayout, confirmPasswordEdit)) {
            Helpers.showCustomPopup(this, getString(R.string.ok), "", getString(R.string.password_not_match), false, true, new Helpers.OnClick() {
                @Override
                public void onAccept() {
                }

                @Override
                public void onReject() {
                }
            });
            return false;

        }


        // A national id that was entered is checked for length on the raw text. When a birthday is
        // also shown, the id is checked against it after digit replacement.
        if (!national_id_text.getText().toString().isEmpty()) {
            if (!Validation.validNationalIDLength(national_id_text.getText().toString())) {
                Helpers.showCustomPopup(this, getString(R.string.ok), "", getString(R.string.lenght_of_national_id), false, true, new Helpers.OnClick() {
                    @Override
                    public void onAccept() {
                    }

                    @Override
                    public void onReject() {
                    }
                });
                return false;
            }

            // If no birthday is shown yet, the id is not cross-checked here. The later newDate
            // check then rejects the missing date.
            if (!birthdayText.getText().toString().isEmpty()) {
                if (!Validation.validNationalIDWithBithday(
                        ArabicNumbersConstants.replaceNonstandardDigits(national_id_text.getText().toString()),
                        birthdayText.getText().toString())) {
                    Helpers.showCustomPopup(this, getString(R.string.ok), "", getString(R.string.national_id_with_birthday), false, true, new Helpers.OnClick() {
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
        }
        // Reached only when the block above passed or was skipped. An empty id fails here.
        if (national_id_text.getText().toString().isEmpty()) {

            Helpers.showCustomPopup(this, getString(R.string.ok), "", getString(R.string.please_enter_national_ID), false, true, new Helpers.OnClick() {
                @Override
                public void onAccept() {
                }

                @Override
                public void onReject() {
                }
            });
            return false;
        }

        // A missing birthday, or a true result, rejects it with the age-over-16 message.
        if (newDate == null || Validation.validateCalender(newDate)) {
            Helpers.showCustomPopup(this, getString(R.string.ok), "", getString(R.string.age_over_16_text), false, true, new Helpers.OnClick() {
                @Override
                public void onAccept() {
                }

                @Override
                public void onReject() {
                }
            });
            return false;
        }

        // Mobile checks run on the raw field text, not on userMobileNumber.
        if (Validation.isEditTextEmpty(mobileEdit)) {
            Helpers.showCustomPopup(this, getString(R.string.ok), "", getString(R.string.please_enter_phone), false, true, new Helpers.OnClick() {
                @Override
                public void onAccept() {
                }

                @Override
                public void onReject() {
                }
            });
            return false;
        }

        // Runs only on a non-empty mobile, so the enter-phone message takes priority.
        if (Validation.isInvalidMobile(mobileEdit.getText().toString())) {
            Helpers.showCustomPopup(this, getString(R.string.ok), "", getString(R.string.mobile_not_valid), false, true, new Helpers.OnClick() {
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
            Helpers.showCustomPopup(this, getString(R.string.ok), "", getString(R.string.please_enter_address), false, true, new Helpers.OnClick() {
                @Override
                public void onAccept() {
                }

                @Override
                public void onReject() {
                }
            });
            return false;
        }
        // A governorate name must be shown before any company or area check runs.
        if (Validation.isTextViewEmpty(governorateSpinner)) {
            Helpers.showCustomPopup(this, getString(R.string.ok), "", getString(R.string.please_choose_governorate), false, true, new Helpers.OnClick() {
                @Override
                public void onAccept() {
                }

                @Override
                public void onReject() {
                }
            });
            return false;
        }

        else if (relatedCompanySpinner.getVisibility() == View.VISIBLE && Validation.isTextViewEmpty(relatedCompanySpinner)) {

            // The company is required only while its picker is visible, which excludes
            // governorates 18 and 21.
            Helpers.showCustomPopup(this, getString(R.string.ok), "", getString(R.string.please_choose_related_company_text), false, true, new Helpers.OnClick() {
                @Override
                public void onAccept() {
                }

                @Override
                public void onReject() {
                }
            });
            return false;
        }
        else if (relatedAreaSpinner.getVisibility() == View.VISIBLE || relatedWaterAreaSpinner.getVisibility() == View.VISIBLE) {
            // Whenever either area picker is visible, the related area text must be non-empty,
            // since both the single area and the drainage area are written to that view.
            if (Validation.isTextViewEmpty(relatedAreaSpinner)) {
                Helpers.showCustomPopup(this, getString(R.string.ok), "", getString(R.string.please_choose_related_area_text), false, true, new Helpers.OnClick() {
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


        // The terms checkbox is checked last, so all field errors appear before this one.
        if (!Validation.validateCheckbox(termsConditionsCheckBox)) {
            Helpers.showCustomPopup(this, getString(R.string.ok), "", getString(R.string.accept_terms_text), false, true, new Helpers.OnClick() {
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
        // Matching languages return early, which is the normal case once the locale and the
        // preference agree.
        if (displayLang.equals(MyPreferenceManager.init(RegistrationActivity.this).getLang()))
            return;
        finish();
        startActivity(getIntent());
    }
}
