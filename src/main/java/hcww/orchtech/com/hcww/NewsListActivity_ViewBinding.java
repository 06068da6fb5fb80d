/*
 * Binds NewsListActivity's RecyclerView field after the base bindings. unbind clears that field
 * before the base bindings, and a second unbind throws IllegalStateException.
 */
package hcww.orchtech.com.hcww;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

public class NewsListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NewsListActivity target;

  @UiThread
  public NewsListActivity_ViewBinding(NewsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsListActivity_ViewBinding(NewsListActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id, or a view that is not a RecyclerView, makes binding fail when the constructor
    // runs.
    target.newsListRecycler = Utils.findRequiredViewAsType(source, R.id.news_list_recycler, "field 'newsListRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsListRecycler = null;

    super.unbind();
  }
}
