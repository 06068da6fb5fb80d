/*
 * Looks up the details screen's views in its layout, stores them in the activity's fields, and
 * clears those fields again on unbind.
 */
package hcww.orchtech.com.hcww;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

/**
 * Extends the base binding so that the toolbar views declared in BaseActivity are bound and
 * released together with this screen's views.
 */
public class PreviousComplaintDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PreviousComplaintDetailsActivity target;

  @UiThread
  public PreviousComplaintDetailsActivity_ViewBinding(PreviousComplaintDetailsActivity target) {
    // With no source view given, the window's decor view is searched, so the layout must be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviousComplaintDetailsActivity_ViewBinding(PreviousComplaintDetailsActivity target,
      View source) {
    // The base fields are bound first, then this screen's own fields.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not the expected
    // type, naming the field in the message.
    target.previousComplaintsDetailsImg = Utils.findRequiredViewAsType(source, R.id.previous_complaints_details_img, "field 'previousComplaintsDetailsImg'", ImageView.class);
    target.previousComplaintDetailsDateText = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'previousComplaintDetailsDateText'", TextView.class);
    target.previousComplaintDetailsBody = Utils.findRequiredViewAsType(source, R.id.previous_complaints_details_body_text, "field 'previousComplaintDetailsBody'", TextView.class);
    target.tv_complain_number = Utils.findRequiredViewAsType(source, R.id.tv_complain_number, "field 'tv_complain_number'", TextView.class);
    target.rv_replies = Utils.findRequiredViewAsType(source, R.id.rv_replies, "field 'rv_replies'", RecyclerView.class);
    target.makeSurveyBtn = Utils.findRequiredViewAsType(source, R.id.make_survey_btn, "field 'makeSurveyBtn'", Button.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancelBtn'", Button.class);
  }

  @Override
  public void unbind() {
    PreviousComplaintDetailsActivity target = this.target;
    // A second unbind call throws, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previousComplaintsDetailsImg = null;
    target.previousComplaintDetailsDateText = null;
    target.previousComplaintDetailsBody = null;
    target.tv_complain_number = null;
    target.rv_replies = null;
    target.makeSurveyBtn = null;
    target.cancelBtn = null;

    // The base class clears its own fields last.
    super.unbind();
  }
}
