/*
 * Collects a water-service complaint from a user and posts it to the server. The user picks a
 * location through three search dialogs in a chain: the governorate list loads the company list, a
 * company loads the area list, and an area reloads the complaint categories for the current
 * companyId. A category loads the complaint types, and a type sets complaintTypeId. For a
 * signed-in user, getRegisteredLocation and setDataInView fill the same ids, lists and texts from
 * the saved profile, so the chain can start partly complete. sendComplaint reads the shared fields
 * (areaId, complaintTypeId, file, latitudestring, longitudestring and the checkbox states) only
 * after validateForm passes and the user is signed in.
 */
package hcww.orchtech.com.hcww;

import android.app.ActionBar;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSpinner;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.analytics.FirebaseAnalytics;

import hcww.orchtech.com.hcww.adapters.AreaSpinnerAdapter;
import hcww.orchtech.com.hcww.adapters.ComplaintSpinnerAdapter;
import hcww.orchtech.com.hcww.adapters.SpinnerAdapter;
import hcww.orchtech.com.hcww.controller.ProfileController;
import hcww.orchtech.com.hcww.pojo.AreaDropDownItem;
import hcww.orchtech.com.hcww.pojo.ComplaintResponse;
import hcww.orchtech.com.hcww.pojo.ComplaintSpinnerDropDownItem;
import hcww.orchtech.com.hcww.pojo.ProfileLocationModel;
import hcww.orchtech.com.hcww.pojo.ProfileModel;
import hcww.orchtech.com.hcww.pojo.SpinnerDropDownItem;
import hcww.orchtech.com.hcww.system.App;
import hcww.orchtech.com.hcww.system.MyPreferenceManager;
import hcww.orchtech.com.hcww.system.Restapi;
import hcww.orchtech.com.hcww.utils.Helpers;
import hcww.orchtech.com.hcww.utils.Utils;
import hcww.orchtech.com.hcww.utils.Validation;
import hcww.orchtech.com.hcww.utils.search.CustomSearchAdapter;
import hcww.orchtech.com.hcww.utils.search.CustomSearchDialogFragment;
import hcww.orchtech.com.hcww.utils.search.OnItemSelectedListener;
import hcww.orchtech.com.hcww.utils.search.OnViewReadyListener;
import hcww.orchtech.com.hcww.utils.search.StartSearchingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implementing PermissionCallbacks lets EasyPermissions report the outcome of the storage and
 * camera request to onPermissionsGranted and onPermissionsDenied, after onRequestPermissionsResult
 * forwards the raw result to it.
 */
public class ComplaintActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    // Drop Down spinner
    @BindView(R.id.governorate_spinner)
    TextView governorateSpinner;
    /**
     * These location fields are plain TextViews, not spinners. Tapping one goes through onclick to
     * a search dialog, and validateForm checks whether their text is empty rather than checking
     * any stored id.
     */
    @BindView(R.id.related_company_spinner)
    TextView relatedCompanySpinner;
    @BindView(R.id.related_area_spinner)
    TextView relatedAreaSpinner;

    /**
     * Both complaint spinners get a prompt row with id -1 at position 0 on every load, and their
     * item listeners ignore that row.
     */
    @BindView(R.id.complaint_type_spinner)
    AppCompatSpinner complaintTypeSpinner;
    @BindView(R.id.complaint_category_spinner)
    AppCompatSpinner complaintCategorySpinner;
    /**
     * The address is required by validateForm. It is cleared whenever a governorate, company or
     * area is picked, and after the server accepts a complaint.
     */
    @BindView(R.id.address_edit_text)
    TextInputEditText address_edit_text;
    /**
     * Only category 1 makes this second checkbox row, the first row and the drop-down section
     * visible; the other categories leave their visibility as it was.
     */
    @BindView(R.id.checkbox2_linear)
    LinearLayout checkBox2Linear;

    SpinnerAdapter adapter;
    AreaSpinnerAdapter areaAdapter;
    /**
     * complaintTypeAdapter stays null until the first types response arrives. That is why the
     * second-level dialog buttons check it for null before clearing it.
     */
    ComplaintSpinnerAdapter complaintCategoryAdapter, complaintTypeAdapter;

    /**
     * The five water checkboxes are unchecked, enabled or disabled, and recoloured each time a
     * category is picked. Their checked state is sent as the strings true or false.
     */
    @BindView(R.id.taste_checkbox)
    CheckBox tasteCheckBox;
    @BindView(R.id.smell_checkbox)
    CheckBox smellCheckBox;
    @BindView(R.id.color_checkbox)
    CheckBox colorCheckBox;
    @BindView(R.id.motor_checkbox)
    CheckBox motorExistenceCheckBox;
    @BindView(R.id.water_tank_checkbox)
    CheckBox waterTankCheckBox;

    @BindView(R.id.drop_down_linear)
    LinearLayout dropDownLinear;
    @BindView(R.id.checkbox_linear)
    LinearLayout checkBoxLinear;

    @BindView(R.id.taken_img)
    ImageView takenImg;
    @BindView(R.id.add_img)
    ImageView addImg;
    @BindView(R.id.send_btn)
    Button sendBtn;
    @BindView(R.id.loading_progress_bar)
    ProgressBar loadingProgressBar;
    @BindView(R.id.write_complaint_edit)
    TextInputEditText writeComplaintEdit;
    @BindView(R.id.write_complaint_edit_layout)
    TextInputLayout writeComplaintLayout;
    @BindView(R.id.complaint_scroll_view)
    ScrollView complaintScroll;
    @BindView(R.id.pin_location_layout)
    LinearLayout pinYourLocationLayout;
    @BindView(R.id.pin_your_location_text)
    TextView pinYourLocationText;


    /**
     * REQUEST_CODE_CAMERA serves both as the permission request code and as the EasyImage camera
     * request code; onPermissionsDenied acts only on this code.
     */
    public static final int REQUEST_CODE_CAMERA = 10;
    public static final int REQUEST_CODE_GALLERY = 11;

    /**
     * Both the storage and the camera permission must be held before openImage shows the camera
     * and gallery chooser.
     */
    String[] perms = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.CAMERA};
    /**
     * The chooser labels are read once in onCreate. openImage then matches the tapped label
     * against the same string resources to decide which source to open.
     */
    String camera;
    String gallery;
    private AlertDialog.Builder builder;
    private String[] items;
    private Dialog dialog;
    /**
     * body is reset to null at the start of every send. It carries the image part only when file
     * is set.
     */
    private MultipartBody.Part body;
    private RequestBody name;

    /**
     * file holds the last picked image. It is cleared after an accepted complaint, and a null
     * value means the request carries no image part.
     */
    File file;
    Long id, complaintTypeId;
    /**
     * areaId comes either from the registered location or from an area pick that is an HCWW area,
     * and it is sent as areaid.
     */
    long areaId;
    /**
     * Both ids start at 0. companyId is the value getComplaintCategory uses when an area is
     * picked, so it must follow the company shown on screen.
     */
    long governorateId = 0, companyId = 0;

    Retrofit retrofit;

    /**
     * The three selection handlers share this one field. Each handler replaces it with a new
     * instance, and the listeners of that instance read the field when they run.
     */
    private CustomSearchDialogFragment customSearchDialogFragment;

    //    Related Area Spinner
    private AreaDropDownItem obj_relatedArea;
    /**
     * The governorate and company lists stay null until their requests succeed. The selection
     * handlers return at once on null, so an early tap opens no dialog.
     */
    private List<SpinnerDropDownItem> obj_relatedCompany;
    private List<SpinnerDropDownItem> obj_governorate;

    private String TAG = ComplaintActivity.class.getSimpleName();
    /**
     * The place picker uses request code 1, which is distinct from the image codes 10 and 11, so
     * onActivityResult can tell the pin result apart from EasyImage results.
     */
    private int PLACE_PICKER_REQUEST = 1;
    private LatLng latLng;
    /**
     * Both coordinate strings stay null until a place is picked, and they return to null after an
     * accepted complaint. sendComplaint adds lat and long only when they are non-null.
     */
    private String latitudestring, longitudestring;
    /**
     * All three search dialogs share this list. Each search clears it and refills it with the
     * matching items.
     */
    private List<SpinnerDropDownItem> searchResults = new ArrayList<>();

    //    For Second Level Dialog
    private Dialog secondLevelDialog;
    /**
     * These buttons belong to secondLevelDialog, which setSecondLevelDialog builds once in
     * onCreate.
     */
    private Button secondLevelDialogCancelBtn,secondLevelDialogYesBtn;

    //    For Not Belong Dialog
    private Dialog notBelongDialog;
    /**
     * The not-belong dialog and its controls are assigned only by setNotBelongDialog.
     */
    private Button notBelongDialogOkayBtn;
    private TextView notBelongTxt;

    /**
     * lang is 1 for English and 2 otherwise. It is passed to every list request and selects the
     * English or Arabic server message after a send.
     */
    private int lang;
    /**
     * displayLang is compared in onStart with the language stored in preferences.
     */
    private String displayLang;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * The client is connected in onResume and disconnected in onPause.
     */
    GoogleApiClient client;

    /**
     * secondLevel is a nullable Boolean, so it has three states: true, false, and not yet loaded.
     */
    private Boolean secondLevel;

    private String cmsAreaTxt;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this).unbind();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        // The Retrofit instance must be fetched before the requests started at the end of
        // onCreate, because every request method calls create on it.
        retrofit = ((App) getApplication()).getNetComponent().getRetrofit();
        // Binding happens after setContentView so the annotated views exist. The toolbar views
        // used below are declared outside this class.
        ButterKnife.bind(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        /**
         * Checking current Locale
         */
        Locale current = getResources().getConfiguration().locale;
        Log.e(TAG, "current" + current.getDisplayLanguage());
        // The display name of the current locale's language is compared with that of English. An
        // English locale gives lang 1 and en, and any other locale, for example French, gives lang
        // 2 and ar.
        if (current.getDisplayLanguage().equals(Locale.ENGLISH.getDisplayLanguage())) {
            lang = 1;
            displayLang = "en";
        } else {
            lang = 2;
            displayLang = "ar";
        }


        // Sign-in options asking for the email are registered together with the location API on
        // one client. That client is built here but connected only in onResume.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        client = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

//        Prepared the toolbar
        toolbarText.setText(getString(R.string.complaint_text));
        // The checkboxes start grey so they look disabled until a category sets their state and
        // colour.
        registerBtn.setVisibility(View.GONE);
        logoImg.setVisibility(View.GONE);
        tasteCheckBox.setTextColor(Color.GRAY);
        smellCheckBox.setTextColor(Color.GRAY);
        colorCheckBox.setTextColor(Color.GRAY);
        waterTankCheckBox.setTextColor(Color.GRAY);
        motorExistenceCheckBox.setTextColor(Color.GRAY);

        // The labels are cached so that openImage can build the chooser items without looking them
        // up again.
        camera = getResources().getString(R.string.camera_text);
        gallery = getResources().getString(R.string.gallery_text);
        pinYourLocationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress shown here is hidden when the place picker returns.
                showProgress();
                getLocation();
            }
        });
        /**
         * Opening an alert dialog which will prompt the select camera and gallery
         */
        addImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When both permissions are held the chooser opens at once. Otherwise a request is
                // made under REQUEST_CODE_CAMERA, and since onPermissionsGranted only logs, the
                // user taps again after granting to open the chooser.
                if (EasyPermissions.hasPermissions(ComplaintActivity.this, perms)) {
                    openImage();
                } else {
                    // A null rationale is passed, so no custom rationale text is supplied to
                    // EasyPermissions.
                    EasyPermissions.requestPermissions(ComplaintActivity.this, null,
                            REQUEST_CODE_CAMERA, perms);
                }
            }
        });


        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sign-in is checked before validation. The send button is then hidden and the
                // progress bar shown until the send callback restores them on a response or a
                // failure.
                if (MyPreferenceManager.init(ComplaintActivity.this).isUserSigned()) {
                    if (validateForm()) {
                        sendBtn.setVisibility(View.GONE);
                        loadingProgressBar.setVisibility(View.VISIBLE);
                        sendComplaint();
                    }
                } else {
                    Toast.makeText(ComplaintActivity.this, getString(R.string.please_sign_in_first), Toast.LENGTH_SHORT).show();
                }
            }
        });
        /**
         * Get all registered user location and complaint category(which needs to get the company id)
         */
        if (MyPreferenceManager.init(this).isUserSigned()) {
            // Both profile requests are asynchronous and can finish in either order.
            // getRegisteredLocation supplies the ids and lists, and setDataInView supplies only
            // the visible names and address.
            getRegisteredLocation();
            setDataInView();
        }
        /**
         * Get List of All Governorate
         */
        getGovernorates();
        // The second-level dialog must exist before onResume dismisses it and before a category
        // pick can show it, so it is built at the end of onCreate.
        setSecondLevelDialog();
    }

    /**
     * Fills the location texts and the address from the profile through ProfileController. A null
     * profile changes nothing, and a null address keeps the field as it is.
     */
    private void setDataInView() {
        ProfileController.getProfilee(this, retrofit, new ProfileController.onProfileRespons() {
            @Override
            public void onSuccess(ProfileModel profileModel) {
                if (profileModel == null) {
                    return;
                }else{
                    // Once the profile names fill these texts, validateForm's company and area
                    // checks pass even before any area has been picked in this screen.
                    governorateSpinner.setText(profileModel.getGovernorateName());
                    relatedCompanySpinner.setText(profileModel.getWaterCompanyName());
                    relatedAreaSpinner.setText(profileModel.getWaterAreaName());
                    if (profileModel.getAddress() != null) {
                        address_edit_text.setText(profileModel.getAddress());
                    }
                }
            }
        });
    }

    //                    Build the second level dialog
    public  void setSecondLevelDialog(){
        // The dialog ignores touches outside it. Both buttons put the category spinner back on its
        // prompt row and empty the type list, and Yes also opens ProfileActivity.
        secondLevelDialog=new Dialog(this);
        secondLevelDialog.setContentView(R.layout.second_level_dialog);
        secondLevelDialogCancelBtn=(Button) secondLevelDialog.findViewById(R.id.cancel_btn);
        secondLevelDialog.setCanceledOnTouchOutside(false);
        secondLevelDialogYesBtn=(Button)secondLevelDialog.findViewById(R.id.yes_btn);
        secondLevelDialogYesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position 0 is the prompt row with id -1, which the category listener ignores, so
                // moving to it starts no types request.
                complaintCategorySpinner.setSelection(0);
                if (complaintTypeAdapter != null) {
                    complaintTypeAdapter.clear();
                }
                secondLevelDialog.dismiss();
                Intent intent=new Intent(ComplaintActivity.this,ProfileActivity.class);
               startActivity(intent);
               // Finishing here removes the complaint screen from the back stack, so a later
               // return builds it anew through onCreate.
               finish();
            }
        });

        secondLevelDialogCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                complaintCategorySpinner.setSelection(0);
                if (complaintTypeAdapter != null) {
                    complaintTypeAdapter.clear();
                }
                secondLevelDialog.dismiss();
            }
        });

    }
    //                    Build the not belong dialog
    public  void setNotBelongDialog(){
        // Builds a full-width dialog that cannot be cancelled. Its only button dismisses it and
        // closes the activity.
        notBelongDialog=new Dialog(this);
        notBelongDialog.setContentView(R.layout.not_belong_dialog);
        notBelongDialogOkayBtn = (Button)notBelongDialog.findViewById(R.id.okay_btn);
        notBelongTxt =(TextView)notBelongDialog.findViewById(R.id.not_belong_txt);
        notBelongDialog.setCancelable(false);
        notBelongDialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.WRAP_CONTENT);
        notBelongDialogOkayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notBelongDialog.dismiss();
                finish();
            }
        });

    }
    /**
     * Get complaint category which needs a company id
     *
     * @param companyId
     */
    private void getComplaintCategory(long companyId) {
        // Loads the categories for a company. This runs after the registered location arrives and
        // again after every area pick, and each successful load resets the category spinner to its
        // prompt row.
        showProgress();
        retrofit.create(Restapi.class).getComplaintsClasses(lang, companyId).
                enqueue(new Callback<List<ComplaintSpinnerDropDownItem>>() {
                    @Override
                    public void onResponse(Call<List<ComplaintSpinnerDropDownItem>> call, Response<List<ComplaintSpinnerDropDownItem>> response) {
                        // Only code 200 fills the spinner. Code 500 offers a retry, and the retry
                        // click restarts this activity with its own intent.
                        if (response.code() == 200) {
                            hideProgress();
                            /**
                             * fill the category list spinner
                             * give the first field in the spinner a specific text
                             */
                            ComplaintSpinnerDropDownItem promptItem = new ComplaintSpinnerDropDownItem();
                            promptItem.setText(getString(R.string.complaint_category));
                            promptItem.setId(-1);
                            // The server list is prepended with a prompt row of id -1, so the
                            // first visible row is the category hint and not a real category.
                            response.body().add(0, promptItem);
                            // Each response builds a new adapter and a new listener. The previous
                            // category selection and its listener are therefore dropped.
                            complaintCategoryAdapter = new ComplaintSpinnerAdapter(ComplaintActivity.this, response.body());
                            complaintCategorySpinner.setVisibility(View.VISIBLE);
                            complaintCategorySpinner.setAdapter(complaintCategoryAdapter);
                            /**
                             * add click listener to category list spinner
                             * the complaint types are loaded with the selected category id
                             * if the clicked item has a value of 3 and the user has no second level, we show a dialog
                             * telling the user he has to update the account in order to create this complaint
                             * otherwise the water quality check boxes are reset and enabled depending on the category
                             */
                            complaintCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                                    // Only ids 1, 2, 3, 4 and 7 load types and reset the
                                    // checkboxes. Any other id leaves both the types and the
                                    // checkboxes as they were.
                                    if (id != -1) {
                                        if (id == 1) {
                                            getComplaintType(id);
                                            // Category 1 shows the drop-down and both checkbox
                                            // rows, and of the five checkboxes enables only water
                                            // tank and motor.
                                            dropDownLinear.setVisibility(View.VISIBLE);
                                            checkBoxLinear.setVisibility(View.VISIBLE);
                                            checkBox2Linear.setVisibility(View.VISIBLE);
                                            tasteCheckBox.setChecked(false);
                                            colorCheckBox.setChecked(false);
                                            smellCheckBox.setChecked(false);
                                            waterTankCheckBox.setChecked(false);
                                            motorExistenceCheckBox.setChecked(false);
                                            tasteCheckBox.setEnabled(false);
                                            colorCheckBox.setEnabled(false);
                                            smellCheckBox.setEnabled(false);
                                            waterTankCheckBox.setEnabled(true);
                                            motorExistenceCheckBox.setEnabled(true);
                                            tasteCheckBox.setTextColor(Color.GRAY);
                                            smellCheckBox.setTextColor(Color.GRAY);
                                            colorCheckBox.setTextColor(Color.GRAY);
                                            waterTankCheckBox.setTextColor(getResources().getColor(R.color.home_color1));
                                            motorExistenceCheckBox.setTextColor(getResources().getColor(R.color.home_color1));

                                        }
                                        // Categories 2 and 7, and category 3 with second level,
                                        // load their types and leave all five checkboxes
                                        // unchecked, disabled and grey.
                                        if (id == 2) {
                                            getComplaintType(id);
                                            tasteCheckBox.setChecked(false);
                                            colorCheckBox.setChecked(false);
                                            smellCheckBox.setChecked(false);
                                            waterTankCheckBox.setChecked(false);
                                            motorExistenceCheckBox.setChecked(false);
                                            tasteCheckBox.setEnabled(false);
                                            colorCheckBox.setEnabled(false);
                                            smellCheckBox.setEnabled(false);
                                            waterTankCheckBox.setEnabled(false);
                                            motorExistenceCheckBox.setEnabled(false);
                                            tasteCheckBox.setTextColor(Color.GRAY);
                                            colorCheckBox.setTextColor(Color.GRAY);
                                            smellCheckBox.setTextColor(Color.GRAY);
                                            waterTankCheckBox.setTextColor(Color.GRAY);
                                            motorExistenceCheckBox.setTextColor(Color.GRAY);
                                        }
                                        if (id == 3) {
                                            // secondLevel is assigned only in
                                            // getRegisteredLocation's success callback, which is
                                            // also the only caller that loads categories before
                                            // any area is picked. Without second level, or while it
                                            // is unknown because that request failed, the dialog
                                            // offers the profile screen, and both of its buttons
                                            // move the spinner back to the prompt.
                                            if (!Boolean.TRUE.equals(secondLevel)) {
                                                secondLevelDialog.show();
                                            } else {
                                                getComplaintType(id);
                                                tasteCheckBox.setChecked(false);
                                                colorCheckBox.setChecked(false);
                                                smellCheckBox.setChecked(false);
                                                waterTankCheckBox.setChecked(false);
                                                motorExistenceCheckBox.setChecked(false);
                                                tasteCheckBox.setEnabled(false);
                                                colorCheckBox.setEnabled(false);
                                                smellCheckBox.setEnabled(false);
                                                waterTankCheckBox.setEnabled(false);
                                                motorExistenceCheckBox.setEnabled(false);
                                                tasteCheckBox.setTextColor(Color.GRAY);
                                                colorCheckBox.setTextColor(Color.GRAY);
                                                smellCheckBox.setTextColor(Color.GRAY);
                                                waterTankCheckBox.setTextColor(Color.GRAY);
                                                motorExistenceCheckBox.setTextColor(Color.GRAY);
                                            }
                                        }
                                        // Category 4 is the only one that enables all five
                                        // checkboxes, including taste, smell and colour, and
                                        // colours them with home_color1.
                                        if (id == 4) {
                                            getComplaintType(id);
                                            tasteCheckBox.setChecked(false);
                                            colorCheckBox.setChecked(false);
                                            smellCheckBox.setChecked(false);
                                            waterTankCheckBox.setChecked(false);
                                            motorExistenceCheckBox.setChecked(false);
                                            tasteCheckBox.setEnabled(true);
                                            smellCheckBox.setEnabled(true);
                                            colorCheckBox.setEnabled(true);
                                            waterTankCheckBox.setEnabled(true);
                                            motorExistenceCheckBox.setEnabled(true);
                                            waterTankCheckBox.setTextColor(getResources().getColor(R.color.home_color1));
                                            motorExistenceCheckBox.setTextColor(getResources().getColor(R.color.home_color1));
                                            tasteCheckBox.setTextColor(getResources().getColor(R.color.home_color1));
                                            colorCheckBox.setTextColor(getResources().getColor(R.color.home_color1));
                                            smellCheckBox.setTextColor(getResources().getColor(R.color.home_color1));

                                        }
                                        if (id == 7) {
                                            getComplaintType(id);
                                            tasteCheckBox.setChecked(false);
                                            colorCheckBox.setChecked(false);
                                            smellCheckBox.setChecked(false);
                                            waterTankCheckBox.setChecked(false);
                                            motorExistenceCheckBox.setChecked(false);
                                            tasteCheckBox.setEnabled(false);
                                            colorCheckBox.setEnabled(false);
                                            smellCheckBox.setEnabled(false);
                                            waterTankCheckBox.setEnabled(false);
                                            motorExistenceCheckBox.setEnabled(false);
                                            tasteCheckBox.setTextColor(Color.GRAY);
                                            colorCheckBox.setTextColor(Color.GRAY);
                                            smellCheckBox.setTextColor(Color.GRAY);
                                            waterTankCheckBox.setTextColor(Color.GRAY);
                                            motorExistenceCheckBox.setTextColor(Color.GRAY);
                                        }

                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });

                        }
                        if (response.code() == 500) {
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
                    public void onFailure(Call<List<ComplaintSpinnerDropDownItem>> call, Throwable t) {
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
     * Get complaint types which depends on category id
     *
     * @param id
     */
    private void getComplaintType(final long id) {
        // Loads the types for a category id and shows progress until a 200 response hides it. This
        // request runs whenever a handled category is picked.
        showProgress();
        retrofit.create(Restapi.class).getComplaintsTypes(lang, id).
                enqueue(new Callback<List<ComplaintSpinnerDropDownItem>>() {
                    @Override
                    public void onResponse(Call<List<ComplaintSpinnerDropDownItem>> call, Response<List<ComplaintSpinnerDropDownItem>> response) {
                        if (response.code() == 200) {
                            hideProgress();
                            /**
                             * fill the types list spinner
                             */
                            ComplaintSpinnerDropDownItem promptItem = new ComplaintSpinnerDropDownItem();
                            promptItem.setText(getString(R.string.complaint_types));
                            promptItem.setId(-1);
                            // A prompt row with id -1 is prepended so that the first visible type
                            // is the hint.
                            response.body().add(0, promptItem);
                            // Each call replaces the type adapter and its listener.
                            // complaintTypeId is not reset here and keeps its last value until a
                            // real type is picked.
                            complaintTypeAdapter = new ComplaintSpinnerAdapter(ComplaintActivity.this, response.body());
                            complaintTypeSpinner.setAdapter(complaintTypeAdapter);
                            complaintTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                                    // A selection of the prompt row leaves complaintTypeId at the
                                    // last real type id; complaintTypeId stays null until a real type
                                    // has been selected once.
                                    if (id != -1)
                                    complaintTypeId = id;
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });

                        }
                        if (response.code() == 500) {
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
                    public void onFailure(Call<List<ComplaintSpinnerDropDownItem>> call, Throwable t) {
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
     * Get registered location which a user has chosen in the profile activity
     * (governorate id, company id, area id, second level)
     */
    private void getRegisteredLocation() {
        // Runs only for a signed-in user, because it reads the user id from the stored user. A
        // failure is ignored, which leaves the ids at 0 and secondLevel null.
        retrofit.create(Restapi.class).getRegistredLocation(MyPreferenceManager.init(this).
                getUser().getUserId()).enqueue(new Callback<ProfileLocationModel>() {
            @Override
            public void onResponse(Call<ProfileLocationModel> call, Response<ProfileLocationModel> response) {
                if (response.isSuccessful()) {
                    // The company id is passed straight from the response, so this categories
                    // request does not depend on the companyId assignment that follows it.
                    getComplaintCategory(response.body().getWaterCompanyId());
                    governorateId = response.body().getGovernorateId();
                    companyId = response.body().getWaterCompanyId();
                    areaId = response.body().getWaterAreaId();
                    secondLevel = response.body().getSecondLevel();
                    Log.e(TAG, "responseAreaId" + areaId + "  ");
                    // Loading the company and area lists for the registered ids lets the user
                    // reopen those dialogs without first picking a governorate again.
                    getRelatedCompany(governorateId);
                    getRelatedArea(companyId);

                }
            }

            @Override
            public void onFailure(Call<ProfileLocationModel> call, Throwable t) {

            }
        });
    }

    /**
     * Governorate Spinner selection will get a custom search dialog to enable a user to search for the
     * item that he wants
     *
     * @param obj_governorate
     */
    private void handleGovernotrateSelection(final List<SpinnerDropDownItem> obj_governorate) {
        // Returns without building a dialog while the governorate list has not loaded.
        if (null == obj_governorate) return;
        customSearchDialogFragment = CustomSearchDialogFragment.newInstance();
        customSearchDialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFragmentTheme);
        customSearchDialogFragment.setRequesDatatListener(new StartSearchingListener() {
            @Override
            public void OnStartSearching(String searchText) {
                // A null search text shows the full list. Any other text keeps the items whose
                // lowercased text contains it, so NOR matches an item named North Area.
                if (searchText == null) {
                    customSearchDialogFragment.onDataBind(obj_governorate);
                } else {
                    searchResults.clear();
                    for (SpinnerDropDownItem item : obj_governorate) {
                        if (item.getText().toLowerCase().contains(searchText.toLowerCase())) {
                            searchResults.add(item);
                        }
                    }
                    customSearchDialogFragment.onDataBind(searchResults);
                }
            }
        });
        // Rows reuse recycled views through a Holder stored in the view tag, and a row is left
        // without text when its item is null.
        CustomSearchAdapter customSearchAdapter = new CustomSearchAdapter(this, new OnViewReadyListener<SpinnerDropDownItem>() {
            @Override
            public View onViewReady(int position, final SpinnerDropDownItem item, View convertView) {
                Holder holder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(ComplaintActivity.this)
                            .inflate(R.layout.search_item, null, false);
                    holder = new Holder();
                    holder.name = (TextView) convertView.findViewById(R.id.tv_name);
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
        customSearchDialogFragment.setAdapter(customSearchAdapter);
        customSearchDialogFragment.setOnItemSelectedListener(new OnItemSelectedListener<SpinnerDropDownItem>() {
            @Override
            public void onItemSelected(SpinnerDropDownItem item, View v) {
                Log.e("onItemSelected", "name>>>> " + item.getText());
                Log.e("onItemSelected", "id>>>> " + item.getId());
                customSearchDialogFragment.DismissView(ComplaintActivity.this, v);
                // Picking a governorate empties the company and area texts back to their hints.
                // The old company list stays until the new one arrives.
                clearTextView(relatedCompanySpinner, R.string.related_company);
                clearTextView(relatedAreaSpinner, R.string.related_area);
                governorateSpinner.setText(item.getText());
                // Dropping the area list makes the area dialog return early until a company is
                // picked and its areas have loaded.
                obj_relatedArea = null;
                getRelatedCompany(item.getId());
                governorateId = item.getId();
                address_edit_text.getText().clear();

            }
        });
        customSearchDialogFragment.show(getFragmentManager(), "dialog");
    }

    @OnClick({R.id.governorate_spinner, R.id.related_company_spinner,
            R.id.related_area_spinner})
    void onclick(View view) {
        // Each tap passes the list that is current at that moment, so a tap before a list loads
        // reaches a handler that returns at once.
        switch (view.getId()) {
            case R.id.governorate_spinner:
                handleGovernotrateSelection(obj_governorate);
                break;
            case R.id.related_company_spinner:
                handleRelatedCompanySelection(obj_relatedCompany);
                break;
            case R.id.related_area_spinner:
                handleRelatedAreaSelection(obj_relatedArea);
                break;
        }
    }

    /**
     * Emptying the text lets the given hint show in its place.
     */
    private void clearTextView(TextView textView, int id) {
        textView.setText("");
        textView.setHint(getResources().getString(id));
    }

    /**
     * get all governorates in the current language
     */
    private void getGovernorates() {
        // Governorates load for every user, signed in or not, and on any response the progress is
        // hidden before the status code is checked.
        showProgress();
        retrofit.create(Restapi.class).getAllGovernorates(lang).
                enqueue(new Callback<List<SpinnerDropDownItem>>() {
                    @Override
                    public void onResponse(Call<List<SpinnerDropDownItem>> call, Response<List<SpinnerDropDownItem>> response) {
                        hideProgress();
                        if (response.isSuccessful()) {
                            // Any 2xx response stores the list, while only code 500 offers a
                            // retry.
                            obj_governorate = response.body();

                        }
                        if (response.code() == 500) {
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
     * Opens a searchable dialog over the company list of the current governorate. It works the
     * same way as the governorate dialog, but its pick loads areas.
     */
    void handleRelatedCompanySelection(final List<SpinnerDropDownItem> obj_relatedCompany) {
        if (null == obj_relatedCompany) return;
        customSearchDialogFragment = CustomSearchDialogFragment.newInstance();
        customSearchDialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFragmentTheme);
        customSearchDialogFragment.setRequesDatatListener(new StartSearchingListener() {
            @Override
            public void OnStartSearching(String searchText) {
                if (searchText == null) {
                    customSearchDialogFragment.onDataBind(obj_relatedCompany);
                } else {
                    searchResults.clear();
                    for (SpinnerDropDownItem item : obj_relatedCompany) {
                        if (item.getText().toLowerCase().contains(searchText.toLowerCase())) {
                            searchResults.add(item);
                        }
                    }
                    customSearchDialogFragment.onDataBind(searchResults);
                }
            }
        });
        CustomSearchAdapter customSearchAdapter = new CustomSearchAdapter(this, new OnViewReadyListener<SpinnerDropDownItem>() {
            @Override
            public View onViewReady(int position, final SpinnerDropDownItem item, View convertView) {
                Holder holder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(ComplaintActivity.this).
                            inflate(R.layout.search_item, null, false);
                    holder = new Holder();
                    holder.name = (TextView) convertView.findViewById(R.id.tv_name);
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
        customSearchDialogFragment.setAdapter(customSearchAdapter);
        customSearchDialogFragment.setOnItemSelectedListener(new OnItemSelectedListener<SpinnerDropDownItem>() {
            @Override
            public void onItemSelected(SpinnerDropDownItem item, View v) {
                Log.e("onItemSelected", "name>>>> " + item.getText());
                Log.e("onItemSelected", "id>>>> " + item.getId());
                relatedCompanySpinner.setText(item.getText());
                // A company pick invalidates the area below it, so its text goes back to the hint
                // and an area must be picked again. The previous area list stays in place until
                // the new one arrives.
                clearTextView(relatedAreaSpinner, R.string.related_area);
                getRelatedArea(item.getId());
                // companyId is updated after getRelatedArea starts, and the areas request uses the
                // item id directly. areaId is not reset, but the emptied area text makes
                // validateForm ask for an area again.
                companyId = item.getId();
                customSearchDialogFragment.DismissView(ComplaintActivity.this, v);
                address_edit_text.getText().clear();
            }
        });
        customSearchDialogFragment.show(getFragmentManager(), "dialog");
    }

    /**
     * get all related companies depends on governorate id
     *
     * @param id
     */
    private void getRelatedCompany(final long id) {
        // Loads the companies of a governorate. The long id is narrowed to int for the request,
        // which is exact only while the id fits in the int range.
        showProgress();
        retrofit.create(Restapi.class).getCompaniesByGovernorateId(lang, (int) id)
                .enqueue(new Callback<List<SpinnerDropDownItem>>() {
                    @Override
                    public void onResponse(Call<List<SpinnerDropDownItem>> call, Response<List<SpinnerDropDownItem>> response) {
                        hideProgress();
                        if (response.isSuccessful()){
                            obj_relatedCompany = response.body();
                        }
                        if (response.code() == 500) {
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
     * Opens a searchable dialog over the areas in the area response. It returns early when that
     * response is not loaded or was dropped by a governorate pick.
     */
    void handleRelatedAreaSelection(final AreaDropDownItem obj_relatedArea) {
        if (null == obj_relatedArea) return;
        customSearchDialogFragment = CustomSearchDialogFragment.newInstance();
        customSearchDialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFragmentTheme);
        customSearchDialogFragment.setRequesDatatListener(new StartSearchingListener() {
            @Override
            public void OnStartSearching(String searchText) {
                if (searchText == null) {
                    customSearchDialogFragment.onDataBind(obj_relatedArea.getAreas());
                } else {
                    searchResults.clear();
                    for (SpinnerDropDownItem item : obj_relatedArea.getAreas()) {
                        if (item.getText().toLowerCase().contains(searchText.toLowerCase())) {
                            searchResults.add(item);
                        }
                    }
                    customSearchDialogFragment.onDataBind(searchResults);
                }
            }
        });
        CustomSearchAdapter customSearchAdapter = new CustomSearchAdapter(this, new OnViewReadyListener<SpinnerDropDownItem>() {
            @Override
            public View onViewReady(int position, final SpinnerDropDownItem item, View convertView) {
                Holder holder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(ComplaintActivity.this).
                            inflate(R.layout.search_item, null, false);
                    holder = new Holder();
                    holder.name = (TextView) convertView.findViewById(R.id.tv_name);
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
        customSearchDialogFragment.setAdapter(customSearchAdapter);
        customSearchDialogFragment.setOnItemSelectedListener(new OnItemSelectedListener<SpinnerDropDownItem>() {
            @Override
            public void onItemSelected(SpinnerDropDownItem item, View v) {
                Log.e("onItemSelected", "name>>>> " + item.getText());
                Log.e("onItemSelected", "id>>>> " + item.getId());
                // Categories are reloaded for the chosen company even when the area is not an
                // HCWW area. In that case the message is shown, the search dialog stays open and
                // the area text and areaId are left unchanged.
                if (!item.getIsHCWWArea()){
                    // The message shown comes from the same area response that supplied the list.
                    Utils.showDialogNotCmsArea(ComplaintActivity.this,obj_relatedArea.getNotCmsAreaMessage());
                }else{
                    relatedAreaSpinner.setText(item.getText());
                    areaId = item.getId();
                    customSearchDialogFragment.DismissView(ComplaintActivity.this, v);
                }
                // The categories are loaded for companyId, which holds the last company picked or
                // the registered one.
                getComplaintCategory(companyId);
                address_edit_text.getText().clear();
            }
        });
        customSearchDialogFragment.show(getFragmentManager(), "dialog");
    }

    /**
     * gets areas depending on a company id
     *
     * @param id
     */
    private void getRelatedArea(long id) {
        // The area response is a single object that holds both the area list and the message shown
        // for non-HCWW areas.
        showProgress();
        retrofit.create(Restapi.class).getAreasyByCompanyId(lang,
                (int) id).enqueue(new Callback<AreaDropDownItem>() {
            @Override
            public void onResponse(Call<AreaDropDownItem> call, Response<AreaDropDownItem> response) {
                hideProgress();
                if (response.isSuccessful()){
                    obj_relatedArea = response.body();
                }
                if (response.code() == 500) {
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
     * Holder caches the name TextView of a search row so that recycled rows avoid a repeated
     * findViewById.
     */
    private class Holder {
        TextView name;
    }


    /***
     * Open camera or gallery depending on which one is chosen
     */
    private void openImage() {
        // Builds a two-item chooser of camera and gallery. A tap outside both does nothing because
        // neither branch matches.
        items = new String[]{camera, gallery};
        builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.choose_picture));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                // The tapped label is compared with the string resources rather than with its
                // position. Camera opens under request code 10 and gallery under code 11.
                if (items[item].equals(getString(R.string.camera_text))) {
                    EasyImage.openCamera(ComplaintActivity.this, REQUEST_CODE_CAMERA);

                } else if (items[item].equals(getString(R.string.gallery_text))) {

                    EasyImage.openGallery(ComplaintActivity.this, REQUEST_CODE_GALLERY);
                }
            }
        });
        dialog = builder.create();
        dialog.show();
    }


    /***
     * Chosen image will be compressed and shown in the image view in the activity
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EasyImage handles its own request codes. When an image is picked, the file is kept for
        // the next send, passed to compressImage and shown in takenImg.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {

                if (imageFile != null) {
                    file = imageFile;
                    compressImage(file);
                    takenImg.setVisibility(View.VISIBLE);
                    glideImage(takenImg, String.valueOf(imageFile));
                    Toast.makeText(ComplaintActivity.this, getString(R.string.image_saved), Toast.LENGTH_SHORT).show();

                }
            }
        });
        // The pin layout was disabled while the picker was open and is re-enabled, and the progress
        // hidden, on any result, including cancel. Coordinates change only on RESULT_OK.
        if (requestCode == PLACE_PICKER_REQUEST) {
            pinYourLocationLayout.setEnabled(true);
            hideProgress();
            if (resultCode == RESULT_OK) {
                Place place = PlacePicker.getPlace(this, data);
                String toastMsg = String.format("Place: %s", place.getName());
                // The chosen place replaces the pin text. Its coordinates are stored as decimal
                // strings, for example a latitude of 30.0444 becomes 30.0444.
                pinYourLocationText.setText(place.getAddress());
                latLng = place.getLatLng();
                latitudestring = String.valueOf(latLng.latitude);
                longitudestring = String.valueOf(latLng.longitude);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to EasyPermissions is what makes onPermissionsGranted and
        // onPermissionsDenied get called.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        Log.e(TAG, "onPermissionsGranted" + requestCode + " .");
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        Log.e(TAG, "onPermissionsDenied" + requestCode + " .");
        // Only a camera-code denial with a permanently denied permission opens the app settings
        // dialog. Any other denial is just logged.
        if (requestCode == REQUEST_CODE_CAMERA && EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }


    /**
     * Add all complaint category attributes in a hash map and send them to server
     */

    public void sendComplaint() {
        // Sends every field as a string entry in one map, together with the optional image part,
        // through addComplaint.
        Call<ComplaintResponse> call;
        Map<String, String> params = new HashMap<>();
        Log.e(TAG, areaId + "  ");
        // When no image was picked on this send, no image part is sent.
        body = null;
        if (file != null) {
            // The image goes as a form part named upload with the file's own name and an image
            // wildcard media type.
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
            body = MultipartBody.Part.createFormData("upload", file.getName(), requestFile);
            name = RequestBody.create(MediaType.parse("text/plain"), "upload_test");
        }
        boolean waterTank, motorExistence, color, taste, smell;
        waterTank = waterTankCheckBox.isChecked();
        motorExistence = motorExistenceCheckBox.isChecked();
        color = colorCheckBox.isChecked();
        taste = tasteCheckBox.isChecked();
        smell = smellCheckBox.isChecked();
        // The complaint text is not checked by validateForm, so an empty string can be sent as
        // text.
        if (writeComplaintEdit.getText() != null) {
            params.put("text", writeComplaintEdit.getText().toString().trim());
        }
        params.put("address", address_edit_text.getText().toString().trim());
        // complaintTypeId is the last real type picked, which validateForm does not read directly;
        // it checks only the spinner position.
        params.put("complaintype", String.valueOf(complaintTypeId));
        params.put("userId", String.valueOf(MyPreferenceManager.init(this).
                getUser().getUserId()));
        params.put("areaid", String.valueOf(areaId));
        // Each checkbox state goes as true or false, whether or not the current category enabled
        // that box.
        params.put("watertank", String.valueOf(waterTank));
        params.put("motor", String.valueOf(motorExistence));
        params.put("color", String.valueOf(color));
        params.put("taste", String.valueOf(taste));
        params.put("smell", String.valueOf(smell));

        // Coordinates are included only when a place was picked since the last accepted complaint.
        if(longitudestring !=null){
            params.put("long", longitudestring);
        }
        if(latitudestring !=null){
            params.put("lat",latitudestring);
        }



        call = retrofit.create(Restapi.class).addComplaint(params, body);
        Log.e(TAG, complaintTypeId + " r " + areaId + "  " + body + "   " + name + "   " + waterTank + " " + motorExistence +
                " " + color + " " + taste + " " + smell + " " + longitudestring + " " + latitudestring);
        call.enqueue(new Callback<ComplaintResponse>() {
            @Override
            public void onResponse(Call<ComplaintResponse> call, Response<ComplaintResponse> response) {
                // The send button comes back on every response before the body is read, so the
                // user can send again.
                loadingProgressBar.setVisibility(View.GONE);
                sendBtn.setVisibility(View.VISIBLE);
                // When the body is null, as Retrofit returns for an unsuccessful response, no
                // message is shown and the form is kept.
                if (response.body() == null){
                    return;
                }
                // Both branches show the server message in the language that lang selects; since
                // lang is only ever 1 or 2, exactly one popup appears.
                if (response.body().getIsValid()) {
                    if (lang == 1) {
                        Helpers.showCustomPopup(ComplaintActivity.this, getString(R.string.okay_text), getString(R.string.tv_no),
                                response.body().getEnglishMessage(), false, true, new Helpers.OnClick() {
                                    @Override
                                    public void onAccept() {

                                    }

                                    @Override
                                    public void onReject() {

                                    }
                                });
                    } else if (lang == 2) {
                        Helpers.showCustomPopup(ComplaintActivity.this, getString(R.string.okay_text), getString(R.string.tv_no),
                                response.body().getArabicMessage(), false, true, new Helpers.OnClick() {
                                    @Override
                                    public void onAccept() {

                                    }

                                    @Override
                                    public void onReject() {

                                    }
                                });
                    }
                    // After an accepted complaint the form resets to the prompt row with no image
                    // and no pin. The chosen governorate, company and area are kept.
                    writeComplaintEdit.getText().clear();
                    address_edit_text.getText().clear();
                    // Selecting the prompt row makes the category listener skip a types reload,
                    // and clearing the type adapter empties the type spinner.
                    complaintCategorySpinner.setSelection(0);
                    complaintTypeAdapter.clear();
                    colorCheckBox.setChecked(false);
                    smellCheckBox.setChecked(false);
                    tasteCheckBox.setChecked(false);
                    waterTankCheckBox.setChecked(false);
                    motorExistenceCheckBox.setChecked(false);
                    pinYourLocationText.setText(getString(R.string.pin_your_location_text));
                    latitudestring = null;
                    longitudestring = null;
                    file = null;
                    takenImg.setVisibility(View.GONE);
                    // Scrolling to the top brings the cleared form back into view after the reset.
                    complaintScroll.fullScroll(ScrollView.FOCUS_UP);
                } else {
                    // A rejected complaint shows the server message and leaves every field as
                    // entered, so the user can correct and resend.
                    if (lang == 1) {
                        Helpers.showCustomPopup(ComplaintActivity.this, getString(R.string.okay_text), getString(R.string.tv_no),
                                response.body().getEnglishMessage(), false, true, new Helpers.OnClick() {
                                    @Override
                                    public void onAccept() {

                                    }

                                    @Override
                                    public void onReject() {

                                    }
                                });
                    } else if (lang == 2) {
                        Helpers.showCustomPopup(ComplaintActivity.this, getString(R.string.okay_text), getString(R.string.tv_no),
                                response.body().getArabicMessage(), false, true, new Helpers.OnClick() {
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
            public void onFailure(Call<ComplaintResponse> call, Throwable t) {
                // A network failure only restores the send button, with no message to the user.
                loadingProgressBar.setVisibility(View.GONE);
                sendBtn.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Checks company, area, category, type and address in that order and stops at the first
     * failure with its own toast. For example, a set company with an empty area text shows only
     * the area message; the governorate is not checked.
     */
    boolean validateForm() {
        if (Validation.isTextViewEmpty(relatedCompanySpinner)) {
            Toast.makeText(this, getString(R.string.please_choose_related_company_text), Toast.LENGTH_SHORT).show();
            return false;
        } else if (Validation.isTextViewEmpty(relatedAreaSpinner)) {
            Toast.makeText(this, getString(R.string.please_choose_related_area_text), Toast.LENGTH_SHORT).show();
            return false;
        } else if (Validation.isSpinnerEmpty(complaintCategorySpinner, complaintCategorySpinner.getSelectedItemPosition())) {
            Toast.makeText(this, getString(R.string.choose_complaint_category), Toast.LENGTH_SHORT).show();
            return false;
        } else if (Validation.isSpinnerEmpty(complaintTypeSpinner, complaintTypeSpinner.getSelectedItemPosition())) {
            Toast.makeText(this, getString(R.string.choose_complaint_type), Toast.LENGTH_SHORT).show();
            return false;
        } else if (Validation.isEditTextEmpty(address_edit_text)) {
            Toast.makeText(this, getString(R.string.add_address), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Allow to take a location from google api
     * This will take the latitude and longitude that the user choose it
     * The location will be pinned on the map via the api
     */
    public void getLocation() {
        try {
            // The pin layout is disabled only after the picker launches, which blocks a second
            // launch until onActivityResult enables it again.
            startActivityForResult(new PlacePicker.IntentBuilder().build(ComplaintActivity.this), PLACE_PICKER_REQUEST);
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
    protected void onStart() {
        super.onStart();
        // When the stored language no longer matches the one found in onCreate, the activity
        // restarts. For example, en against a stored ar finishes it and starts it again so that
        // texts and request languages agree.
        if (!displayLang.equals(MyPreferenceManager.init(this).getLang())) {
            finish();
            startActivity(getIntent());
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog was built in onCreate, so dismissing it here is valid even when it is not
        // showing.
        client.connect();
        if (MyPreferenceManager.init(this).isUserSigned()){
            secondLevelDialog.dismiss();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Disconnecting here pairs with the connect in onResume, so the client is connected only
        // while the screen is in the foreground.
        client.disconnect();
    }


}
