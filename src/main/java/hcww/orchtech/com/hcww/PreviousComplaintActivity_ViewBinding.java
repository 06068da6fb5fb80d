/*
 * Binds the single RecyclerView field of PreviousComplaintActivity under a root view, after the
 * inherited BaseActivity bindings, and clears it on unbind.
 */
package hcww.orchtech.com.hcww;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

public class PreviousComplaintActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PreviousComplaintActivity target;

  @UiThread
  public PreviousComplaintActivity_ViewBinding(PreviousComplaintActivity target) {
    // Uses the window's decor view as the root when no view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviousComplaintActivity_ViewBinding(PreviousComplaintActivity target, View source) {
    super(target, source);

    this.target = target;

    target.previousComplaintRecycler = Utils.findRequiredViewAsType(source, R.id.previous_complaints_recycler, "field 'previousComplaintRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PreviousComplaintActivity target = this.target;
    // A repeated unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previousComplaintRecycler = null;

    super.unbind();
  }
}
