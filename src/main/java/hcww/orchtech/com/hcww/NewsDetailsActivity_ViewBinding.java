/*
 * Binds NewsDetailsActivity's view fields and routes news image taps to its onViewClicked method.
 * Inherited fields are bound first by the superclass. unbind nulls the fields, detaches the click
 * listener and then unbinds the superclass, and it may run only once.
 */
package hcww.orchtech.com.hcww;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NewsDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NewsDetailsActivity target;

  /**
   * The image view is kept so unbind can later remove its click listener.
   */
  private View newsImageClickView;

  @UiThread
  public NewsDetailsActivity_ViewBinding(NewsDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailsActivity_ViewBinding(final NewsDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A single lookup serves both the field and the click handler, and the quoted text names both
    // in the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.news_details_image, "field 'newsImageView' and method 'onViewClicked'");
    target.newsImageView = Utils.castView(view, R.id.news_details_image, "field 'newsImageView'", ImageView.class);
    newsImageClickView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a burst calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.newsDetailsTitle = Utils.findRequiredViewAsType(source, R.id.news_details_title, "field 'newsDetailsTitle'", TextView.class);
    target.newsDetailsBody = Utils.findRequiredViewAsType(source, R.id.news_details_body, "field 'newsDetailsBody'", TextView.class);
    target.newsDetailsDate = Utils.findRequiredViewAsType(source, R.id.news_details_date, "field 'newsDetailsDate'", TextView.class);
    target.newsVideoFrame = Utils.findRequiredViewAsType(source, R.id.news_details_video_frame, "field 'newsVideoFrame'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    NewsDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsImageView = null;
    target.newsDetailsTitle = null;
    target.newsDetailsBody = null;
    target.newsDetailsDate = null;
    target.newsVideoFrame = null;

    // Removing the listener stops the view from keeping a reference back to the activity after
    // unbinding.
    newsImageClickView.setOnClickListener(null);
    newsImageClickView = null;

    super.unbind();
  }
}
