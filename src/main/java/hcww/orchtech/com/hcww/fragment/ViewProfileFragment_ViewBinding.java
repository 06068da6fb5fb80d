/*
 * Binds the view-profile fragment's sixteen fields to views in its inflated layout by id, and
 * clears them again on unbind. No listeners are involved, so unbinding only nulls fields.
 */
package hcww.orchtech.com.hcww.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hcww.orchtech.com.hcww.R;

public class ViewProfileFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees the null and throws.
   */
  private ViewProfileFragment target;

  /**
   * Each lookup throws IllegalStateException naming the field when its id is missing from source
   * or the view is not of the requested class. Because assignments happen in order, a failure
   * partway through leaves the earlier fields set and the later ones null.
   */
  @UiThread
  public ViewProfileFragment_ViewBinding(ViewProfileFragment target, View source) {
    this.target = target;

    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.governorateText = Utils.findRequiredViewAsType(source, R.id.governorate_text, "field 'governorateText'", TextView.class);
    target.relatedCompanyText = Utils.findRequiredViewAsType(source, R.id.related_company_text, "field 'relatedCompanyText'", TextView.class);
    target.relatedAreaText = Utils.findRequiredViewAsType(source, R.id.related_area_text, "field 'relatedAreaText'", TextView.class);
    target.relatedDriangeCompanyLayout = Utils.findRequiredViewAsType(source, R.id.related_driange_company_layout, "field 'relatedDriangeCompanyLayout'", LinearLayout.class);
    target.relatedDriangeCompanyText = Utils.findRequiredViewAsType(source, R.id.related_driange_company_text, "field 'relatedDriangeCompanyText'", TextView.class);
    target.relatedDriangeAreaLayout = Utils.findRequiredViewAsType(source, R.id.related_driange_area_layout, "field 'relatedDriangeAreaLayout'", LinearLayout.class);
    target.relatedDriangeAreaText = Utils.findRequiredViewAsType(source, R.id.related_driange_area_text, "field 'relatedDriangeAreaText'", TextView.class);
    target.birthDateText = Utils.findRequiredViewAsType(source, R.id.birthdate_text, "field 'birthDateText'", TextView.class);
    target.genderText = Utils.findRequiredViewAsType(source, R.id.gender_text_text, "field 'genderText'", TextView.class);
    target.mobileNumberText = Utils.findRequiredViewAsType(source, R.id.mobile_number_text, "field 'mobileNumberText'", TextView.class);
    target.addressText = Utils.findRequiredViewAsType(source, R.id.address_text, "field 'addressText'", TextView.class);
    target.subscriptionNumberText = Utils.findRequiredViewAsType(source, R.id.subscription_number_text, "field 'subscriptionNumberText'", TextView.class);
    target.areaNumberText = Utils.findRequiredViewAsType(source, R.id.area_number_text, "field 'areaNumberText'", TextView.class);
    target.nationalIdText = Utils.findRequiredViewAsType(source, R.id.national_id_text, "field 'nationalIdText'", TextView.class);
    target.emailText = Utils.findRequiredViewAsType(source, R.id.email_text, "field 'emailText'", TextView.class);
  }

  /**
   * Clears this object's reference before nulling the fragment's fields. Afterwards any code that
   * reads these fields on the fragment sees null, so a call such as nameText.setText would throw
   * NullPointerException.
   */
  @Override
  @CallSuper
  public void unbind() {
    ViewProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameText = null;
    target.governorateText = null;
    target.relatedCompanyText = null;
    target.relatedAreaText = null;
    target.relatedDriangeCompanyLayout = null;
    target.relatedDriangeCompanyText = null;
    target.relatedDriangeAreaLayout = null;
    target.relatedDriangeAreaText = null;
    target.birthDateText = null;
    target.genderText = null;
    target.mobileNumberText = null;
    target.addressText = null;
    target.subscriptionNumberText = null;
    target.areaNumberText = null;
    target.nationalIdText = null;
    target.emailText = null;
  }
}
