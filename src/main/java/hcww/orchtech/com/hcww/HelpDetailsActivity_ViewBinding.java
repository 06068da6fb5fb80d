/*
 * Binds the help details image and two texts from a root view, sends image taps to onViewClicked,
 * and on unbind clears those fields and the listener before the base class clears its own.
 */
package hcww.orchtech.com.hcww;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HelpDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HelpDetailsActivity target;

  /**
   * Held only so unbind can detach the image's click listener.
   */
  private View helpDetailsImgView;

  @UiThread
  public HelpDetailsActivity_ViewBinding(HelpDetailsActivity target) {
    // Uses the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpDetailsActivity_ViewBinding(final HelpDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.help_details_img, "field 'helpDetailsImg' and method 'onViewClicked'");
    target.helpDetailsImg = Utils.castView(view, R.id.help_details_img, "field 'helpDetailsImg'", ImageView.class);
    helpDetailsImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.helpTitleText = Utils.findRequiredViewAsType(source, R.id.help_title_text, "field 'helpTitleText'", TextView.class);
    target.helpBodyText = Utils.findRequiredViewAsType(source, R.id.help_body_text, "field 'helpBodyText'", TextView.class);
  }

  @Override
  public void unbind() {
    HelpDetailsActivity target = this.target;
    // Unbinding twice throws rather than clearing an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.helpDetailsImg = null;
    target.helpTitleText = null;
    target.helpBodyText = null;

    helpDetailsImgView.setOnClickListener(null);
    helpDetailsImgView = null;

    super.unbind();
  }
}
