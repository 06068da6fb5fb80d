/*
 * Binds RegistrationActivity's form widgets to its fields and wires click handling on four
 * selector views, then undoes all of it in unbind. The constructor looks up each id under one root
 * view and assigns the result straight into the activity's fields. The four clickable views are
 * also kept here so their listeners can be removed later. unbind may run only once per instance
 * and must come after construction, because it reads the stored views and the activity reference.
 */
package hcww.orchtech.com.hcww;

import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegistrationActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity whose fields were filled; unbind sets it to null, and that null is how a
   * second unbind call is detected and refused.
   */
  private RegistrationActivity target;

  /**
   * This and the three View fields below keep the only views given click listeners, so unbind can
   * detach exactly those listeners.
   */
  private View governorateSpinnerView;

  private View relatedCompanySpinnerView;

  private View relatedWaterAreaSpinnerView;

  private View relatedAreaSpinnerView;

  @UiThread
  public RegistrationActivity_ViewBinding(RegistrationActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window; the layout must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistrationActivity_ViewBinding(final RegistrationActivity target, View source) {
    // The parent binds its own fields from the same root first, so BaseActivity's views are
    // already set before this class touches the subclass fields.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, naming the quoted field in its message, if the id
    // is absent from the root or the view is not of the requested class.
    target.nameLayout = Utils.findRequiredViewAsType(source, R.id.name_layout, "field 'nameLayout'", TextInputLayout.class);
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit_text, "field 'nameEdit'", TextInputEditText.class);
    target.usernameLayout = Utils.findRequiredViewAsType(source, R.id.username_layout, "field 'usernameLayout'", TextInputLayout.class);
    target.usernameEdit = Utils.findRequiredViewAsType(source, R.id.username_edit_text, "field 'usernameEdit'", TextInputEditText.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'passwordLayout'", TextInputLayout.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit_text, "field 'passwordEdit'", TextInputEditText.class);
    target.confirmPasswordLayout = Utils.findRequiredViewAsType(source, R.id.confirm_password_layout, "field 'confirmPasswordLayout'", TextInputLayout.class);
    target.confirmPasswordEdit = Utils.findRequiredViewAsType(source, R.id.confirm_password_edit_text, "field 'confirmPasswordEdit'", TextInputEditText.class);
    target.genderGroup = Utils.findRequiredViewAsType(source, R.id.gender_group, "field 'genderGroup'", RadioGroup.class);
    target.maleRadio = Utils.findRequiredViewAsType(source, R.id.male_radio, "field 'maleRadio'", RadioButton.class);
    target.femaleRadio = Utils.findRequiredViewAsType(source, R.id.female_radio, "field 'femaleRadio'", RadioButton.class);
    target.birthdayLayout = Utils.findRequiredViewAsType(source, R.id.birthday_layout, "field 'birthdayLayout'", FrameLayout.class);
    target.birthdayText = Utils.findRequiredViewAsType(source, R.id.birthday_text, "field 'birthdayText'", TextView.class);
    target.national_id_text = Utils.findRequiredViewAsType(source, R.id.national_id_text, "field 'national_id_text'", TextInputEditText.class);
    target.mobileLayout = Utils.findRequiredViewAsType(source, R.id.mobile_layout, "field 'mobileLayout'", TextInputLayout.class);
    target.mobileEdit = Utils.findRequiredViewAsType(source, R.id.mobile_edit_text, "field 'mobileEdit'", TextInputEditText.class);
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'addressLayout'", TextInputLayout.class);
    target.addressEdit = Utils.findRequiredViewAsType(source, R.id.address_edit_text, "field 'addressEdit'", TextInputEditText.class);
    // The view is found and cast in two steps because the same instance also receives a click
    // listener below.
    view = Utils.findRequiredView(source, R.id.governorate_spinner, "field 'governorateSpinner' and method 'onclick'");
    target.governorateSpinner = Utils.castView(view, R.id.governorate_spinner, "field 'governorateSpinner'", TextView.class);
    governorateSpinnerView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a double tap opens the selector once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four selectors call the same onclick method, so the activity can tell them apart
        // only through the view p0 it receives.
        target.onclick(p0);
      }
    });
    target.waterCompanyText = Utils.findRequiredViewAsType(source, R.id.water_company_text, "field 'waterCompanyText'", TextView.class);
    target.waterWasteCompanyText = Utils.findRequiredViewAsType(source, R.id.waterwaste_company_text, "field 'waterWasteCompanyText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.related_company_spinner, "field 'relatedCompanySpinner' and method 'onclick'");
    target.relatedCompanySpinner = Utils.castView(view, R.id.related_company_spinner, "field 'relatedCompanySpinner'", TextView.class);
    relatedCompanySpinnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.related_water_area_spinner, "field 'relatedWaterAreaSpinner' and method 'onclick'");
    target.relatedWaterAreaSpinner = Utils.castView(view, R.id.related_water_area_spinner, "field 'relatedWaterAreaSpinner'", TextView.class);
    relatedWaterAreaSpinnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.related_area_spinner, "field 'relatedAreaSpinner' and method 'onclick'");
    target.relatedAreaSpinner = Utils.castView(view, R.id.related_area_spinner, "field 'relatedAreaSpinner'", TextView.class);
    relatedAreaSpinnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The widgets from here on are only assigned to fields and get no listener, so unbind has
    // nothing to detach for them.
    target.waterTankCheckBox = Utils.findRequiredViewAsType(source, R.id.water_tank_checkbox, "field 'waterTankCheckBox'", CheckBox.class);
    target.motorCheckBox = Utils.findRequiredViewAsType(source, R.id.motor_checkbox, "field 'motorCheckBox'", CheckBox.class);
    target.pinYourLocationLayout = Utils.findRequiredViewAsType(source, R.id.pin_location_layout, "field 'pinYourLocationLayout'", LinearLayout.class);
    target.journalistCheckBox = Utils.findRequiredViewAsType(source, R.id.journalist_checkbox, "field 'journalistCheckBox'", CheckBox.class);
    target.termsConditionsCheckBox = Utils.findRequiredViewAsType(source, R.id.terms_and_conditions_checkbox, "field 'termsConditionsCheckBox'", CheckBox.class);
    target.termsConditionsText = Utils.findRequiredViewAsType(source, R.id.terms_and_conditions_text, "field 'termsConditionsText'", TextView.class);
    target.sendBtn = Utils.findRequiredViewAsType(source, R.id.send_btn, "field 'sendBtn'", Button.class);
    target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress_bar, "field 'loadingProgressBar'", ProgressBar.class);
    target.tv_please_enter_data = Utils.findRequiredViewAsType(source, R.id.tv_please_enter_data, "field 'tv_please_enter_data'", TextView.class);
  }

  @Override
  public void unbind() {
    RegistrationActivity target = this.target;
    // A second unbind fails fast here instead of throwing a NullPointerException part way through
    // the clearing below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding the view tree after unbind.
    target.nameLayout = null;
    target.nameEdit = null;
    target.usernameLayout = null;
    target.usernameEdit = null;
    target.passwordLayout = null;
    target.passwordEdit = null;
    target.confirmPasswordLayout = null;
    target.confirmPasswordEdit = null;
    target.genderGroup = null;
    target.maleRadio = null;
    target.femaleRadio = null;
    target.birthdayLayout = null;
    target.birthdayText = null;
    target.national_id_text = null;
    target.mobileLayout = null;
    target.mobileEdit = null;
    target.addressLayout = null;
    target.addressEdit = null;
    target.governorateSpinner = null;
    target.waterCompanyText = null;
    target.waterWasteCompanyText = null;
    target.relatedCompanySpinner = null;
    target.relatedWaterAreaSpinner = null;
    target.relatedAreaSpinner = null;
    target.waterTankCheckBox = null;
    target.motorCheckBox = null;
    target.pinYourLocationLayout = null;
    target.journalistCheckBox = null;
    target.termsConditionsCheckBox = null;
    target.termsConditionsText = null;
    target.sendBtn = null;
    target.loadingProgressBar = null;
    target.tv_please_enter_data = null;

    // Each anonymous listener captures the activity, so leaving it set would keep the activity
    // reachable through the view; the view reference is then dropped as well.
    governorateSpinnerView.setOnClickListener(null);
    governorateSpinnerView = null;
    relatedCompanySpinnerView.setOnClickListener(null);
    relatedCompanySpinnerView = null;
    relatedWaterAreaSpinnerView.setOnClickListener(null);
    relatedWaterAreaSpinnerView = null;
    relatedAreaSpinnerView.setOnClickListener(null);
    relatedAreaSpinnerView = null;

    // The parent clears its own bindings last, which reverses the order used in the constructor.
    super.unbind();
  }
}
