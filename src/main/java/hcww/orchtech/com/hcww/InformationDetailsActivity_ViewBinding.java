/*
 * Connects InformationDetailsActivity's image, title, body and video frame fields to their views
 * and sends image taps to onViewClicked. The image view is also kept in imageClickView, so unbind
 * can remove its click listener after nulling the activity's fields. The parent binding is created
 * first and released last.
 */
package hcww.orchtech.com.hcww;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InformationDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private InformationDetailsActivity target;

  private View imageClickView;

  @UiThread
  public InformationDetailsActivity_ViewBinding(InformationDetailsActivity target) {
    // Uses the decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformationDetailsActivity_ViewBinding(final InformationDetailsActivity target,
      View source) {
    super(target, source);
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, and the message names both in case
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.info_details_image, "field 'infoImageView' and method 'onViewClicked'");
    // castView throws if the found view is not an ImageView.
    target.infoImageView = Utils.castView(view, R.id.info_details_image, "field 'infoImageView'", ImageView.class);
    imageClickView = view;
    // The debouncing listener drops further taps until the current one has been handled, so a
    // quick burst of taps opens a single popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.infoDetailsTitle = Utils.findRequiredViewAsType(source, R.id.info_details_title, "field 'infoDetailsTitle'", TextView.class);
    target.infoDetailsBody = Utils.findRequiredViewAsType(source, R.id.info_details_body, "field 'infoDetailsBody'", TextView.class);
    target.infoVideoFrame = Utils.findRequiredViewAsType(source, R.id.info_details_video_frame, "field 'infoVideoFrame'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    InformationDetailsActivity target = this.target;
    // A second unbind throws rather than repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoImageView = null;
    target.infoDetailsTitle = null;
    target.infoDetailsBody = null;
    target.infoVideoFrame = null;

    // Removing the listener stops the view from calling back into the released activity.
    imageClickView.setOnClickListener(null);
    imageClickView = null;

    super.unbind();
  }
}
