/*
 * Assigns the terms activity's text view from its layout, and unbind nulls it. The base binding
 * handles the shared views first when binding and last when unbinding.
 */
package hcww.orchtech.com.hcww;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

public class TermsAndConditionsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TermsAndConditionsActivity target;

  @UiThread
  public TermsAndConditionsActivity_ViewBinding(TermsAndConditionsActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TermsAndConditionsActivity_ViewBinding(TermsAndConditionsActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails naming the field if the layout has no view with this id.
    target.termsAndConditionsText = Utils.findRequiredViewAsType(source, R.id.terms_and_conditions, "field 'termsAndConditionsText'", TextView.class);
  }

  @Override
  public void unbind() {
    TermsAndConditionsActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.termsAndConditionsText = null;

    super.unbind();
  }
}
