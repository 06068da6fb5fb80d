/*
 * Resets a user's password. It takes the phone number and verification code handed in through
 * intent extras, checks the two typed passwords, and posts them with a language id through
 * Retrofit, returning to login on success or showing the server's message otherwise. The
 * governorate and related-company fields open a searchable dialog over lists loaded from the
 * server. Choosing a governorate stores its id, clears the company choice and fetches that
 * governorate's companies. A date picker fills the birthday text, and ButterKnife must bind the
 * views in onCreate before any listener or field is used.
 */
package hcww.orchtech.com.hcww;

import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import hcww.orchtech.com.hcww.adapters.SpinnerAdapter;
import hcww.orchtech.com.hcww.pojo.SpinnerDropDownItem;
import hcww.orchtech.com.hcww.pojo.VerificationCodeModels.SendResetPasswordRequestModel;
import hcww.orchtech.com.hcww.pojo.VerificationCodeModels.SendResetPasswordResponseModel;
import hcww.orchtech.com.hcww.system.App;
import hcww.orchtech.com.hcww.system.Restapi;
import hcww.orchtech.com.hcww.utils.Constants;
import hcww.orchtech.com.hcww.utils.Helpers;
import hcww.orchtech.com.hcww.utils.Validation;
import hcww.orchtech.com.hcww.utils.search.CustomSearchAdapter;
import hcww.orchtech.com.hcww.utils.search.CustomSearchDialogFragment;
import hcww.orchtech.com.hcww.utils.search.OnItemSelectedListener;
import hcww.orchtech.com.hcww.utils.search.OnViewReadyListener;
import hcww.orchtech.com.hcww.utils.search.StartSearchingListener;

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

public class ForgetPasswordActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {

    //************************************************************** Views **************************************************************
    @BindView(R.id.birthday_layout)
    FrameLayout birthdayLayout;
    @BindView(R.id.birthday_text)
    TextView birthday_text;
    @BindView(R.id.spinner_governerate)
    TextView governorateSpinner;
    @BindView(R.id.spinner_related_company)
    TextView relatedCompanySpinner;
    @BindView(R.id.save_btn)
    Button save_btn;
    @BindView(R.id.et_repeat_new_password)
    EditText et_repeat_new_password;
    @BindView(R.id.et_new_password)
    EditText et_new_password;
    @BindView(R.id.et_mobile_number)
    EditText et_mobile_number;


    //************************************************************** Variables **************************************************************
    SpinnerAdapter adapter;
    /**
     * Filled only by getRelatedCompany's response and reset to null whenever a new governorate is
     * picked, so the company dialog stays closed until the list for the current governorate has
     * arrived.
     */
    private List<SpinnerDropDownItem> obj_reletedCompany;
    /**
     * Stays null until a successful getGovernorates response; while it is null, tapping the
     * governorate field opens nothing.
     */
    private List<SpinnerDropDownItem> obj_governorate;

    Unbinder unbinder;
    /**
     * Replaced each time either field is tapped; the search and selection callbacks read this
     * field, so they always act on the dialog most recently shown.
     */
    private CustomSearchDialogFragment customSearchDialogFragment;
    private long governorateId;
    private long relatedCompany;
    /**
     * Shared scratch list for both dialogs' filtered results: each search clears and refills it
     * before handing it to the dialog.
     */
    private List<SpinnerDropDownItem> searchResults = new ArrayList<>();
    Retrofit retrofit;
    /**
     * 1 when the device locale's display language equals English's, otherwise 2; sent as the
     * language id in every request.
     */
    private int lang;
    Map dateFormatMap;
    Calendar newDate;
    private int startYear;
    private int startMonth;
    private int startDay;
    DatePickerDialog datePickerDialog;
    /**
     * Both come from intent extras and stay null when the activity starts without extras; they are
     * sent unchanged in the reset request.
     */
    String userPhoneNumber;
    String verificationCode;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this).unbind();
    }

    //************************************************************** Activity process **************************************************************

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        unbinder = ButterKnife.bind(this);
        // The keys must match those the launching screen puts into its intent.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            userPhoneNumber = extras.getString("UserPhoneNumberEntered");
            verificationCode = extras.getString("VerificationCode");
        }

        // getApplication is cast to App, so this activity depends on running inside that
        // application class.
        retrofit = ((App) getApplication()).getNetComponent().getRetrofit();

        Locale locale = this.getResources().getConfiguration().locale;
        Log.e("current", locale.getDisplayLanguage());
        // The comparison uses display names in the current default locale, so an English device
        // gives "English" on both sides and lang 1, while any other language gives 2.
        if (locale.getDisplayLanguage().equals(Locale.ENGLISH.getDisplayLanguage()))
            lang = 1;
        else lang = 2;

        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savePassword();
            }
        });

        // These toolbar views are not declared here and come from the base activity; this screen
        // hides the register button and logo and shows only the title text.
        registerBtn.setVisibility(View.GONE);
        logoImg.setVisibility(View.GONE);
        toolbarText.setText(getText(R.string.forget_password));
        getGovernorates();

        Calendar c = Calendar.getInstance(TimeZone.getDefault());
        // The picker opens on today's date in the default time zone; this activity is its
        // OnDateSetListener, so a chosen date goes to onDateSet.
        datePickerDialog = new DatePickerDialog(this, this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        birthdayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.show();
            }
        });
    }

    /**
     * Sends nothing when validation fails; validate has already shown a toast naming the check
     * that failed.
     */
    private void savePassword() {
        if (validate()) {
            SendResetPasswordRequestModel sendResetPasswordRequestModel = new SendResetPasswordRequestModel();
            sendResetPasswordRequestModel.setLanguageId(lang);
            sendResetPasswordRequestModel.setMobile(userPhoneNumber);
            sendResetPasswordRequestModel.setPassword(et_new_password.getText().toString());
            sendResetPasswordRequestModel.setVerificationCode(verificationCode);
            // A Restapi proxy is created from the shared Retrofit on each save; the request runs
            // off the main thread and, on Android, its callbacks return on the main thread.
            Call<SendResetPasswordResponseModel> sendResetPasswordResponseModelCall = retrofit.create(Restapi.class).sendResetPasswordModel(sendResetPasswordRequestModel);
            sendResetPasswordResponseModelCall.enqueue(new Callback<SendResetPasswordResponseModel>() {
                @Override
                public void onResponse(@NonNull Call<SendResetPasswordResponseModel> call, @NonNull Response<SendResetPasswordResponseModel> response) {
                    hideProgress();
                    // An unsuccessful HTTP status or an empty body falls through with no message,
                    // after the progress indicator is hidden.
                    if (response.isSuccessful() && response.body() != null) {
                        // A success flag of 1 means the password was reset; the activity finishes
                        // so back navigation does not return to this form.
                        if (response.body().getSuccess() == 1) {
                            Intent loginActivity = new Intent(ForgetPasswordActivity.this, LoginActivity.class);
                            startActivity(loginActivity);
                            finish();
                            hideProgress();
                        } else {
                            // Any other flag shows the server's message in a popup labelled with
                            // the OK string; both popup callbacks are empty, so the form stays as
                            // it is for another attempt.
                            Helpers.showCustomPopup(ForgetPasswordActivity.this, getString(R.string.ok), "", response.body().getMessage(), false, true, new Helpers.OnClick() {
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
                public void onFailure(@NonNull Call<SendResetPasswordResponseModel> call, @NonNull Throwable t) {
                    // Network errors only hide progress; the user can tap save again.
                    hideProgress();
                }
            });
        }

    }

    /**
     * Wired by the generated ViewBinding; the clicked view's id picks which list and dialog to
     * open.
     */
    @OnClick({R.id.spinner_governerate, R.id.spinner_related_company})
    void onClicked(View view) {
        switch (view.getId()) {
            case R.id.spinner_governerate:
                handleGovernotrateSelection(obj_governorate);
                break;
            case R.id.spinner_related_company:
                handleRelatedCompanySelection(obj_reletedCompany);
                break;
        }
    }

    //************************************************************** Hp Methods **************************************************************
    private boolean validate() {
        // The checks run in order and stop at the first failure, so at most one toast is shown per
        // tap.
        if (Validation.isPasswordTooShort(et_new_password)) {
            Toast.makeText(ForgetPasswordActivity.this, getString(R.string.password_not_valid), Toast.LENGTH_SHORT).show();
            return false;
        } else if (!et_new_password.getText().toString().trim().equals(et_repeat_new_password.getText().toString().trim())) {
            Toast.makeText(ForgetPasswordActivity.this, getString(R.string.password_not_match), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Does nothing while the governorate list has not loaded; otherwise it builds a fresh
     * searchable dialog over that list and shows it.
     */
    private void handleGovernotrateSelection(final List<SpinnerDropDownItem> items) {
        if (items == null)
            return;

        customSearchDialogFragment = CustomSearchDialogFragment.newInstance();
        customSearchDialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFragmentTheme);
        customSearchDialogFragment.setRequesDatatListener(new StartSearchingListener() {
            @Override
            public void OnStartSearching(String searchText) {
                // A null search text means the dialog wants the full list; otherwise items whose
                // text contains the query case-insensitively are kept, e.g. "AI" matches "Cairo"
                // but not "Giza".
                if (searchText == null)
                    customSearchDialogFragment.onDataBind(items);
                else {
                    searchResults.clear();
                    for (SpinnerDropDownItem item : items) {
                        if (item.getText().toLowerCase().contains(searchText.toLowerCase()))
                            searchResults.add(item);
                    }
                    customSearchDialogFragment.onDataBind(searchResults);
                }
            }
        });
        CustomSearchAdapter customSearchAdapter = new CustomSearchAdapter(this, new OnViewReadyListener<SpinnerDropDownItem>() {
            @Override
            public View onViewReady(int selectedItemPosition, SpinnerDropDownItem item, View convertView) {
                Holder holder;
                // View-holder reuse: a recycled row keeps its Holder in its tag, so findViewById
                // runs only once per row.
                if (convertView == null) {
                    convertView = LayoutInflater.from(ForgetPasswordActivity.this).inflate(R.layout.search_item, null, false);
                    holder = new Holder();
                    holder.name = (TextView) convertView.findViewById(R.id.tv_name);
                    convertView.setTag(holder);
                } else
                    holder = (Holder) convertView.getTag();

                // A null item leaves whatever text the recycled row last showed.
                if (item != null) {
                    holder.name.setText(item.getText());
                }
                return convertView;
            }
        });
        customSearchDialogFragment.setAdapter(customSearchAdapter);
        customSearchDialogFragment.setOnItemSelectedListener(new OnItemSelectedListener<SpinnerDropDownItem>() {
            @Override
            public void onItemSelected(SpinnerDropDownItem governorate, View view) {
                Log.e("onItemSelected", "name>>>> " + governorate.getText());
                Log.e("onItemSelected", "id>>>> " + governorate.getId());
                customSearchDialogFragment.DismissView(ForgetPasswordActivity.this, view);
                // The company choice depends on the governorate, so the old company text is
                // cleared back to its hint and its list dropped before the new list is fetched.
                clearTextView(relatedCompanySpinner, R.string.related_company);
                governorateSpinner.setText(governorate.getText());
                obj_reletedCompany = null;
                // getId is narrowed with intValue, so an id beyond int range would wrap before it
                // reaches the request.
                governorateId = governorate.getId();
                getRelatedCompany(governorate.getId());
            }
        });
        // Both dialogs are shown under the same "dialog" tag on the platform fragment manager.
        customSearchDialogFragment.show(getFragmentManager(), "dialog");

    }

    private void clearTextView(TextView tv, int hint) {
        tv.setText("");
        tv.setHint(getResources().getString(hint));
    }


    /**
     * Uses the same dialog setup as the governorate picker, but over the companies of the chosen
     * governorate; selecting records the id and label and starts no request.
     */
    void handleRelatedCompanySelection(final List<SpinnerDropDownItem> items) {
        if (items == null)
            return;

        customSearchDialogFragment = CustomSearchDialogFragment.newInstance();
        customSearchDialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFragmentTheme);
        customSearchDialogFragment.setRequesDatatListener(new StartSearchingListener() {
            @Override
            public void OnStartSearching(String searchText) {
                if (searchText == null)
                    customSearchDialogFragment.onDataBind(items);
                else {
                    searchResults.clear();
                    for (SpinnerDropDownItem item : items) {
                        if (item.getText().toLowerCase().contains(searchText.toLowerCase()))
                            searchResults.add(item);
                    }
                    customSearchDialogFragment.onDataBind(searchResults);
                }
            }
        });
        CustomSearchAdapter customSearchAdapter = new CustomSearchAdapter(this, new OnViewReadyListener<SpinnerDropDownItem>() {
            @Override
            public View onViewReady(int selectedItemPosition, SpinnerDropDownItem item, View convertView) {
                Holder holder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(ForgetPasswordActivity.this).inflate(R.layout.search_item, null, false);
                    holder = new Holder();
                    holder.name = (TextView) convertView.findViewById(R.id.tv_name);

                    convertView.setTag(holder);
                } else
                    holder = (Holder) convertView.getTag();

                if (item != null) {
                    holder.name.setText(item.getText());
                }
                return convertView;
            }
        });

        customSearchDialogFragment.setAdapter(customSearchAdapter);
        customSearchDialogFragment.setOnItemSelectedListener(new OnItemSelectedListener<SpinnerDropDownItem>() {
            @Override
            public void onItemSelected(SpinnerDropDownItem company, View view) {
                Log.e("onItemSelected", "name>>>> " + company.getText());
                Log.e("onItemSelected", "id>>>> " + company.getId());
                relatedCompany = company.getId();
                customSearchDialogFragment.DismissView(ForgetPasswordActivity.this, view);
                relatedCompanySpinner.setText(company.getText());
            }
        });
        customSearchDialogFragment.show(getFragmentManager(), "dialog");

    }


    /**
     * Stores the governorate list in obj_governorate on HTTP 200; other codes and network failures
     * leave the field as it was.
     */
    private void getGovernorates() {
        retrofit.create(Restapi.class).getAllGovernorates(lang).enqueue(new Callback<List<SpinnerDropDownItem>>() {
            @Override
            public void onResponse(Call<List<SpinnerDropDownItem>> call, Response<List<SpinnerDropDownItem>> response) {
                if (response.code() == 200) {
                    obj_governorate = response.body();
                }
            }

            @Override
            public void onFailure(Call<List<SpinnerDropDownItem>> call, Throwable t) {

            }
        });
    }

    /**
     * Loads the companies for one governorate: a 200 fills obj_reletedCompany, a 500 recreates the
     * activity, and network failures are ignored.
     */
    private void getRelatedCompany(long id) {
        retrofit.create(Restapi.class).getCompaniesByGovernorateId(lang, (int) id)
                .enqueue(new Callback<List<SpinnerDropDownItem>>() {
                    @Override
                    public void onResponse(Call<List<SpinnerDropDownItem>> call, Response<List<SpinnerDropDownItem>> response) {
                        if (response.code() == 200) {
                            obj_reletedCompany = response.body();
                        }
                        // On a 500 the activity finishes and is relaunched with its original
                        // intent, so the phone number and verification code extras carry over
                        // while typed fields start empty.
                        if (response.code() == 500) {
                            finish();
                            ForgetPasswordActivity.this.startActivity(getIntent());
                        }
                    }

                    @Override
                    public void onFailure(Call<List<SpinnerDropDownItem>> call, Throwable t) {

                    }
                });
    }

    /**
     * DatePicker months are zero-based, so month + 1 gives the calendar month: picking 5 June
     * passes month 5 and stores 6, and year, 6 and 5 go to Helpers.getDateFormat as strings.
     */
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        newDate = Calendar.getInstance();
        this.startYear = year;
        this.startMonth = month + 1;
        this.startDay = day;
        newDate.set(this.startYear, month, this.startDay);
        dateFormatMap = Helpers.getDateFormat(String.valueOf(year), String.valueOf(startMonth), String.valueOf(day));
        // The map must hold a DATE_FORMAT_TO_VIEW_TXT entry, otherwise toString on the missing
        // value throws.
        birthday_text.setText(dateFormatMap.get(Constants.DATE_FORMAT_TO_VIEW_TXT).toString());
    }


    /**
     * Row holder that both dialog adapters keep in each search row's tag.
     */
    private class Holder {
        TextView name;
    }


}
