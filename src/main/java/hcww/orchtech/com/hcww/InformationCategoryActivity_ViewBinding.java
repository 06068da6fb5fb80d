/*
 * Connects InformationCategoryActivity's grid field to its recycler view and clears it on unbind,
 * after calling the parent binding for the shared fields.
 */
package hcww.orchtech.com.hcww;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

public class InformationCategoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private InformationCategoryActivity target;

  @UiThread
  public InformationCategoryActivity_ViewBinding(InformationCategoryActivity target) {
    // Defaults the search root to the decor view, so setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformationCategoryActivity_ViewBinding(InformationCategoryActivity target,
      View source) {
    super(target, source);
    this.target = target;

    // Throws if info_category_recycler is missing or is not a RecyclerView.
    target.infoCategoryList = Utils.findRequiredViewAsType(source, R.id.info_category_recycler, "field 'infoCategoryList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InformationCategoryActivity target = this.target;
    // Guards against a double unbind by throwing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoCategoryList = null;

    super.unbind();
  }
}
