/*
 * Binds NotificationDetailsActivity's annotated fields to views found under a root view, after
 * BaseActivity_ViewBinding has bound the inherited toolbar fields. unbind clears those fields and
 * then the superclass fields, and works only once per binding object.
 */
package hcww.orchtech.com.hcww;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

public class NotificationDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NotificationDetailsActivity target;

  @UiThread
  public NotificationDetailsActivity_ViewBinding(NotificationDetailsActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationDetailsActivity_ViewBinding(NotificationDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type, so the layout must hold all eight views.
    target.notificationDetailsImg = Utils.findRequiredViewAsType(source, R.id.notification_details_image, "field 'notificationDetailsImg'", ImageView.class);
    target.notificationTitle = Utils.findRequiredViewAsType(source, R.id.notification_title_text, "field 'notificationTitle'", TextView.class);
    target.redFlagImg = Utils.findRequiredViewAsType(source, R.id.red_flag_img, "field 'redFlagImg'", ImageView.class);
    target.homeColor2FlagImg = Utils.findRequiredViewAsType(source, R.id.home_color2_flag_img, "field 'homeColor2FlagImg'", ImageView.class);
    target.greenFlagImg = Utils.findRequiredViewAsType(source, R.id.green_flag_img, "field 'greenFlagImg'", ImageView.class);
    target.notificationDateText = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'notificationDateText'", TextView.class);
    target.notificationTimeText = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'notificationTimeText'", TextView.class);
    target.notificationBodyText = Utils.findRequiredViewAsType(source, R.id.notification_body_text, "field 'notificationBodyText'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationDetailsActivity target = this.target;
    // A second unbind on the same binding throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationDetailsImg = null;
    target.notificationTitle = null;
    target.redFlagImg = null;
    target.homeColor2FlagImg = null;
    target.greenFlagImg = null;
    target.notificationDateText = null;
    target.notificationTimeText = null;
    target.notificationBodyText = null;

    // Superclass cleanup runs last, after this class's eight fields are released.
    super.unbind();
  }
}
