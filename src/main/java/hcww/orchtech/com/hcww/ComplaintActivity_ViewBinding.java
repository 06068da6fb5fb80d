/*
 * Binds the complaint form's views from the layout into ComplaintActivity's fields, and releases
 * them later. The constructor looks up each view by id and checks that it exists and has the
 * expected type. It also gives the three location selectors a click listener that forwards to the
 * activity's onclick method. Those three views are kept in this object so that unbind can detach
 * their listeners. unbind does this after nulling the activity's fields and before the base class
 * releases the fields it bound. A binding can be released only once.
 */
package hcww.orchtech.com.hcww;

import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ComplaintActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity whose fields are filled. unbind sets it to null, which also marks that the binding
   * was already released.
   */
  private ComplaintActivity target;

  /**
   * Kept only so unbind can remove the click listener installed on this view. The activity's own
   * field is cleared separately.
   */
  private View governorateSpinnerView;
  private View relatedCompanySpinnerView;
  private View relatedAreaSpinnerView;

  @UiThread
  public ComplaintActivity_ViewBinding(ComplaintActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplaintActivity_ViewBinding(final ComplaintActivity target, View source) {
    // The base binding runs first, so the fields it fills are ready before the complaint-specific
    // ones below.
    super(target, source);

    this.target = target;

    View view;
    target.complaintScroll = Utils.findRequiredViewAsType(source, R.id.complaint_scroll_view, "field 'complaintScroll'", ScrollView.class);
    // Looks the view up without a type check first, so the same reference can be cast into the
    // field, stored for unbind and given a listener. A missing id throws, and the quoted
    // description appears in the message.
    view = Utils.findRequiredView(source, R.id.governorate_spinner, "field 'governorateSpinner' and method 'onclick'");
    // Throws if the view found is not a TextView, even though the field is named as a spinner.
    target.governorateSpinner = Utils.castView(view, R.id.governorate_spinner, "field 'governorateSpinner'", TextView.class);
    governorateSpinnerView = view;
    // The debouncing listener drops repeated taps that arrive before it re-enables itself, so a
    // fast double tap calls onclick once. All three selectors share the activity's single onclick,
    // which receives the tapped view so it can tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.related_company_spinner, "field 'relatedCompanySpinner' and method 'onclick'");
    target.relatedCompanySpinner = Utils.castView(view, R.id.related_company_spinner, "field 'relatedCompanySpinner'", TextView.class);
    relatedCompanySpinnerView = view;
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
    // The remaining views are bound by id and type only; none of them gets a listener here.
    target.complaintCategorySpinner = Utils.findRequiredViewAsType(source, R.id.complaint_category_spinner, "field 'complaintCategorySpinner'", AppCompatSpinner.class);
    target.dropDownLinear = Utils.findRequiredViewAsType(source, R.id.drop_down_linear, "field 'dropDownLinear'", LinearLayout.class);
    target.complaintTypeSpinner = Utils.findRequiredViewAsType(source, R.id.complaint_type_spinner, "field 'complaintTypeSpinner'", AppCompatSpinner.class);
    target.writeComplaintLayout = Utils.findRequiredViewAsType(source, R.id.write_complaint_edit_layout, "field 'writeComplaintLayout'", TextInputLayout.class);
    target.writeComplaintEdit = Utils.findRequiredViewAsType(source, R.id.write_complaint_edit, "field 'writeComplaintEdit'", TextInputEditText.class);
    target.addImg = Utils.findRequiredViewAsType(source, R.id.add_img, "field 'addImg'", ImageView.class);
    target.sendBtn = Utils.findRequiredViewAsType(source, R.id.send_btn, "field 'sendBtn'", Button.class);
    target.checkBoxLinear = Utils.findRequiredViewAsType(source, R.id.checkbox_linear, "field 'checkBoxLinear'", LinearLayout.class);
    target.waterTankCheckBox = Utils.findRequiredViewAsType(source, R.id.water_tank_checkbox, "field 'waterTankCheckBox'", CheckBox.class);
    target.motorExistenceCheckBox = Utils.findRequiredViewAsType(source, R.id.motor_checkbox, "field 'motorExistenceCheckBox'", CheckBox.class);
    target.checkBox2Linear = Utils.findRequiredViewAsType(source, R.id.checkbox2_linear, "field 'checkBox2Linear'", LinearLayout.class);
    target.colorCheckBox = Utils.findRequiredViewAsType(source, R.id.color_checkbox, "field 'colorCheckBox'", CheckBox.class);
    target.tasteCheckBox = Utils.findRequiredViewAsType(source, R.id.taste_checkbox, "field 'tasteCheckBox'", CheckBox.class);
    target.smellCheckBox = Utils.findRequiredViewAsType(source, R.id.smell_checkbox, "field 'smellCheckBox'", CheckBox.class);
    target.pinYourLocationLayout = Utils.findRequiredViewAsType(source, R.id.pin_location_layout, "field 'pinYourLocationLayout'", LinearLayout.class);
    target.pinYourLocationText = Utils.findRequiredViewAsType(source, R.id.pin_your_location_text, "field 'pinYourLocationText'", TextView.class);
    target.takenImg = Utils.findRequiredViewAsType(source, R.id.taken_img, "field 'takenImg'", ImageView.class);
    target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress_bar, "field 'loadingProgressBar'", ProgressBar.class);
    target.address_edit_text = Utils.findRequiredViewAsType(source, R.id.address_edit_text, "field 'address_edit_text'", TextInputEditText.class);
  }

  @Override
  public void unbind() {
    ComplaintActivity target = this.target;
    // A second call throws, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above trips on any later call even if a step below
    // throws.
    this.target = null;

    target.complaintScroll = null;
    target.governorateSpinner = null;
    target.relatedCompanySpinner = null;
    target.relatedAreaSpinner = null;
    target.complaintCategorySpinner = null;
    target.dropDownLinear = null;
    target.complaintTypeSpinner = null;
    target.writeComplaintLayout = null;
    target.writeComplaintEdit = null;
    target.addImg = null;
    target.sendBtn = null;
    target.checkBoxLinear = null;
    target.waterTankCheckBox = null;
    target.motorExistenceCheckBox = null;
    target.checkBox2Linear = null;
    target.colorCheckBox = null;
    target.tasteCheckBox = null;
    target.smellCheckBox = null;
    target.pinYourLocationLayout = null;
    target.pinYourLocationText = null;
    target.takenImg = null;
    target.loadingProgressBar = null;
    target.address_edit_text = null;

    // Listeners are removed from the kept views so the forwarding callbacks no longer reference
    // the activity.
    governorateSpinnerView.setOnClickListener(null);
    governorateSpinnerView = null;
    relatedCompanySpinnerView.setOnClickListener(null);
    relatedCompanySpinnerView = null;
    relatedAreaSpinnerView.setOnClickListener(null);
    relatedAreaSpinnerView = null;

    // The base class releases its own fields last, the reverse of the constructor's order.
    super.unbind();
  }
}
