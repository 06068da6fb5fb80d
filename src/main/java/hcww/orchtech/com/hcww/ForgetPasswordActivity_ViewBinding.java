/*
 * Wires ForgetPasswordActivity's fields to views in a given root and sends clicks on the
 * governorate and company fields to its onClicked, after the base binding has bound its own views.
 * unbind reverses this: it nulls every field, detaches the two click listeners and then lets the
 * base class clear its part. Each instance binds once and can be unbound once.
 */
package hcww.orchtech.com.hcww;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ForgetPasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ForgetPasswordActivity target;

  /**
   * Kept so unbind can remove the click listener from the governorate view after the field itself
   * has been nulled.
   */
  private View governorateSpinnerView;

  private View relatedCompanySpinnerView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Searches the window's decor view, so the layout must already be set as content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.birthdayLayout = Utils.findRequiredViewAsType(source, R.id.birthday_layout, "field 'birthdayLayout'", FrameLayout.class);
    target.birthday_text = Utils.findRequiredViewAsType(source, R.id.birthday_text, "field 'birthday_text'", TextView.class);
    // One lookup serves both the field and the click handler; the message names both, so an error
    // for a missing view reports each use.
    view = Utils.findRequiredView(source, R.id.spinner_governerate, "field 'governorateSpinner' and method 'onClicked'");
    target.governorateSpinner = Utils.castView(view, R.id.spinner_governerate, "field 'governorateSpinner'", TextView.class);
    governorateSpinnerView = view;
    // ButterKnife's debouncing listener ignores clicks that follow too quickly after one being
    // handled, so a double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.spinner_related_company, "field 'relatedCompanySpinner' and method 'onClicked'");
    target.relatedCompanySpinner = Utils.castView(view, R.id.spinner_related_company, "field 'relatedCompanySpinner'", TextView.class);
    relatedCompanySpinnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
    target.save_btn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'save_btn'", Button.class);
    target.et_repeat_new_password = Utils.findRequiredViewAsType(source, R.id.et_repeat_new_password, "field 'et_repeat_new_password'", EditText.class);
    target.et_new_password = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'et_new_password'", EditText.class);
    target.et_mobile_number = Utils.findRequiredViewAsType(source, R.id.et_mobile_number, "field 'et_mobile_number'", EditText.class);
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.birthdayLayout = null;
    target.birthday_text = null;
    target.governorateSpinner = null;
    target.relatedCompanySpinner = null;
    target.save_btn = null;
    target.et_repeat_new_password = null;
    target.et_new_password = null;
    target.et_mobile_number = null;

    // The listeners are removed so the views no longer hold references back to the activity.
    governorateSpinnerView.setOnClickListener(null);
    governorateSpinnerView = null;
    relatedCompanySpinnerView.setOnClickListener(null);
    relatedCompanySpinnerView = null;

    super.unbind();
  }
}
