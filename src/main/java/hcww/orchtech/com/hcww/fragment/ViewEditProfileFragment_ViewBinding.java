/*
 * Wires the edit-profile fragment's fields to views in its inflated layout, sends clicks on five
 * picker text views to the fragment's onclick method, and undoes all of it on unbind. The
 * constructor looks up each view by id in source and assigns it directly into the fragment's
 * package-visible fields, so those fields hold views only between construction and unbind. The
 * five clickable views are also kept in this object's own fields. unbind nulls the fragment's
 * copies first and still needs a reference to each view to remove its listener. The constructor is
 * marked to run on the UI thread.
 */
package hcww.orchtech.com.hcww.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hcww.orchtech.com.hcww.R;

public class ViewEditProfileFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; it is null after unbind, which is how a second unbind call is
     * detected.
     */
    private ViewEditProfileFragment target;

    /**
     * Holds the same view object as target.governorateSpinner, so unbind can clear its click
     * listener after the fragment's field is nulled; the four fields below follow the same rule
     * for their pickers.
     */
    private View governorateSpinnerView;
    private View relatedCompanySpinnerView;
    private View relatedDriangeCompanySpinnerView;
    private View relatedAreaSpinnerView;
    private View relatedDriangeAreaSpinnerView;

    /**
     * Each lookup throws IllegalStateException, carrying the quoted field description, when the id
     * is absent from source or the view has the wrong type. Lookups run in order, so if, say,
     * R.id.gender_group is missing, every field before it is already assigned and every field
     * after it stays null.
     */
    @UiThread
    public ViewEditProfileFragment_ViewBinding(final ViewEditProfileFragment target, View source) {
        this.target = target;

        target.nameLayout = Utils.findRequiredViewAsType(source, R.id.name_layout, "field 'nameLayout'", TextInputLayout.class);
        target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit_text, "field 'nameEdit'", TextInputEditText.class);
        // One lookup serves both the field and the click binding, which is why the description
        // names both; castView then checks that the view is a TextView.
        View view = Utils.findRequiredView(source, R.id.governorate_spinner, "field 'governorateSpinner' and method 'onclick'");
        target.governorateSpinner = Utils.castView(view, R.id.governorate_spinner, "field 'governorateSpinner'", TextView.class);
        governorateSpinnerView = view;
        // DebouncingOnClickListener ignores further clicks on any such listener until the main
        // thread has run again, so a fast double tap reaches onclick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All five pickers call the same onclick with the clicked view, so the fragment
                // has to tell them apart by the view's id.
                target.onclick(clickedView);
            }
        });
        View view1 = Utils.findRequiredView(source, R.id.related_company_spinner, "field 'relatedCompanySpinner' and method 'onclick'");
        target.relatedCompanySpinner = Utils.castView(view1, R.id.related_company_spinner, "field 'relatedCompanySpinner'", TextView.class);
        relatedCompanySpinnerView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onclick(clickedView);
            }
        });
        // The layout wrapping this picker is bound as a field with no listener; only its child
        // spinner, bound next, receives clicks.
        target.relatedDriangeCompanyLayout = Utils.findRequiredViewAsType(source, R.id.related_driange_company_layout, "field 'relatedDriangeCompanyLayout'", LinearLayout.class);
        View view2 = Utils.findRequiredView(source, R.id.related_driange_company_spinner, "field 'relatedDriangeCompanySpinner' and method 'onclick'");
        target.relatedDriangeCompanySpinner = Utils.castView(view2, R.id.related_driange_company_spinner, "field 'relatedDriangeCompanySpinner'", TextView.class);
        relatedDriangeCompanySpinnerView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onclick(clickedView);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.related_area_spinner, "field 'relatedAreaSpinner' and method 'onclick'");
        target.relatedAreaSpinner = Utils.castView(view3, R.id.related_area_spinner, "field 'relatedAreaSpinner'", TextView.class);
        relatedAreaSpinnerView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onclick(clickedView);
            }
        });
        target.relatedDriangeAreaLayout = Utils.findRequiredViewAsType(source, R.id.related_driange_area_layout, "field 'relatedDriangeAreaLayout'", LinearLayout.class);
        View view4 = Utils.findRequiredView(source, R.id.related_driange_area_spinner, "field 'relatedDriangeAreaSpinner' and method 'onclick'");
        target.relatedDriangeAreaSpinner = Utils.castView(view4, R.id.related_driange_area_spinner, "field 'relatedDriangeAreaSpinner'", TextView.class);
        relatedDriangeAreaSpinnerView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onclick(clickedView);
            }
        });
        // From here on every view is bound as a field only, with no listener set, including
        // updateBtn.
        target.genderRadioGroup = Utils.findRequiredViewAsType(source, R.id.gender_group, "field 'genderRadioGroup'", RadioGroup.class);
        target.femaleRadio = Utils.findRequiredViewAsType(source, R.id.female_radio, "field 'femaleRadio'", RadioButton.class);
        target.maleRadio = Utils.findRequiredViewAsType(source, R.id.male_radio, "field 'maleRadio'", RadioButton.class);
        target.birthdayLayout = Utils.findRequiredViewAsType(source, R.id.birthday_layout, "field 'birthdayLayout'", FrameLayout.class);
        target.birthdayText = Utils.findRequiredViewAsType(source, R.id.birthday_text, "field 'birthdayText'", TextView.class);
        target.mobileLayout = Utils.findRequiredViewAsType(source, R.id.mobile_layout, "field 'mobileLayout'", TextInputLayout.class);
        target.mobileEdit = Utils.findRequiredViewAsType(source, R.id.mobile_edit_text, "field 'mobileEdit'", TextInputEditText.class);
        target.addressLayout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'addressLayout'", TextInputLayout.class);
        target.addressEdit = Utils.findRequiredViewAsType(source, R.id.address_edit_text, "field 'addressEdit'", TextInputEditText.class);
        target.subscriptionNumberLayout = Utils.findRequiredViewAsType(source, R.id.subscription_number_layout, "field 'subscriptionNumberLayout'", TextInputLayout.class);
        target.subscriptionEdit = Utils.findRequiredViewAsType(source, R.id.subscription_number_edit_text, "field 'subscriptionEdit'", TextInputEditText.class);
        target.areaNumberLayout = Utils.findRequiredViewAsType(source, R.id.area_number_layout, "field 'areaNumberLayout'", TextInputLayout.class);
        target.areaNumberEdit = Utils.findRequiredViewAsType(source, R.id.area_number_edit_text, "field 'areaNumberEdit'", TextInputEditText.class);
        target.nationalIdLayout = Utils.findRequiredViewAsType(source, R.id.national_id_layout, "field 'nationalIdLayout'", TextInputLayout.class);
        target.nationalIdEdit = Utils.findRequiredViewAsType(source, R.id.national_id_edit_text, "field 'nationalIdEdit'", TextInputEditText.class);
        target.emailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'emailLayout'", TextInputLayout.class);
        target.emailEdit = Utils.findRequiredViewAsType(source, R.id.email_edit_text, "field 'emailEdit'", TextInputEditText.class);
        target.pinYourLocationLayout = Utils.findRequiredViewAsType(source, R.id.pin_location_layout, "field 'pinYourLocationLayout'", LinearLayout.class);
        target.updateBtn = Utils.findRequiredViewAsType(source, R.id.update_btn, "field 'updateBtn'", Button.class);
        target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress_bar, "field 'loadingProgressBar'", ProgressBar.class);
    }

    /**
     * Reads target into a local before clearing the field, so the null check also catches a second
     * call, which throws instead of touching views already released.
     */
    @Override
    @CallSuper
    public void unbind() {
        ViewEditProfileFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fragment's fields so that, once unbind returns, this object no longer
        // refers to the fragment.
        this.target = null;

        target.nameLayout = null;
        target.nameEdit = null;
        target.governorateSpinner = null;
        target.relatedCompanySpinner = null;
        target.relatedDriangeCompanyLayout = null;
        target.relatedDriangeCompanySpinner = null;
        target.relatedAreaSpinner = null;
        target.relatedDriangeAreaLayout = null;
        target.relatedDriangeAreaSpinner = null;
        target.genderRadioGroup = null;
        target.femaleRadio = null;
        target.maleRadio = null;
        target.birthdayLayout = null;
        target.birthdayText = null;
        target.mobileLayout = null;
        target.mobileEdit = null;
        target.addressLayout = null;
        target.addressEdit = null;
        target.subscriptionNumberLayout = null;
        target.subscriptionEdit = null;
        target.areaNumberLayout = null;
        target.areaNumberEdit = null;
        target.nationalIdLayout = null;
        target.nationalIdEdit = null;
        target.emailLayout = null;
        target.emailEdit = null;
        target.pinYourLocationLayout = null;
        target.updateBtn = null;
        target.loadingProgressBar = null;

        // Listeners are removed through the views kept in this object, because
        // target.governorateSpinner and the others were nulled above. Dropping each anonymous
        // listener also drops the reference to the fragment that it captured.
        governorateSpinnerView.setOnClickListener(null);
        governorateSpinnerView = null;
        relatedCompanySpinnerView.setOnClickListener(null);
        relatedCompanySpinnerView = null;
        relatedDriangeCompanySpinnerView.setOnClickListener(null);
        relatedDriangeCompanySpinnerView = null;
        relatedAreaSpinnerView.setOnClickListener(null);
        relatedAreaSpinnerView = null;
        relatedDriangeAreaSpinnerView.setOnClickListener(null);
        relatedDriangeAreaSpinnerView = null;
    }
}
