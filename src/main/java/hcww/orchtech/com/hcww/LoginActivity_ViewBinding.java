/*
 * Connects LoginActivity's annotated fields and its register-button handler to the views under a
 * given root, on top of the base bindings, and undoes this in unbind. The constructor looks up
 * each view by id and type, fails with the field name if one is missing, and routes register
 * clicks through a debouncing listener to onclick. unbind works once: it nulls every field,
 * detaches the listener, then clears the base bindings.
 */
package hcww.orchtech.com.hcww;

import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginActivity target;

  private View regiterBtnView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mobileLayout = Utils.findRequiredViewAsType(source, R.id.username_layout, "field 'mobileLayout'", TextInputLayout.class);
    target.mobileEdit = Utils.findRequiredViewAsType(source, R.id.mobile_edit_text, "field 'mobileEdit'", TextInputEditText.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'passwordLayout'", TextInputLayout.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit_text, "field 'passwordEdit'", TextInputEditText.class);
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'loginBtn'", Button.class);
    view = Utils.findRequiredView(source, R.id.regiter_btn, "field 'regiter_btn' and method 'onclick'");
    target.regiter_btn = Utils.castView(view, R.id.regiter_btn, "field 'regiter_btn'", Button.class);
    // Kept so unbind can remove the click listener after the target's fields are nulled.
    regiterBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    target.forgot_password_text = Utils.findRequiredViewAsType(source, R.id.forgot_password_text, "field 'forgot_password_text'", TextView.class);
    target.checkboxRememberMe = Utils.findRequiredViewAsType(source, R.id.checkbox_remember_me, "field 'checkboxRememberMe'", CheckBox.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobileLayout = null;
    target.mobileEdit = null;
    target.passwordLayout = null;
    target.passwordEdit = null;
    target.loginBtn = null;
    target.regiter_btn = null;
    target.forgot_password_text = null;
    target.checkboxRememberMe = null;

    regiterBtnView.setOnClickListener(null);
    regiterBtnView = null;

    super.unbind();
  }
}
