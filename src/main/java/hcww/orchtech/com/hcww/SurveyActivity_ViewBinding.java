/*
 * Looks up every survey view in an inflated layout, stores each one in a field of a
 * SurveyActivity, and sends clicks from the star, like, dislike and submit views to that
 * activity's single onClick method. The layout has two copies of the three question blocks, plain
 * ids and ids ending in _bottom, and both copies are bound the same way. Binding happens once, on
 * the UI thread, in the constructor; unbind reverses it. The binding keeps the activity and each
 * clickable view until unbind, and unbind may run only once.
 */
package hcww.orchtech.com.hcww;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Extends the base activity binding so that fields declared on BaseActivity are bound by the
 * parent before the survey-specific views. unbind then clears them after the survey views.
 */
public class SurveyActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind. Null afterwards is the only thing that stops a second
   * unbind call.
   */
  private SurveyActivity target;

  /**
   * Views kept only so unbind can detach their click listeners. These are the same objects as the
   * matching activity fields, but those fields are cleared first.
   */
  private View star1ImgView;

  private View star2ImgView;

  private View star3ImgView;

  private View star4ImgView;

  private View star5ImgView;

  /**
   * Like and dislike views of the top block. Both have listeners, so they are kept for unbind too.
   */
  private View likeBtnView;

  private View dislikeBtnView;

  /**
   * Bottom-copy counterparts of the top clickable views, kept for the same reason.
   */
  private View star1ImgBottomView;

  private View star2ImgBottomView;

  private View star3ImgBottomView;

  private View star4ImgBottomView;

  private View star5ImgBottomView;

  private View likeBtnBottomView;

  private View dislikeBtnBottomView;

  /**
   * Submit button view. It is the last listener attached in the constructor and the last one
   * removed in unbind.
   */
  private View submitBtnView;

  /**
   * Convenience constructor for an activity whose content is already set. It searches the window's
   * decor view, so every id below must be present there before this runs.
   */
  @UiThread
  public SurveyActivity_ViewBinding(SurveyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view may be any inflated root holding the survey layout. Each lookup needs its id
   * to exist in the layout; a missing view or one of the wrong class makes ButterKnife throw an
   * IllegalStateException naming the field in the quoted text.
   */
  @UiThread
  public SurveyActivity_ViewBinding(final SurveyActivity target, View source) {
    super(target, source);

    // Stored after super returns so unbind can reach the activity later.
    this.target = target;

    // Scratch variable reused for each clickable view. It is reassigned before every listener is
    // attached, so each anonymous listener uses only its own argument v.
    View view;
    // Plain views are fetched and cast in one step; nothing else keeps a reference to them.
    target.surveyTitle = Utils.findRequiredViewAsType(source, R.id.survey_title_text, "field 'surveyTitle'", TextView.class);
    target.firstQuestionType = Utils.findRequiredViewAsType(source, R.id.first_question_type, "field 'firstQuestionType'", LinearLayout.class);
    target.firstQuestionText = Utils.findRequiredViewAsType(source, R.id.first_question_text, "field 'firstQuestionText'", TextView.class);
    // Clickable views take two steps: find the untyped view, then cast it. The untyped reference
    // is also needed for the listener field and setOnClickListener.
    view = Utils.findRequiredView(source, R.id.star1_btn, "field 'star1Img' and method 'onClick'");
    // The cast checks for ImageView. A layout that declares star1_btn as another widget type fails
    // here rather than at first use.
    target.star1Img = Utils.castView(view, R.id.star1_btn, "field 'star1Img'", ImageView.class);
    // Stored before the listener is set so unbind can later clear exactly this view's listener.
    star1ImgView = view;
    // DebouncingOnClickListener ignores a click that arrives while another debounced click is
    // still being handled. Quick double taps on any of these views therefore reach the activity
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls the same activity method, so onClick must tell the sources
        // apart by the id of v.
        target.onClick(v);
      }
    });
    // The selected star image sits next to the plain star but gets no listener. Only the plain
    // star image takes clicks.
    target.star1SelectedImg = Utils.findRequiredViewAsType(source, R.id.star1_selected_btn, "field 'star1SelectedImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.star2_btn, "field 'star2Img' and method 'onClick'");
    target.star2Img = Utils.castView(view, R.id.star2_btn, "field 'star2Img'", ImageView.class);
    star2ImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.star2SelectedImg = Utils.findRequiredViewAsType(source, R.id.star2_selected_btn, "field 'star2SelectedImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.star3_btn, "field 'star3Img' and method 'onClick'");
    target.star3Img = Utils.castView(view, R.id.star3_btn, "field 'star3Img'", ImageView.class);
    star3ImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.star3SelectedImg = Utils.findRequiredViewAsType(source, R.id.star3_selected_btn, "field 'star3SelectedImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.star4_btn, "field 'star4Img' and method 'onClick'");
    target.star4Img = Utils.castView(view, R.id.star4_btn, "field 'star4Img'", ImageView.class);
    star4ImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.star4SelectedImg = Utils.findRequiredViewAsType(source, R.id.star4_selected_btn, "field 'star4SelectedImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.star5_btn, "field 'star5Img' and method 'onClick'");
    target.star5Img = Utils.castView(view, R.id.star5_btn, "field 'star5Img'", ImageView.class);
    star5ImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.star5SelectedImg = Utils.findRequiredViewAsType(source, R.id.star5_selected_btn, "field 'star5SelectedImg'", ImageView.class);
    // Second question block: a container, its text and a RecyclerView whose items are not bound
    // here.
    target.secondQuestionType = Utils.findRequiredViewAsType(source, R.id.second_question_type, "field 'secondQuestionType'", LinearLayout.class);
    target.secondQuestionText = Utils.findRequiredViewAsType(source, R.id.second_question_text, "field 'secondQuestionText'", TextView.class);
    // Only the RecyclerView itself is bound. Any click handling for its rows happens outside this
    // binding.
    target.radioBtnRecycler = Utils.findRequiredViewAsType(source, R.id.radio_btn_recycler, "field 'radioBtnRecycler'", RecyclerView.class);
    // Like and dislike each bind an image with a listener, a selected image and a label. Only the
    // plain image receives clicks.
    view = Utils.findRequiredView(source, R.id.like_btn, "field 'likeBtn' and method 'onClick'");
    target.likeBtn = Utils.castView(view, R.id.like_btn, "field 'likeBtn'", ImageView.class);
    likeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.likeSelectedBtn = Utils.findRequiredViewAsType(source, R.id.like_selected_btn, "field 'likeSelectedBtn'", ImageView.class);
    target.likeText = Utils.findRequiredViewAsType(source, R.id.like_text, "field 'likeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dislike_btn, "field 'dislikeBtn' and method 'onClick'");
    target.dislikeBtn = Utils.castView(view, R.id.dislike_btn, "field 'dislikeBtn'", ImageView.class);
    dislikeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.disLikeSelectedBtn = Utils.findRequiredViewAsType(source, R.id.dislike_selected_btn, "field 'disLikeSelectedBtn'", ImageView.class);
    target.disLikeText = Utils.findRequiredViewAsType(source, R.id.dislike_text, "field 'disLikeText'", TextView.class);
    target.thirdQuestionType = Utils.findRequiredViewAsType(source, R.id.third_question_type, "field 'thirdQuestionType'", LinearLayout.class);
    target.thirdQuestionText = Utils.findRequiredViewAsType(source, R.id.third_question_text, "field 'thirdQuestionText'", TextView.class);
    // Start of the bottom copy. It repeats the top block's lookups with _bottom ids and stores the
    // results in separate fields, so both copies exist in the layout at once.
    target.firstQuestionTypeBottom = Utils.findRequiredViewAsType(source, R.id.first_question_type_bottom, "field 'firstQuestionTypeBottom'", LinearLayout.class);
    target.firstQuestionTextBottom = Utils.findRequiredViewAsType(source, R.id.first_question_text_bottom, "field 'firstQuestionTextBottom'", TextView.class);
    // Bottom star clicks go to the same onClick as the top stars. The bottom ids must differ from
    // the top ids for onClick to tell them apart.
    view = Utils.findRequiredView(source, R.id.star1_btn_bottom, "field 'star1ImgBottom' and method 'onClick'");
    target.star1ImgBottom = Utils.castView(view, R.id.star1_btn_bottom, "field 'star1ImgBottom'", ImageView.class);
    star1ImgBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.star1SelectedImgBottom = Utils.findRequiredViewAsType(source, R.id.star1_selected_btn_bottom, "field 'star1SelectedImgBottom'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.star2_btn_bottom, "field 'star2ImgBottom' and method 'onClick'");
    target.star2ImgBottom = Utils.castView(view, R.id.star2_btn_bottom, "field 'star2ImgBottom'", ImageView.class);
    star2ImgBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.star2SelectedImgBottom = Utils.findRequiredViewAsType(source, R.id.star2_selected_btn_bottom, "field 'star2SelectedImgBottom'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.star3_btn_bottom, "field 'star3ImgBottom' and method 'onClick'");
    target.star3ImgBottom = Utils.castView(view, R.id.star3_btn_bottom, "field 'star3ImgBottom'", ImageView.class);
    star3ImgBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.star3SelectedImgBottom = Utils.findRequiredViewAsType(source, R.id.star3_selected_btn_bottom, "field 'star3SelectedImgBottom'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.star4_btn_bottom, "field 'star4ImgBottom' and method 'onClick'");
    target.star4ImgBottom = Utils.castView(view, R.id.star4_btn_bottom, "field 'star4ImgBottom'", ImageView.class);
    star4ImgBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.star4SelectedImgBottom = Utils.findRequiredViewAsType(source, R.id.star4_selected_btn_bottom, "field 'star4SelectedImgBottom'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.star5_btn_bottom, "field 'star5ImgBottom' and method 'onClick'");
    target.star5ImgBottom = Utils.castView(view, R.id.star5_btn_bottom, "field 'star5ImgBottom'", ImageView.class);
    star5ImgBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.star5SelectedImgBottom = Utils.findRequiredViewAsType(source, R.id.star5_selected_btn_bottom, "field 'star5SelectedImgBottom'", ImageView.class);
    target.secondQuestionTypeBottom = Utils.findRequiredViewAsType(source, R.id.second_question_type_bottom, "field 'secondQuestionTypeBottom'", LinearLayout.class);
    target.secondQuestionTextBottom = Utils.findRequiredViewAsType(source, R.id.second_question_text_bottom, "field 'secondQuestionTextBottom'", TextView.class);
    // Second RecyclerView for the bottom copy. It is independent of radioBtnRecycler, and each
    // needs its own adapter.
    target.radioBtnRecyclerBottom = Utils.findRequiredViewAsType(source, R.id.radio_btn_recycler_bottom, "field 'radioBtnRecyclerBottom'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.like_btn_bottom, "field 'likeBtnBottom' and method 'onClick'");
    target.likeBtnBottom = Utils.castView(view, R.id.like_btn_bottom, "field 'likeBtnBottom'", ImageView.class);
    likeBtnBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.likeSelectedBtnBottom = Utils.findRequiredViewAsType(source, R.id.like_selected_btn_bottom, "field 'likeSelectedBtnBottom'", ImageView.class);
    target.likeTextBottom = Utils.findRequiredViewAsType(source, R.id.like_text_bottom, "field 'likeTextBottom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dislike_btn_bottom, "field 'dislikeBtnBottom' and method 'onClick'");
    target.dislikeBtnBottom = Utils.castView(view, R.id.dislike_btn_bottom, "field 'dislikeBtnBottom'", ImageView.class);
    dislikeBtnBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.disLikeSelectedBtnBottom = Utils.findRequiredViewAsType(source, R.id.dislike_selected_btn_bottom, "field 'disLikeSelectedBtnBottom'", ImageView.class);
    target.disLikeTextBottom = Utils.findRequiredViewAsType(source, R.id.dislike_text_bottom, "field 'disLikeTextBottom'", TextView.class);
    target.thirdQuestionTypeBottom = Utils.findRequiredViewAsType(source, R.id.third_question_type_bottom, "field 'thirdQuestionTypeBottom'", LinearLayout.class);
    target.thirdQuestionTextBottom = Utils.findRequiredViewAsType(source, R.id.third_question_text_bottom, "field 'thirdQuestionTextBottom'", TextView.class);
    // The submit button is cast to Button, not ImageView. Changing its layout type to another
    // widget breaks this cast.
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    submitBtnView = view;
    // Submit uses the same debounced path, so a fast repeat tap is dropped just as for the rating
    // images.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Releases all view references and listeners so the activity holds no stale views. Call it once,
   * after the views are no longer used.
   */
  @Override
  public void unbind() {
    // The field is copied to a local and cleared before any other work. Any later call sees null
    // and throws.
    SurveyActivity target = this.target;
    // A second unbind fails loudly instead of calling setOnClickListener on view fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each field set in the constructor, top block, bottom block and submit button
    // included. A field added to the constructor must also be cleared here.
    target.surveyTitle = null;
    target.firstQuestionType = null;
    target.firstQuestionText = null;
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
    target.secondQuestionType = null;
    target.secondQuestionText = null;
    target.radioBtnRecycler = null;
    target.likeBtn = null;
    target.likeSelectedBtn = null;
    target.likeText = null;
    target.dislikeBtn = null;
    target.disLikeSelectedBtn = null;
    target.disLikeText = null;
    target.thirdQuestionType = null;
    target.thirdQuestionText = null;
    target.firstQuestionTypeBottom = null;
    target.firstQuestionTextBottom = null;
    target.star1ImgBottom = null;
    target.star1SelectedImgBottom = null;
    target.star2ImgBottom = null;
    target.star2SelectedImgBottom = null;
    target.star3ImgBottom = null;
    target.star3SelectedImgBottom = null;
    target.star4ImgBottom = null;
    target.star4SelectedImgBottom = null;
    target.star5ImgBottom = null;
    target.star5SelectedImgBottom = null;
    target.secondQuestionTypeBottom = null;
    target.secondQuestionTextBottom = null;
    target.radioBtnRecyclerBottom = null;
    target.likeBtnBottom = null;
    target.likeSelectedBtnBottom = null;
    target.likeTextBottom = null;
    target.dislikeBtnBottom = null;
    target.disLikeSelectedBtnBottom = null;
    target.disLikeTextBottom = null;
    target.thirdQuestionTypeBottom = null;
    target.thirdQuestionTextBottom = null;
    target.submitBtn = null;

    // Each clickable view drops its listener before its reference is released. A view that
    // outlives this binding then no longer calls onClick on an unbound activity.
    star1ImgView.setOnClickListener(null);
    star1ImgView = null;
    star2ImgView.setOnClickListener(null);
    star2ImgView = null;
    star3ImgView.setOnClickListener(null);
    star3ImgView = null;
    star4ImgView.setOnClickListener(null);
    star4ImgView = null;
    star5ImgView.setOnClickListener(null);
    star5ImgView = null;
    likeBtnView.setOnClickListener(null);
    likeBtnView = null;
    dislikeBtnView.setOnClickListener(null);
    dislikeBtnView = null;
    star1ImgBottomView.setOnClickListener(null);
    star1ImgBottomView = null;
    star2ImgBottomView.setOnClickListener(null);
    star2ImgBottomView = null;
    star3ImgBottomView.setOnClickListener(null);
    star3ImgBottomView = null;
    star4ImgBottomView.setOnClickListener(null);
    star4ImgBottomView = null;
    star5ImgBottomView.setOnClickListener(null);
    star5ImgBottomView = null;
    likeBtnBottomView.setOnClickListener(null);
    likeBtnBottomView = null;
    dislikeBtnBottomView.setOnClickListener(null);
    dislikeBtnBottomView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;

    // Called last so BaseActivity's fields are cleared after the survey fields. The parent runs
    // its own check against being unbound twice.
    super.unbind();
  }
}
