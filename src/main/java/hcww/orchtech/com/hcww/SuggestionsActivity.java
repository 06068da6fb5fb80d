/*
 * Lets a signed-in user write a suggestion, optionally attach a photo from the camera or gallery
 * and a pinned map place, and post it as a multipart request through Retrofit. onCreate wires
 * three click paths: the image button checks camera and storage permissions before a
 * camera-or-gallery chooser, the pin layout launches the place picker, and the send button checks
 * sign-in and validate() before sendSuggestion. The picked image and place come back through
 * onActivityResult into fields (file, latitudestring, longitudestring) that sendSuggestion reads
 * and clears after an accepted send. Searchable dialog helpers chain governorate to company to
 * area; the governorate and company selections each store an id and fetch the next level's list
 * into a field. lang, chosen from the device locale, selects both the language sent to the list
 * endpoints and which server message the popup shows, and onStart restarts the screen when the
 * stored language preference differs.
 */
package hcww.orchtech.com.hcww;

import android.Manifest;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.analytics.FirebaseAnalytics;

import hcww.orchtech.com.hcww.adapters.AreaSpinnerAdapter;
import hcww.orchtech.com.hcww.adapters.SpinnerAdapter;
import hcww.orchtech.com.hcww.controller.ProfileController;
import hcww.orchtech.com.hcww.pojo.AreaDropDownItem;
import hcww.orchtech.com.hcww.pojo.ProfileLocationModel;
import hcww.orchtech.com.hcww.pojo.ProfileModel;
import hcww.orchtech.com.hcww.pojo.SpinnerDropDownItem;
import hcww.orchtech.com.hcww.pojo.SuggestionResponse;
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

public class SuggestionsActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Log tag for every Log.e call in this class; it is the simple class name.
     */
    private String TAG = SuggestionsActivity.class.getSimpleName();
    /**
     * Holds the ButterKnife binding created in onCreate.
     */
    Unbinder unbinder;
    /**
     * Obtained from the application's network component in onCreate; every Restapi call in this
     * class is created from this instance.
     */
    Retrofit retrofit;
    @BindView(R.id.suggestion_scroll)
    ScrollView suggestionScroll;
    @BindView(R.id.write_suggestion_edit)
    TextInputEditText writeSuggestionEdit;
    @BindView(R.id.write_suggestion_edit_layout)
    TextInputLayout writeSuggestionLayout;
    @BindView(R.id.governorate_spinner)
    TextView governorateSpinner;
    @BindView(R.id.related_company_spinner)
    TextView relatedCompanySpinner;
    @BindView(R.id.related_area_spinner)
    TextView relatedAreaSpinner;
    @BindView(R.id.add_img)
    ImageView addImg;
    @BindView(R.id.pin_your_location_text)
    TextView pinYourLocationText;
    @BindView(R.id.pin_location_layout)
    LinearLayout pinYourLocationLayout;
    @BindView(R.id.loading_progress_bar)
    ProgressBar loadingProgressBar;
    @BindView(R.id.send_btn)
    Button sendBtn;
    @BindView(R.id.taken_img)
    ImageView takenImg;
    /**
     * Labels for the image chooser, rebuilt on each openImage call; the chooser's click listener
     * compares the tapped label against the string resources to pick camera or gallery.
     */
    private String[] items;
    private AlertDialog.Builder builder;
    private Dialog dialog;
    /**
     * Both storage write and camera must be granted before openImage runs, and the same array is
     * passed when requesting them.
     */
    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * Localized chooser labels, read once in onCreate.
     */
    String camera;
    String gallery;
    /**
     * Request code for the place picker; onActivityResult checks it after EasyImage has seen the
     * result, and it differs from the image codes 10 and 11.
     */
    private int PLACE_PICKER_REQUEST = 1;
    /**
     * Set together from the picked place; sendSuggestion adds them only when both are non-null,
     * and both are cleared after an accepted send.
     */
    private String latitudestring;
    private String longitudestring;
    /**
     * Built once in setNotBelongDialog; its okay button dismisses it and finishes the activity.
     */
    private Dialog notBelongDialog;
    private TextView notBelongTxt;
    private Button notBelongDialogOkayBtn;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * 1 when the locale's display language matches English, otherwise 2; passed to the list
     * endpoints and used to choose the English or Arabic server message.
     */
    private int lang;
    /**
     * "en" or "ar", set alongside lang; onStart compares it with the stored language preference.
     */
    private String displayLang;
    /**
     * 10 is used both as the EasyImage camera request and as the permission request code, so
     * onPermissionsDenied reacts to it.
     */
    public static final int REQUEST_CODE_CAMERA = 10;
    public static final int REQUEST_CODE_GALLERY = 11;
    public static final int REQUEST_CODE_LOCATION = 12;
    /**
     * Last picked image; when non-null, sendSuggestion wraps it in the "upload" multipart part.
     */
    File file;
    /**
     * Passed to addSuggestion as is, so it stays null when no image was picked; it is reset to
     * null after an accepted send.
     */
    private MultipartBody.Part body;
    SpinnerAdapter adapter;
    AreaSpinnerAdapter areaAdapter;
    /**
     * Filled by the list fetches; the handle*Selection methods take such a list and return without
     * showing a dialog when it is null.
     */
    private List<SpinnerDropDownItem> obj_governorate;
    private List<SpinnerDropDownItem> obj_relatedCompany;
    private AreaDropDownItem obj_RelatedArea;
    /**
     * governorateId and companyId start at 0; areaId is set from the registered location or from
     * an area selection whose area flag is true.
     */
    long governorateId = 0;
    long companyId = 0;
    long areaId ;
    private LatLng latLng;
    Long id;
    /**
     * Replaced by each handle*Selection call; the listeners read this field, so they act on the
     * most recently created dialog.
     */
    private CustomSearchDialogFragment customSearchDialogFragment;
    /**
     * One shared buffer for all three search dialogs, cleared on every non-null search string
     * before refilling.
     */
    private List<SpinnerDropDownItem> searchResults = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so the @BindView fields can find their
        // views.
        setContentView(R.layout.activity_suggestions);
        retrofit = ((App) getApplication()).getNetComponent().getRetrofit();
        unbinder = ButterKnife.bind(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        camera = getResources().getString(R.string.camera_text);
        gallery = getResources().getString(R.string.gallery_text);
        Log.e(TAG, getResources().getString(R.string.camera_text) + getResources().getString(R.string.gallery_text));
        // This screen shows its own title and hides the register button and logo.
        toolbarText.setText(getString(R.string.suggestions_title));
        registerBtn.setVisibility(View.GONE);
        logoImg.setVisibility(View.GONE);
        Locale locale = getResources().getConfiguration().locale;
        Log.e(TAG, locale.getDisplayLanguage());
        // Both names are produced in the same default locale, so an English device locale gives
        // equal strings and lang 1; any other language, such as Arabic or French, falls to lang 2
        // and "ar".
        if (locale.getDisplayLanguage().equals(Locale.ENGLISH.getDisplayLanguage())) {
            lang = 1;
            displayLang = "en";
        } else {
            lang = 2;
            displayLang = "ar";
        }
        // Opens the chooser only when both permissions are already held; otherwise it asks for
        // them under REQUEST_CODE_CAMERA.
        addImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (EasyPermissions.hasPermissions(SuggestionsActivity.this, perms)) {
                    openImage();
                } else {
                    // onPermissionsGranted only logs, so after a grant the chooser appears on the
                    // next tap.
                    EasyPermissions.requestPermissions(SuggestionsActivity.this, null, REQUEST_CODE_CAMERA, perms);
                }
            }
        });

        // Requires a signed-in user and a valid text; the button is hidden and the progress bar
        // shown before sending, and sendSuggestion's callbacks or its null-user path bring the
        // button back.
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (MyPreferenceManager.init(SuggestionsActivity.this).isUserSigned()) {
                    if (validate()) {
                        sendBtn.setVisibility(View.GONE);
                        loadingProgressBar.setVisibility(View.VISIBLE);
                        sendSuggestion();


                    }

                } else {
                    Toast.makeText(SuggestionsActivity.this, getString(R.string.please_sign_in_first), Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Launches the place picker; getLocation disables this layout until a result arrives.
        pinYourLocationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getLocation();

            }
        });
        MyPreferenceManager.init(SuggestionsActivity.this).isUserSigned();
        // The not-belong dialog is built here but is not shown by onCreate.
        setNotBelongDialog();
    }


    /**
     * Shows a searchable dialog over the given governorates. A null search string rebinds the full
     * list; otherwise items whose text contains the string, ignoring case, are copied into
     * searchResults. Selecting an item shows its name, fetches that governorate's companies and
     * stores its id. A null list returns at once.
     */
    void handleGovernorateSelection(final List<SpinnerDropDownItem> items) {

        if(items ==null){

            return;
        }
        // A new fragment each call, so listeners set below belong only to this dialog instance.
        customSearchDialogFragment = CustomSearchDialogFragment.newInstance();
        customSearchDialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFragmentTheme);
        customSearchDialogFragment.setRequesDatatListener(new StartSearchingListener() {
            @Override
            public void OnStartSearching(String watchedString) {
                if (watchedString == null) {
                    customSearchDialogFragment.onDataBind(items);
                } else {

                    // Cleared first so results of an earlier keystroke do not carry over.
                    searchResults.clear();
                    for (SpinnerDropDownItem item : items) {
                        // Both sides are lowercased, so typing "CA" matches an item text of
                        // "Cairo".
                        if (item.getText().toLowerCase().contains(watchedString.toLowerCase())) {
                            searchResults.add(item);
                        }

                    }

                    customSearchDialogFragment.onDataBind(searchResults);

                }

            }

        });


        // Each row inflates search_item only when no recycled view is offered, and caches its
        // TextView in a Holder stored as the view's tag.
        CustomSearchAdapter<SpinnerDropDownItem> customsearchAdapter = new CustomSearchAdapter<SpinnerDropDownItem>(this, new OnViewReadyListener<SpinnerDropDownItem>() {

            @Override
            public View onViewReady(int position, SpinnerDropDownItem itemData, View convertView) {
                final Holder holder;

                View view = convertView;
                if (view == null) {
                    view = LayoutInflater.from(SuggestionsActivity.this).inflate(R.layout.search_item, null, false);
                    holder = new Holder();
                    holder.name = (TextView) view.findViewById(R.id.tv_name);
                    view.setTag(holder);
                } else {
                    // A recycled row already carries its Holder, so findViewById is not repeated.
                    holder = (Holder) view.getTag();
                }

                // A null item leaves the recycled row's earlier text in place.
                if (itemData != null) {

                    holder.name.setText(itemData.getText());

                }

                return view;
            }
        });

        customSearchDialogFragment.setAdapter(customsearchAdapter);

        //Set on item selected Listener

        customSearchDialogFragment.setOnItemSelectedListener(new OnItemSelectedListener<SpinnerDropDownItem>() {
            @Override
            public void onItemSelected(SpinnerDropDownItem item, View v) {

                Log.e("onItemSelected", "name>>>> " + item.getText());
                Log.e("onItemSelected", "id>>>> " + item.getId());


                governorateSpinner.setText(item.getText());
                // The company list is requested with the picked item's id directly, so the call
                // does not depend on governorateId, which is assigned on the next line.
                getRelatedCompany(item.getId());
                governorateId = item.getId();
                // Closes the dialog through the fragment's own dismiss helper, passing the tapped
                // view.
                customSearchDialogFragment.DismissView(SuggestionsActivity.this, v);

            }
        });

        // Shown through the framework fragment manager under the tag "dialog", matching the
        // android.app.DialogFragment style set above.
        customSearchDialogFragment.show(getFragmentManager(), "dialog");

    }

    /**
     * Same searchable dialog as the governorate one, over the given companies; selecting a company
     * shows its name, fetches its areas and stores its id.
     */
    void handleRelatedCompanySelection(final List<SpinnerDropDownItem> items) {

        if(items ==null){

            return;
        }
        customSearchDialogFragment = CustomSearchDialogFragment.newInstance();
        customSearchDialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFragmentTheme);
        customSearchDialogFragment.setRequesDatatListener(new StartSearchingListener() {
            @Override
            public void OnStartSearching(String watchedString) {
                if (watchedString == null) {
                    customSearchDialogFragment.onDataBind(items);
                } else {

                    searchResults.clear();
                    for (SpinnerDropDownItem item : items) {
                        if (item.getText().toLowerCase().contains(watchedString.toLowerCase())) {
                            searchResults.add(item);
                        }

                    }

                    customSearchDialogFragment.onDataBind(searchResults);

                }

            }

        });


        CustomSearchAdapter<SpinnerDropDownItem> customsearchAdapter = new CustomSearchAdapter<SpinnerDropDownItem>(this, new OnViewReadyListener<SpinnerDropDownItem>() {

            @Override
            public View onViewReady(int position, SpinnerDropDownItem itemData, View convertView) {
                final Holder holder;

                View view = convertView;
                if (view == null) {
                    view = LayoutInflater.from(SuggestionsActivity.this).inflate(R.layout.search_item, null, false);
                    holder = new Holder();
                    holder.name = (TextView) view.findViewById(R.id.tv_name);
                    view.setTag(holder);
                } else {
                    holder = (Holder) view.getTag();
                }

                if (itemData != null) {

                    holder.name.setText(itemData.getText());

                }

                return view;
            }
        });

        customSearchDialogFragment.setAdapter(customsearchAdapter);

        //Set on item selected Listener

        customSearchDialogFragment.setOnItemSelectedListener(new OnItemSelectedListener<SpinnerDropDownItem>() {
            @Override
            public void onItemSelected(SpinnerDropDownItem item, View v) {

                Log.e("onItemSelected", "name>>>> " + item.getText());
                Log.e("onItemSelected", "id>>>> " + item.getId());
                relatedCompanySpinner.setText(item.getText());
                // Passes the picked id directly, so the area request does not depend on companyId,
                // which is assigned on the next line.
                getRelatedArea(item.getId());
                companyId = item.getId();
                customSearchDialogFragment.DismissView(SuggestionsActivity.this, v);

            }
        });

        customSearchDialogFragment.show(getFragmentManager(), "dialog");

    }

    /**
     * Searchable dialog over the areas wrapped in the given item, which also carries the message
     * shown for a rejected area.
     */
    void handleRelatedAreaSelection(final AreaDropDownItem items) {

        if(items ==null){

            return;
        }

        customSearchDialogFragment = CustomSearchDialogFragment.newInstance();
        customSearchDialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFragmentTheme);
        customSearchDialogFragment.setRequesDatatListener(new StartSearchingListener() {
            @Override
            public void OnStartSearching(String watchedString) {
                if (watchedString == null) {
                    customSearchDialogFragment.onDataBind(items.getAreas());
                } else {

                    searchResults.clear();
                    // Filtering reads getAreas() on each keystroke, with the same case-insensitive
                    // contains rule as the other dialogs.
                    for (SpinnerDropDownItem item : items.getAreas()) {
                        if (item.getText().toLowerCase().contains(watchedString.toLowerCase())) {
                            searchResults.add(item);
                        }

                    }

                    customSearchDialogFragment.onDataBind(searchResults);

                }

            }

        });


        CustomSearchAdapter<SpinnerDropDownItem> customsearchAdapter = new CustomSearchAdapter<SpinnerDropDownItem>(this, new OnViewReadyListener<SpinnerDropDownItem>() {

            @Override
            public View onViewReady(int position, SpinnerDropDownItem itemData, View convertView) {
                final Holder holder;

                View view = convertView;
                if (view == null) {
                    view = LayoutInflater.from(SuggestionsActivity.this).inflate(R.layout.search_item, null, false);
                    holder = new Holder();
                    holder.name = (TextView) view.findViewById(R.id.tv_name);
                    view.setTag(holder);
                } else {
                    holder = (Holder) view.getTag();
                }

                if (itemData != null) {

                    holder.name.setText(itemData.getText());

                }

                return view;
            }
        });

        customSearchDialogFragment.setAdapter(customsearchAdapter);

        //Set on item selected Listener

        customSearchDialogFragment.setOnItemSelectedListener(new OnItemSelectedListener<SpinnerDropDownItem>() {
            @Override
            public void onItemSelected(SpinnerDropDownItem item, View v) {

                Log.e("onItemSelected", "name>>>> " + item.getText());
                Log.e("onItemSelected", "id>>>> " + item.getId());

                // The name is shown before the flag check, so a rejected area's name stays on
                // screen while areaId keeps its previous value.
                relatedAreaSpinner.setText(item.getText());

                // Only an area whose flag is true updates areaId; otherwise Utils shows the
                // wrapped not-covered message instead.
                if (item.getIsHCWWArea()) {

                    relatedAreaSpinner.setText(item.getText());
                    areaId = item.getId();

                    customSearchDialogFragment.DismissView(SuggestionsActivity.this, v);

                } else {
                    Utils.showDialogNotCmsArea(SuggestionsActivity.this, items.getNotCmsAreaMessage());

                }
                // Dismissal also runs for a rejected area, so the dialog closes on both branches.
                customSearchDialogFragment.DismissView(SuggestionsActivity.this, v);

            }
        });

        customSearchDialogFragment.show(getFragmentManager(), "dialog");

    }


    /**
     * Row cache for the search adapters; stored on each row view through setTag.
     */
    private class Holder {
        TextView name;

    }

    /**
     * Fills the three selector texts with the profile's governorate, company and area names; the
     * id fields are not changed, and a null profile leaves the texts as they are.
     */
    private void setDataInView() {
        ProfileController.getProfilee(SuggestionsActivity.this, retrofit, new ProfileController.onProfileRespons() {
            @Override
            public void onSuccess(ProfileModel profileModel) {
                if (profileModel == null)
                    return;
                governorateSpinner.setText(profileModel.getGovernorateName());
                relatedCompanySpinner.setText(profileModel.getWaterCompanyName());
                relatedAreaSpinner.setText(profileModel.getWaterAreaName());

            }
        });
    }


    /**
     * Fetches the signed-in user's registered location by user id. On success it copies the three
     * ids and starts the company and area list requests, which run in parallel. A failed or
     * unsuccessful call leaves the ids and lists untouched.
     */
    private void getRegisteredLocation() {
        Call<ProfileLocationModel> call = retrofit.create(Restapi.class).getRegistredLocation(MyPreferenceManager.init(SuggestionsActivity.this).getUser().getUserId());
        call.enqueue(new Callback<ProfileLocationModel>() {
            @Override
            public void onResponse(Call<ProfileLocationModel> call, Response<ProfileLocationModel> response) {

                if (response.isSuccessful()) {
                    governorateId = response.body().getGovernorateId();
                    companyId = response.body().getWaterCompanyId();
                    areaId = response.body().getWaterAreaId();
                    Log.e(TAG, areaId + "  ");


                    // The fetches use the ids just received, so the lists match the registered
                    // location rather than any earlier selection.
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
     * Builds the not-belong dialog at full width with wrapped height; its okay button dismisses it
     * and then finishes the activity.
     */
    public void setNotBelongDialog() {

        notBelongDialog = new Dialog(this);
        notBelongDialog.setContentView(R.layout.not_belong_dialog);
        notBelongTxt = (TextView) notBelongDialog.findViewById(R.id.not_belong_txt);
        notBelongDialogOkayBtn = (Button) notBelongDialog.findViewById(R.id.okay_btn);
        notBelongDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        notBelongDialogOkayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notBelongDialog.dismiss();
                finish();
            }
        });


    }

    /**
     * ButterKnife routes clicks on the three selector texts here, keyed by view id.
     */
    @OnClick({R.id.governorate_spinner, R.id.related_company_spinner, R.id.related_area_spinner})
    void onclick(View view) {
        switch (view.getId()) {
            case R.id.governorate_spinner:
                break;
            case R.id.related_company_spinner:
                break;
            case R.id.related_area_spinner:
                break;


        }
    }

    /**
     * Loads all governorates for lang into obj_governorate. The progress indicator is shown before
     * the call and hidden on any response; a status of 500 or a transport failure offers a retry,
     * while other unsuccessful codes leave the list as it was.
     */
    private void getGovernorates() {
        showProgress();
        Call<List<SpinnerDropDownItem>> call = retrofit.create(Restapi.class).getAllGovernorates(lang);
        call.enqueue(new Callback<List<SpinnerDropDownItem>>() {
            @Override
            public void onResponse(Call<List<SpinnerDropDownItem>> call, Response<List<SpinnerDropDownItem>> response) {
                hideProgress();
                if (response.isSuccessful()) {
                    obj_governorate = response.body();
                }
                if (response.code() == 500) {
                    showRetry(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The retry restarts this screen by finishing it and starting the same
                            // intent, so anything typed is lost.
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
                    public void onClick(View v) {
                        finish();
                        startActivity(getIntent());

                    }
                });

            }
        });
    }

    /**
     * Loads the companies of one governorate into obj_relatedCompany, with the same progress, 500
     * and failure handling as getGovernorates.
     */
    private void getRelatedCompany(long governorateId) {
        showProgress();
        // The long id is narrowed to int for the endpoint, keeping its low 32 bits; ids up to
        // 2147483647 pass unchanged.
        Call<List<SpinnerDropDownItem>> call = retrofit.create(Restapi.class).getCompaniesByGovernorateId(lang, (int) governorateId);
        call.enqueue(new Callback<List<SpinnerDropDownItem>>() {
            @Override
            public void onResponse(Call<List<SpinnerDropDownItem>> call, Response<List<SpinnerDropDownItem>> response) {
                hideProgress();
                if (response.isSuccessful()) {
                    obj_relatedCompany = response.body();
                }
                if (response.code() == 500) {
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
            public void onFailure(Call<List<SpinnerDropDownItem>> call, Throwable t) {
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
     * Loads one company's areas, wrapped in an AreaDropDownItem, into obj_RelatedArea, with the
     * same progress, 500 and failure handling as the other list fetches.
     */
    private void getRelatedArea(long companyId) {
        showProgress();
        Call<AreaDropDownItem> call = retrofit.create(Restapi.class).getAreasyByCompanyId(lang, (int) companyId);
        call.enqueue(new Callback<AreaDropDownItem>() {
            @Override
            public void onResponse(Call<AreaDropDownItem> call, Response<AreaDropDownItem> response) {
                hideProgress();
                if (response.isSuccessful()) {
                    obj_RelatedArea = response.body();

                }
                if (response.code() == 500) {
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
            public void onFailure(Call<AreaDropDownItem> call, Throwable t) {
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
     * Shows a two-item chooser; the camera label opens EasyImage's camera with request code 10 and
     * the gallery label opens its gallery with 11.
     */
    private void openImage() {


        items = new String[]{camera, gallery};

        builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.choose_picture));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int selection) {

                // Compares labels rather than the index, so the two items must keep matching the
                // camera and gallery string resources.
                if (items[selection].equals(getString(R.string.camera_text))) {
                    EasyImage.openCamera(SuggestionsActivity.this, REQUEST_CODE_CAMERA);

                } else if (items[selection].equals(getString(R.string.gallery_text))) {
                    EasyImage.openGallery(SuggestionsActivity.this, REQUEST_CODE_GALLERY);

                }

            }
        });
        dialog = builder.create();

        dialog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is first handed to EasyImage, which reports images from its own requests
        // through onImagePicked; the place check below runs afterwards.
        super.onActivityResult(requestCode, resultCode, data);

        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                if (imageFile != null) {
                    // The picked file is kept for sendSuggestion and passed to compressImage
                    // before the preview loads.
                    file = imageFile;
                    compressImage(file);

                    RequestOptions options = new RequestOptions();

                    // centerInside scales the preview down to fit the ImageView without cropping
                    // it.
                    options.centerInside();
                    takenImg.setVisibility(View.VISIBLE);
                    Glide.with(SuggestionsActivity.this).setDefaultRequestOptions(options).load(imageFile).into(takenImg);
                    Toast.makeText(SuggestionsActivity.this, getString(R.string.image_saved), Toast.LENGTH_SHORT).show();
                }
            }

        });
        if (requestCode == PLACE_PICKER_REQUEST) {
            // Re-enabled for every place picker result, including a cancel, since getLocation
            // disabled it when it launched.
            pinYourLocationLayout.setEnabled(true);

            if (resultCode == RESULT_OK) {
                // Only an OK result carries a place; its address replaces the pin prompt text.
                Place place = PlacePicker.getPlace(this, data);
                String.format("Place: %s", place.getName());
                latLng = place.getLatLng();
                pinYourLocationText.setText(place.getAddress());
                // Coordinates are stored as decimal strings, e.g. a latitude of 30.0444 becomes
                // "30.0444", ready for the form map.
                latitudestring = String.valueOf(latLng.latitude);
                longitudestring = String.valueOf(latLng.longitude);


            }

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.e(TAG, "onPermissionsGranted" + requestCode + " .");

    }

    /**
     * For the camera request, a permanently denied permission leads to the app settings dialog,
     * since the system will no longer prompt.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.e(TAG, "onPermissionsDenied" + requestCode + " .");
        if (requestCode == REQUEST_CODE_CAMERA) {
            // (Optional) Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
            // This will display a dialog directing them to enable the permission in app settings.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this).build().show();
            } else if (requestCode == REQUEST_CODE_LOCATION && EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this).build().show();
            }
        }

    }


    /**
     * Builds and launches the place picker, then disables the pin layout so a second tap cannot
     * start another picker before onActivityResult re-enables it. Any exception while building the
     * intent re-enables the layout at once.
     */
    public void getLocation() {
        try {
            PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
            Intent intent = builder.build(this);
            startActivityForResult(intent, PLACE_PICKER_REQUEST);
            pinYourLocationLayout.setEnabled(false);

        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
            pinYourLocationLayout.setEnabled(true);
        } catch (GooglePlayServicesNotAvailableException e) {
            pinYourLocationLayout.setEnabled(true);
            e.printStackTrace();
        } catch (Exception e) {
            pinYourLocationLayout.setEnabled(true);
            e.printStackTrace();
        }

    }


    /**
     * Builds a form map of trimmed text, user id and, when both are set, longitude and latitude,
     * adds the optional image part, and posts them with addSuggestion. The response's validity
     * flag decides whether the form is cleared; the popup shows the server message in the language
     * chosen by lang.
     */
    public void sendSuggestion() {
        Map<String, String> map = new HashMap<>();


        if (file != null) {


            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            body = MultipartBody.Part.createFormData("upload", file.getName(), requestBody);
        }


        if (validate()) {
            // Trimmed before sending, e.g. "  leak  " is sent as "leak".
            map.put("text", writeSuggestionEdit.getText().toString().trim());
            writeSuggestionEdit.getText().toString();
            // A signed-in session with a null user id still aborts the send here, and the button
            // that the click handler hid comes back.
            if (MyPreferenceManager.init(SuggestionsActivity.this).getUser().getUserId() != null) {
                map.put("userId", String.valueOf(MyPreferenceManager.init(SuggestionsActivity.this).getUser().getUserId()));
            } else {
                Toast.makeText(this, getString(R.string.please_sign_in_first), Toast.LENGTH_SHORT).show();
                sendBtn.setVisibility(View.VISIBLE);
                loadingProgressBar.setVisibility(View.GONE);
                return;
            }


            // Both coordinates are needed; with only one set, neither is sent.
            if (longitudestring != null && latitudestring != null) {

                map.put("long", longitudestring);
                map.put("lat", latitudestring);
            }


            // body may be null here when no image was picked.
            Call<SuggestionResponse> call = retrofit.create(Restapi.class).addSuggestion(map, body);
            // The shared progress indicator is shown alongside the local progress bar that the
            // click handler showed.
            showProgress();
            call.enqueue(new Callback<SuggestionResponse>() {
                @Override
                public void onResponse(Call<SuggestionResponse> call, Response<SuggestionResponse> response) {
                    hideProgress();
                    sendBtn.setVisibility(View.VISIBLE);
                    loadingProgressBar.setVisibility(View.GONE);
                    // An error status has no body and offers the same retry as a failed call.
                    if (response.body() == null) {
                        showRetry(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                                startActivity(getIntent());
                            }
                        });
                        return;
                    }
                    // Both branches show the server message; only a valid response clears the
                    // form, so an invalid one leaves the text for editing.
                    if (response.body().getIsValid()) {

                        // lang 1 shows the English message and 2 the Arabic one; lang is never set
                        // to any other value.
                        if (lang == 1) {
                            Helpers.showCustomPopup(SuggestionsActivity.this, getString(R.string.ok), "", response.body().getEnglishMessage(), false, true, new Helpers.OnClick() {
                                @Override
                                public void onAccept() {

                                }

                                @Override
                                public void onReject() {

                                }
                            });


                        } else if (lang == 2) {

                            Helpers.showCustomPopup(SuggestionsActivity.this, getString(R.string.ok), "", response.body().getArabicMessage(), false, true, new Helpers.OnClick() {
                                @Override
                                public void onAccept() {

                                }

                                @Override
                                public void onReject() {

                                }
                            });
                        }
                        // After a successful send the text, pin, image file, multipart part
                        // and preview are reset and the form scrolls back to the top.
                        writeSuggestionEdit.getText().clear();
                        pinYourLocationText.setText(getString(R.string.pin_your_location_text));
                        latitudestring = null;
                        longitudestring = null;
                        file = null;
                        body = null;
                        takenImg.setVisibility(View.GONE);
                        suggestionScroll.fullScroll(ScrollView.FOCUS_UP);


                    } else {

                        // The form is kept as is so the user can correct the suggestion and send
                        // again.
                        if (lang == 1) {
                            Helpers.showCustomPopup(SuggestionsActivity.this, getString(R.string.ok), "", response.body().getEnglishMessage(), false, true, new Helpers.OnClick() {
                                @Override
                                public void onAccept() {

                                }

                                @Override
                                public void onReject() {

                                }
                            });


                        } else if (lang == 2) {

                            Helpers.showCustomPopup(SuggestionsActivity.this, getString(R.string.ok), "", response.body().getArabicMessage(), false, true, new Helpers.OnClick() {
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
                public void onFailure(Call<SuggestionResponse> call, Throwable t) {
                    // The button is restored and the error logged before offering the restart
                    // retry, which discards the typed text.
                    hideProgress();
                    sendBtn.setVisibility(View.VISIBLE);
                    loadingProgressBar.setVisibility(View.GONE);
                    Log.e(TAG, t.getMessage());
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

    /**
     * Returns true only when the suggestion text is present; each failing check shows the same
     * empty-text popup and returns false.
     */
    boolean validate() {

        if (Validation.isEditTextEmpty(writeSuggestionEdit)) {

            Helpers.showCustomPopup(this, getString(R.string.ok), "", getString(R.string.suggestion_empty_error), false, true, new Helpers.OnClick() {
                @Override
                public void onAccept() {

                }

                @Override
                public void onReject() {

                }
            });

            return false;
        }

        // The trimmed check rejects whitespace-only input such as three spaces.
        if (writeSuggestionEdit.getText().toString().trim().equals("")) {
            {

                Helpers.showCustomPopup(this, getString(R.string.ok), "", getString(R.string.suggestion_empty_error), false, true, new Helpers.OnClick() {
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
        return true;
    }


    @Override
    protected void onStart() {
        super.onStart();

        // displayLang is set in onCreate, which runs before onStart; if the stored preference
        // differs, e.g. stored "ar" while the screen was built in "en", the activity restarts to
        // rebuild in that language.
        if (!displayLang.equals(MyPreferenceManager.init(SuggestionsActivity.this).getLang())) {
            finish();
            startActivity(getIntent());
            return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this).unbind();
    }
}
