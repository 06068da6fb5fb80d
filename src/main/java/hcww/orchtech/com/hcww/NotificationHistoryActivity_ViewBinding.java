/*
 * Binds the single RecyclerView field of NotificationHistoryActivity under a root view, after the
 * inherited BaseActivity bindings, and clears it on unbind.
 */
package hcww.orchtech.com.hcww;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

public class NotificationHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NotificationHistoryActivity target;

  @UiThread
  public NotificationHistoryActivity_ViewBinding(NotificationHistoryActivity target) {
    // Takes the window's decor view as the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationHistoryActivity_ViewBinding(NotificationHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.notificationHistoryRecycler = Utils.findRequiredViewAsType(source, R.id.notification_history_recycler, "field 'notificationHistoryRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NotificationHistoryActivity target = this.target;
    // Makes a second unbind throw instead of quietly succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationHistoryRecycler = null;

    super.unbind();
  }
}
