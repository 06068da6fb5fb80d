/*
 * Binds ContactUsDetailsActivity's views by id and type, and releases them again. Each field is
 * looked up once in the constructor with no listeners attached, since the activity wires its click
 * handlers itself after data loads. unbind nulls the same fields and then lets the base binding
 * release its own; it may run only once.
 */
package hcww.orchtech.com.hcww;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

public class ContactUsDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity whose fields are filled. Nulled by unbind, which also marks that the binding was
   * released.
   */
  private ContactUsDetailsActivity target;

  @UiThread
  public ContactUsDetailsActivity_ViewBinding(ContactUsDetailsActivity target) {
    // Searches from the window's decor view, so every id must be present in the activity's content
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactUsDetailsActivity_ViewBinding(ContactUsDetailsActivity target, View source) {
    // The base binding fills its own fields first, such as the toolbar views the activity uses in
    // onCreate.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in the message.
    target.companyImg = Utils.findRequiredViewAsType(source, R.id.company_img, "field 'companyImg'", ImageView.class);
    target.companyTitle = Utils.findRequiredViewAsType(source, R.id.company_title, "field 'companyTitle'", TextView.class);
    target.addressText = Utils.findRequiredViewAsType(source, R.id.address_text, "field 'addressText'", TextView.class);
    target.telephoneText1 = Utils.findRequiredViewAsType(source, R.id.telephone1_text, "field 'telephoneText1'", TextView.class);
    target.telephoneText2 = Utils.findRequiredViewAsType(source, R.id.telephone2_text, "field 'telephoneText2'", TextView.class);
    target.telephoneText3 = Utils.findRequiredViewAsType(source, R.id.telephone3_text, "field 'telephoneText3'", TextView.class);
    target.callBtn1 = Utils.findRequiredViewAsType(source, R.id.call1_btn, "field 'callBtn1'", LinearLayout.class);
    target.callBtn2 = Utils.findRequiredViewAsType(source, R.id.call2_btn, "field 'callBtn2'", LinearLayout.class);
    target.callBtn3 = Utils.findRequiredViewAsType(source, R.id.call3_btn, "field 'callBtn3'", LinearLayout.class);
    target.whatsappText = Utils.findRequiredViewAsType(source, R.id.whatsapp_text, "field 'whatsappText'", TextView.class);
    target.hotLine = Utils.findRequiredViewAsType(source, R.id.hot_line_num, "field 'hotLine'", TextView.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_whatsapp_btn, "field 'saveBtn'", LinearLayout.class);
    target.workingHoursFromText = Utils.findRequiredViewAsType(source, R.id.working_hours_from_text, "field 'workingHoursFromText'", TextView.class);
    target.workingHoursToText = Utils.findRequiredViewAsType(source, R.id.working_hours_to_text, "field 'workingHoursToText'", TextView.class);
    target.websiteText = Utils.findRequiredViewAsType(source, R.id.website_text, "field 'websiteText'", TextView.class);
    target.driveMeBtn = Utils.findRequiredViewAsType(source, R.id.drive_me_btn, "field 'driveMeBtn'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ContactUsDetailsActivity target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call trips the guard above.
    this.target = null;

    target.companyImg = null;
    target.companyTitle = null;
    target.addressText = null;
    target.telephoneText1 = null;
    target.telephoneText2 = null;
    target.telephoneText3 = null;
    target.callBtn1 = null;
    target.callBtn2 = null;
    target.callBtn3 = null;
    target.whatsappText = null;
    target.hotLine = null;
    target.saveBtn = null;
    target.workingHoursFromText = null;
    target.workingHoursToText = null;
    target.websiteText = null;
    target.driveMeBtn = null;

    // The base class releases its fields last, after this class's own.
    super.unbind();
  }
}
