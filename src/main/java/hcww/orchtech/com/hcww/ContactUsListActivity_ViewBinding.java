/*
 * Binds the contact list activity's RecyclerView from a root view and clears it again on unbind,
 * layering on the base activity binding so that whatever the base binding covers is bound first by
 * the superclass.
 */
package hcww.orchtech.com.hcww;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

public class ContactUsListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ContactUsListActivity target;

  @UiThread
  public ContactUsListActivity_ViewBinding(ContactUsListActivity target) {
    // With no root given, the window's decor view is searched, so this must run after
    // setContentView has inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactUsListActivity_ViewBinding(ContactUsListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.contactUsRecycler = Utils.findRequiredViewAsType(source, R.id.contact_us_list_recycler, "field 'contactUsRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ContactUsListActivity target = this.target;
    // Unbinding twice fails here rather than nulling fields of an activity that is already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactUsRecycler = null;

    super.unbind();
  }
}
