/*
 * Connects the survey activity's fields to the views in its layout and routes taps on the five
 * stars and the right and wrong buttons to the activity's onClick. The constructor looks up each
 * required view by id, assigns it to the matching field and, for clickable ones, keeps the view so
 * its listener can be removed later. unbind reverses this: it nulls the fields, detaches the
 * listeners, then lets the base binding release its own views. It can run only once per binding.
 */
package hcww.orchtech.com.hcww;

import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SurveyAfterComplaintActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null while bound; unbind sets it to null and uses that to reject a second call.
   */
  private SurveyAfterComplaintActivity target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners after the
   * activity's fields are nulled.
   */
  private View rightBtnView;

  private View wrongBtnView;

  private View star1BtnView;

  private View star2BtnView;

  private View star3BtnView;

  private View star4BtnView;

  private View star5BtnView;

  @UiThread
  public SurveyAfterComplaintActivity_ViewBinding(SurveyAfterComplaintActivity target) {
    // With no root given, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SurveyAfterComplaintActivity_ViewBinding(SurveyAfterComplaintActivity target,
      View source) {
    // The base binding handles the shared views before this class binds the survey-specific ones.
    super(target, source);

    this.target = target;

    View view;
    // The lookup fails with an error naming the field and method if the layout lacks this id, so a
    // layout and these ids must change together.
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightImg' and method 'onClick'");
    target.rightImg = Utils.castView(view, R.id.right_btn, "field 'rightImg'", ImageView.class);
    rightBtnView = view;
    // The debouncing listener filters rapid repeat taps and forwards a tap to the activity's
    // onClick, whose switch decides by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The selected-state images are bound as fields only; taps go to the plain images, which are
    // clickable.
    target.rightSelectedImg = Utils.findRequiredViewAsType(source, R.id.right_selected_btn, "field 'rightSelectedImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wrong_btn, "field 'wrongImg' and method 'onClick'");
    target.wrongImg = Utils.castView(view, R.id.wrong_btn, "field 'wrongImg'", ImageView.class);
    wrongBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.wrongSelectedImg = Utils.findRequiredViewAsType(source, R.id.wrong_selected_btn, "field 'wrongSelectedImg'", ImageView.class);
    target.writeOpinionLayout = Utils.findRequiredViewAsType(source, R.id.write_opinion_layout, "field 'writeOpinionLayout'", TextInputLayout.class);
    target.writeOpinionEdit = Utils.findRequiredViewAsType(source, R.id.write_opinion_edit, "field 'writeOpinionEdit'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.star1_btn, "field 'star1Img' and method 'onClick'");
    target.star1Img = Utils.castView(view, R.id.star1_btn, "field 'star1Img'", ImageView.class);
    star1BtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.star1SelectedImg = Utils.findRequiredViewAsType(source, R.id.star1_selected_btn, "field 'star1SelectedImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.star2_btn, "field 'star2Img' and method 'onClick'");
    target.star2Img = Utils.castView(view, R.id.star2_btn, "field 'star2Img'", ImageView.class);
    star2BtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.star2SelectedImg = Utils.findRequiredViewAsType(source, R.id.star2_selected_btn, "field 'star2SelectedImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.star3_btn, "field 'star3Img' and method 'onClick'");
    target.star3Img = Utils.castView(view, R.id.star3_btn, "field 'star3Img'", ImageView.class);
    star3BtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.star3SelectedImg = Utils.findRequiredViewAsType(source, R.id.star3_selected_btn, "field 'star3SelectedImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.star4_btn, "field 'star4Img' and method 'onClick'");
    target.star4Img = Utils.castView(view, R.id.star4_btn, "field 'star4Img'", ImageView.class);
    star4BtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.star4SelectedImg = Utils.findRequiredViewAsType(source, R.id.star4_selected_btn, "field 'star4SelectedImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.star5_btn, "field 'star5Img' and method 'onClick'");
    target.star5Img = Utils.castView(view, R.id.star5_btn, "field 'star5Img'", ImageView.class);
    star5BtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.star5SelectedImg = Utils.findRequiredViewAsType(source, R.id.star5_selected_btn, "field 'star5SelectedImg'", ImageView.class);
    target.improvementAreaRecycler = Utils.findRequiredViewAsType(source, R.id.improvement_area_recycler, "field 'improvementAreaRecycler'", RecyclerView.class);
    target.sendBtn = Utils.findRequiredViewAsType(source, R.id.send_btn, "field 'sendBtn'", Button.class);
  }

  /**
   * Nulls every field first, then detaches the click listeners from the views kept here, then lets
   * the base binding release its views last.
   */
  @Override
  public void unbind() {
    SurveyAfterComplaintActivity target = this.target;
    // A second unbind finds target already null and throws instead of running on released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightImg = null;
    target.rightSelectedImg = null;
    target.wrongImg = null;
    target.wrongSelectedImg = null;
    target.writeOpinionLayout = null;
    target.writeOpinionEdit = null;
    target.star1Img = null;
    target.star1SelectedImg = null;
    target.star2Img = null;
    target.star2SelectedImg = null;
    target.star3Img = null;
    target.star3SelectedImg = null;
    target.star4Img = null;
    target.star4SelectedImg = null;
    target.star5Img = null;
    target.star5SelectedImg = null;
    target.improvementAreaRecycler = null;
    target.sendBtn = null;

    // Removing the listener drops the reference from the view to the activity's onClick, and
    // nulling the field drops the view itself.
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
    wrongBtnView.setOnClickListener(null);
    wrongBtnView = null;
    star1BtnView.setOnClickListener(null);
    star1BtnView = null;
    star2BtnView.setOnClickListener(null);
    star2BtnView = null;
    star3BtnView.setOnClickListener(null);
    star3BtnView = null;
    star4BtnView.setOnClickListener(null);
    star4BtnView = null;
    star5BtnView.setOnClickListener(null);
    star5BtnView = null;

    super.unbind();
  }
}
