/*
 * Binds SuggestionsActivity's suggestion form (scroll container, three clickable selectors,
 * location row, text input, images, send button, progress bar) into the activity's fields and
 * clears them in unbind. The constructor finds every id under one root view. Each selector gets a
 * debouncing listener that forwards to the activity's single onclick method. unbind is allowed
 * once and must follow construction.
 */
package hcww.orchtech.com.hcww;

import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SuggestionsActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind; that null is what makes a repeated unbind throw.
   */
  private SuggestionsActivity target;

  /**
   * Together with the next two fields, holds the three selector views so their click listeners can
   * be detached later.
   */
  private View relatedAreaSpinnerView;

  private View relatedCompanySpinnerView;

  private View governorateSpinnerView;

  @UiThread
  public SuggestionsActivity_ViewBinding(SuggestionsActivity target) {
    // Searches the whole window through its decor view, so the content layout has to be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuggestionsActivity_ViewBinding(final SuggestionsActivity target, View source) {
    // BaseActivity's bindings are made first from the same root.
    super(target, source);

    this.target = target;

    View view;
    target.suggestionScroll = Utils.findRequiredViewAsType(source, R.id.suggestion_scroll, "field 'suggestionScroll'", ScrollView.class);
    // A missing id or a view of the wrong class throws IllegalStateException whose message names
    // the quoted field and method.
    view = Utils.findRequiredView(source, R.id.governorate_spinner, "field 'governorateSpinner' and method 'onclick'");
    target.governorateSpinner = Utils.castView(view, R.id.governorate_spinner, "field 'governorateSpinner'", TextView.class);
    // The governorate selector is kept in governorateSpinnerView here, so unbind must clear the
    // listener through that field.
    governorateSpinnerView = view;
    // Rapid repeat clicks are dropped, and the clicked view is passed on so onclick can tell the
    // three selectors apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.related_company_spinner, "field 'relatedCompanySpinner' and method 'onclick'");
    target.relatedCompanySpinner = Utils.castView(view, R.id.related_company_spinner, "field 'relatedCompanySpinner'", TextView.class);
    relatedCompanySpinnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.related_area_spinner, "field 'relatedAreaSpinner' and method 'onclick'");
    target.relatedAreaSpinner = Utils.castView(view, R.id.related_area_spinner, "field 'relatedAreaSpinner'", TextView.class);
    relatedAreaSpinnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // From here on the widgets are only stored; none receives a listener here.
    target.pinYourLocationLayout = Utils.findRequiredViewAsType(source, R.id.pin_location_layout, "field 'pinYourLocationLayout'", LinearLayout.class);
    target.pinYourLocationText = Utils.findRequiredViewAsType(source, R.id.pin_your_location_text, "field 'pinYourLocationText'", TextView.class);
    target.writeSuggestionLayout = Utils.findRequiredViewAsType(source, R.id.write_suggestion_edit_layout, "field 'writeSuggestionLayout'", TextInputLayout.class);
    target.writeSuggestionEdit = Utils.findRequiredViewAsType(source, R.id.write_suggestion_edit, "field 'writeSuggestionEdit'", TextInputEditText.class);
    target.addImg = Utils.findRequiredViewAsType(source, R.id.add_img, "field 'addImg'", ImageView.class);
    target.takenImg = Utils.findRequiredViewAsType(source, R.id.taken_img, "field 'takenImg'", ImageView.class);
    target.sendBtn = Utils.findRequiredViewAsType(source, R.id.send_btn, "field 'sendBtn'", Button.class);
    target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress_bar, "field 'loadingProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SuggestionsActivity target = this.target;
    // Refuses a second call before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.suggestionScroll = null;
    target.governorateSpinner = null;
    target.relatedCompanySpinner = null;
    target.relatedAreaSpinner = null;
    target.pinYourLocationLayout = null;
    target.pinYourLocationText = null;
    target.writeSuggestionLayout = null;
    target.writeSuggestionEdit = null;
    target.addImg = null;
    target.takenImg = null;
    target.sendBtn = null;
    target.loadingProgressBar = null;

    // The listeners capture the activity, so removing them drops the views' reference back to it.
    governorateSpinnerView.setOnClickListener(null);
    governorateSpinnerView = null;
    relatedCompanySpinnerView.setOnClickListener(null);
    relatedCompanySpinnerView = null;
    relatedAreaSpinnerView.setOnClickListener(null);
    relatedAreaSpinnerView = null;

    // The parent's bindings are cleared after this class's own, the reverse of construction.
    super.unbind();
  }
}
