/*
 * Connects HelpListActivity's recycler field to its view in the layout and clears it again on
 * unbind. The parent binding is created first and released last.
 */
package hcww.orchtech.com.hcww;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

public class HelpListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HelpListActivity target;

  @UiThread
  public HelpListActivity_ViewBinding(HelpListActivity target) {
    // With no explicit root, views are looked up in the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpListActivity_ViewBinding(HelpListActivity target, View source) {
    super(target, source);
    this.target = target;

    // Throws if the layout has no help_list_recycler view or if that view is not a RecyclerView.
    target.helpListRecycler = Utils.findRequiredViewAsType(source, R.id.help_list_recycler, "field 'helpListRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HelpListActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.helpListRecycler = null;

    super.unbind();
  }
}
