/*
 * Connects a MainActivity's view fields to the views in its layout and clears them again. The
 * one-argument constructor searches the window's decor view. The two-argument constructor first
 * lets BaseActivity_ViewBinding bind the inherited fields, then looks up each id here and casts it
 * to the field's type. unbind undoes this exactly once: it nulls every field here and then calls
 * the superclass unbind.
 */
package hcww.orchtech.com.hcww;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept only so unbind can reach the activity; a null value marks the bindings as already
   * cleared.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view spans the whole window, so any id in the content view is found; the
    // activity's layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    // The superclass binds first, so inherited fields are set before this class's fields.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails with an error that names the quoted field when the id is
    // missing or the view is not of the given class, so a layout change breaks at bind time rather
    // than at first use.
    target.infoDateTextView = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'infoDateTextView'", TextView.class);
    target.infoTimeTextView = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'infoTimeTextView'", TextView.class);
    target.infoTitleTextView = Utils.findRequiredViewAsType(source, R.id.txt_info_title, "field 'infoTitleTextView'", TextView.class);
    target.bannerImageView = Utils.findRequiredViewAsType(source, R.id.banner_image, "field 'bannerImageView'", ImageView.class);
    target.infoImageView = Utils.findRequiredViewAsType(source, R.id.image_info, "field 'infoImageView'", ImageView.class);
    target.readMoreText = Utils.findRequiredViewAsType(source, R.id.txt_read_more, "field 'readMoreText'", TextView.class);
    target.suggestionsLinear = Utils.findRequiredViewAsType(source, R.id.linear_suggestions, "field 'suggestionsLinear'", LinearLayout.class);
    target.complaintLinear = Utils.findRequiredViewAsType(source, R.id.complaint_linear, "field 'complaintLinear'", LinearLayout.class);
    target.invoiceLinear = Utils.findRequiredViewAsType(source, R.id.invoice_linear, "field 'invoiceLinear'", LinearLayout.class);
    target.newsVideoFrame = Utils.findRequiredViewAsType(source, R.id.news_details_video_frame, "field 'newsVideoFrame'", FrameLayout.class);
    target.rl_see_all_information = Utils.findRequiredViewAsType(source, R.id.rl_see_all_information, "field 'rl_see_all_information'", RelativeLayout.class);
    target.rl_see_all_news = Utils.findRequiredViewAsType(source, R.id.rl_see_all_news, "field 'rl_see_all_news'", RelativeLayout.class);
    target.imageNews = Utils.findRequiredViewAsType(source, R.id.image_news, "field 'imageNews'", ImageView.class);
    target.txtNewsTitle = Utils.findRequiredViewAsType(source, R.id.txt_news_title, "field 'txtNewsTitle'", TextView.class);
    target.txtDateNews = Utils.findRequiredViewAsType(source, R.id.txt_date_news, "field 'txtDateNews'", TextView.class);
    target.txtTimeNews = Utils.findRequiredViewAsType(source, R.id.txt_time_news, "field 'txtTimeNews'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that any later call trips the guard above.
    this.target = null;

    target.infoDateTextView = null;
    target.infoTimeTextView = null;
    target.infoTitleTextView = null;
    target.bannerImageView = null;
    target.infoImageView = null;
    target.readMoreText = null;
    target.suggestionsLinear = null;
    target.complaintLinear = null;
    target.invoiceLinear = null;
    target.newsVideoFrame = null;
    target.rl_see_all_information = null;
    target.rl_see_all_news = null;
    target.imageNews = null;
    target.txtNewsTitle = null;
    target.txtDateNews = null;
    target.txtTimeNews = null;

    // The superclass unbinds last, reversing the order used in the constructor.
    super.unbind();
  }
}
