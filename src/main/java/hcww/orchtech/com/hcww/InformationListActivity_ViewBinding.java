/*
 * Connects InformationListActivity's list field to its recycler view and clears it on unbind, with
 * the parent binding set up first and released last.
 */
package hcww.orchtech.com.hcww;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

public class InformationListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private InformationListActivity target;

  @UiThread
  public InformationListActivity_ViewBinding(InformationListActivity target) {
    // Searches the decor view, so binding must come after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformationListActivity_ViewBinding(InformationListActivity target, View source) {
    super(target, source);
    this.target = target;

    // Throws if info_list_recycler is missing or is not a RecyclerView.
    target.infoListView = Utils.findRequiredViewAsType(source, R.id.info_list_recycler, "field 'infoListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InformationListActivity target = this.target;
    // Unbinding twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoListView = null;

    super.unbind();
  }
}
