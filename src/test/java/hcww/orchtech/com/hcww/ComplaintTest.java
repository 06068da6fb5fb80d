/*
 * Drives the complaint and suggestion forms through their UI against the stub backend, and checks
 * both the messages on screen and the records the stub stores. The helpers build on the harness.
 * open signs in and taps a home tile. settle waits until the app's HTTP dispatcher has no running
 * or queued calls. pick and select fill the searchable pickers and spinners. pinPlace and addPhoto
 * feed activity results back. Most steps call settle before and after, because the pickers and
 * spinners load their choices through requests and the loading overlay blocks the form meanwhile.
 * Tests that alter the stub's shared data or user put it back in a finally block.
 */
package hcww.orchtech.com.hcww;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.location.places.ui.PlacePickerActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import hcww.orchtech.com.hcww.system.App;
import hcww.stub.StubServer;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** Complaints and suggestions sent with place and photo, from the home tiles. */
public class ComplaintTest extends AppHarness {

    /** Signs in through the login screen and opens the home tile's screen. */
    static <T extends Activity> T open(int tile, Class<T> screen) {
        return open("01000000001", tile, screen);
    }

    static <T extends Activity> T open(String mobile, int tile, Class<T> screen) {
        MainActivity main = signIn(mobile);
        // Waiting here means no request from the sign-in or the home screen is still pending when
        // the tile is tapped.
        settle();
        main.findViewById(tile).performClick();
        return next(main, screen);
    }

    /** Taps a view of the form, which the loading overlay must not cover. */
    static void tap(Activity a, int id) {
        // Robolectric would deliver a click under the overlay that a real user could not make, so
        // the overlay is checked first.
        assertFalse("covered by the loading overlay", a.findViewById(R.id.load_view).isShown());
        a.findViewById(id).performClick();
    }

    /** Lets every request the app has made come back and be handled. */
    static void settle() {
        // The dispatcher of the client the app's Retrofit uses, so its counts cover every request
        // the app has made.
        Dispatcher calls = ((OkHttpClient) ((App) RuntimeEnvironment.getApplication()).getNetComponent()
                .getRetrofit().callFactory()).dispatcher();
        // Counts are checked before and after idling the looper. Handling an answer can start a
        // new request, and the wait only ends once idling started none.
        waitFor("the backend", () -> {
            if (calls.runningCallsCount() + calls.queuedCallsCount() > 0) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            return calls.runningCallsCount() + calls.queuedCallsCount() == 0;
        });
    }

    /** Taps a picker, types into its search box and picks the first row. */
    static void pick(Activity a, int picker, String search) {
        // The first settle lets the picker's choices load before the tap. The second lets the
        // dialog's initial search be answered.
        settle();
        tap(a, picker);
        settle();
        Dialog d = ((DialogFragment) a.getFragmentManager().findFragmentByTag("dialog")).getDialog();
        ((EditText) d.findViewById(R.id.search_edit_text)).setText(search);
        ListView list = d.findViewById(R.id.search_list);
        // Position 0 is the first row the typed search left. The row view is passed as null, so
        // the selection listener must not rely on it.
        list.performItemClick(null, 0, list.getAdapter().getItemId(0));
        settle();
    }

    static void select(Activity a, int spinnerId, int position) {
        settle();
        // The spinner is driven through setSelection, which would work under the overlay, so the
        // overlay is checked here instead of through tap.
        assertFalse(a.findViewById(R.id.load_view).isShown());
        ((Spinner) a.findViewById(spinnerId)).setSelection(position);
        settle();
    }

    /** Pins a place through the place picker stand-in. */
    static void pinPlace(Activity a, String address) {
        tap(a, R.id.pin_location_layout);
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals(PlacePickerActivity.class.getName(), picker.getComponent().getClassName());
        // The result carries latitude 30.05 and longitude 31.21, which the stored-record checks
        // later expect.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, PlacePickerActivity.resultIntent(address, 30.05, 31.21));
    }

    /** Adds a photo from the gallery: asks for the permissions, then picks a small PNG. */
    static void addPhoto(Activity a) throws Exception {
        tap(a, R.id.add_img);
        // Without the permissions, the first tap only requests them, with request code 10.
        assertEquals(10, shadowOf(a).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the permissions granted, the second tap opens the source chooser.
        tap(a, R.id.add_img);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the chooser is the gallery, as the ACTION_GET_CONTENT check below confirms.
        chooser.getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // A 40 by 30 blue PNG is written to the cache so the gallery result has a real file Uri to
        // decode.
        File png = new File(a.getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        settle();
        // The thumbnail becomes visible only once the picked image has been loaded.
        assertTrue(a.findViewById(R.id.taken_img).isShown());
    }

    static String popupMessage() {
        settle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.not_belong_txt)).getText().toString();
    }

    static JsonObject last(String list) {
        JsonArray all = StubServer.data().getAsJsonArray(list);
        // The stub appends each new record, so the last element is the one just sent; an empty
        // list throws here.
        return all.get(all.size() - 1).getAsJsonObject();
    }

    @Test
    public void complaintWithPlaceAndPhotoIsStoredAndTheFormResets() throws Exception {
        ComplaintActivity c = open(R.id.complaint_linear, ComplaintActivity.class);
        settle();
        // The user's registered governorate and area come preselected once the form's loads
        // settle.
        assertEquals("الجيزة", text(c, R.id.governorate_spinner));
        assertEquals("الدقي", text(c, R.id.related_area_spinner));
        // Picking this area changes the stored AreaId from the registered area's 71 to 72.
        pick(c, R.id.related_area_spinner, "الهرم");
        assertEquals("الهرم", text(c, R.id.related_area_spinner));
        select(c, R.id.complaint_category_spinner, 3);
        select(c, R.id.complaint_type_spinner, 1);
        CheckBox taste = c.findViewById(R.id.taste_checkbox);
        assertTrue(taste.isEnabled());
        taste.setChecked(true);
        ((EditText) c.findViewById(R.id.address_edit_text)).setText("5 Haram Street");
        ((EditText) c.findViewById(R.id.write_complaint_edit)).setText("Water smells of chlorine");
        pinPlace(c, "Haram, Giza");
        assertEquals("Haram, Giza", text(c, R.id.pin_your_location_text));
        addPhoto(c);
        tap(c, R.id.send_btn);
        // The receipt popup appears only after the backend has accepted the complaint.
        assertTrue(popupMessage().startsWith("تم استلام شكواك برقم"));

        JsonObject stored = last("complaints");
        assertEquals(1, stored.get("UserId").getAsInt());
        assertEquals(401, stored.get("TypeId").getAsInt());
        assertEquals(72, stored.get("AreaId").getAsInt());
        assertEquals("5 Haram Street", stored.get("Address").getAsString());
        assertTrue(stored.get("Taste").getAsBoolean());
        assertFalse(stored.get("Smell").getAsBoolean());
        assertEquals(30.05, stored.get("Latitude").getAsDouble(), 1e-9);
        // A JSON primitive means a photo was sent; with no photo the field is not a primitive.
        assertTrue(stored.get("Upload").isJsonPrimitive());

        // A successful send resets the address, the category, the pinned place and the photo.
        assertEquals("", text(c, R.id.address_edit_text));
        assertEquals(0, ((Spinner) c.findViewById(R.id.complaint_category_spinner)).getSelectedItemPosition());
        assertEquals(c.getString(R.string.pin_your_location_text), text(c, R.id.pin_your_location_text));
        assertFalse(c.findViewById(R.id.taken_img).isShown());
    }

    @Test
    public void messagesComeInTheOrderOfTheForm() {
        ComplaintActivity c = open(R.id.complaint_linear, ComplaintActivity.class);
        pick(c, R.id.governorate_spinner, "القاهرة");
        // Each send reports only the first missing field, so filling the fields in order moves the
        // message forward one step at a time.
        assertEquals(c.getString(R.string.please_choose_related_company_text), sendAndToast(c));
        pick(c, R.id.related_company_spinner, "مياه الشرب");
        assertEquals(c.getString(R.string.please_choose_related_area_text), sendAndToast(c));
        pick(c, R.id.related_area_spinner, "المعادي");
        assertEquals(c.getString(R.string.choose_complaint_category), sendAndToast(c));
        select(c, R.id.complaint_category_spinner, 1);
        assertEquals(c.getString(R.string.choose_complaint_type), sendAndToast(c));
        select(c, R.id.complaint_type_spinner, 1);
        assertEquals(c.getString(R.string.add_address), sendAndToast(c));
    }

    static String sendAndToast(Activity a) {
        // After the reset, a send that shows no toast yields null instead of an older toast's
        // text.
        ShadowToast.reset();
        tap(a, R.id.send_btn);
        settle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void waterSupplyBoxesAreSentAndTheNextSendCarriesNoOldPhotoOrPlace() throws Exception {
        ComplaintActivity c = open(R.id.complaint_linear, ComplaintActivity.class);
        // The first pass sets the boxes, the place and the photo, and the second does not. The
        // second stored record must hold none of them, which proves the reset cleared them.
        for (int i = 0; i < 2; i++) {
            select(c, R.id.complaint_category_spinner, 1);
            select(c, R.id.complaint_type_spinner, 1);
            ((EditText) c.findViewById(R.id.address_edit_text)).setText("14 Tahrir Street");
            if (i == 0) {
                ((CheckBox) c.findViewById(R.id.water_tank_checkbox)).setChecked(true);
                ((CheckBox) c.findViewById(R.id.motor_checkbox)).setChecked(true);
                pinPlace(c, "Tahrir, Cairo");
                addPhoto(c);
            }
            tap(c, R.id.send_btn);
            popupMessage();
            // The popup is closed so the next pass taps the form, not the dialog.
            ShadowDialog.getLatestDialog().findViewById(R.id.okay_btn).performClick();
            JsonObject stored = last("complaints");
            assertEquals(i == 0, stored.get("WaterTank").getAsBoolean());
            assertEquals(i == 0, stored.get("Motor").getAsBoolean());
            assertEquals(i == 0, stored.get("Upload").isJsonPrimitive());
            assertEquals(i == 0, stored.get("Latitude").isJsonPrimitive());
        }
    }

    @Test
    public void invoiceComplaintOfAUserWithoutSecondLevelOffersTheProfile() {
        ComplaintActivity c = open("01000000002", R.id.complaint_linear, ComplaintActivity.class);
        // For this user, category 4 opens the second-level dialog; cancelling it puts the category
        // back to position 0.
        select(c, R.id.complaint_category_spinner, 4);
        Dialog secondLevel = ShadowDialog.getLatestDialog();
        assertTrue(secondLevel.isShowing());
        secondLevel.findViewById(R.id.cancel_btn).performClick();
        assertEquals(0, ((Spinner) c.findViewById(R.id.complaint_category_spinner)).getSelectedItemPosition());
    }

    @Test
    public void withoutTheRegisteredLocationAnInvoiceComplaintOffersTheProfile() {
        JsonObject me = StubServer.data().getAsJsonArray("users").get(0).getAsJsonObject();
        MainActivity main = signIn("01000000001");
        settle();
        // The session no longer finds the user, so the registered location is refused.
        me.addProperty("Id", 99);
        try {
            main.findViewById(R.id.complaint_linear).performClick();
            ComplaintActivity c = next(main, ComplaintActivity.class);
            pick(c, R.id.governorate_spinner, "القاهرة");
            pick(c, R.id.related_company_spinner, "مياه الشرب");
            pick(c, R.id.related_area_spinner, "المعادي");
            select(c, R.id.complaint_category_spinner, 4);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn) != null);
        } finally {
            me.addProperty("Id", 1);
        }
    }

    @Test
    public void theAreaSentIsTheOneShownForTheCompanyShown() {
        ComplaintActivity c = open(R.id.complaint_linear, ComplaintActivity.class);
        // A non-HCWW area is refused; the registered area stays shown and is the one sent.
        settle();
        // The harness's pick takes a search text and the exact row to tap. The refused pick leaves
        // the dialog open, so it is closed by hand below.
        pick(c, R.id.related_area_spinner, "السادس", "مدينة السادس من أكتوبر");
        settle();
        ((DialogFragment) c.getFragmentManager().findFragmentByTag("dialog")).dismiss();
        assertEquals("الدقي", text(c, R.id.related_area_spinner));
        select(c, R.id.complaint_category_spinner, 1);
        select(c, R.id.complaint_type_spinner, 1);
        ((EditText) c.findViewById(R.id.address_edit_text)).setText("14 Tahrir Street");
        tap(c, R.id.send_btn);
        assertTrue(popupMessage().startsWith("تم استلام شكواك برقم"));
        // 71 is the registered area, not the refused one.
        assertEquals(71, last("complaints").get("AreaId").getAsInt());

        // Another company drops the area picked for the first one.
        pick(c, R.id.governorate_spinner, "القاهرة");
        pick(c, R.id.related_company_spinner, "مياه الشرب");
        pick(c, R.id.related_area_spinner, "المعادي");
        // Changing the company after an area was picked clears the area, so sending asks for it
        // again.
        pick(c, R.id.related_company_spinner, "الصرف الصحي");
        assertEquals(c.getString(R.string.please_choose_related_area_text), sendAndToast(c));
    }

    @Test
    public void typesThatFailToLoadOfferARetry() {
        ComplaintActivity c = open(R.id.complaint_linear, ComplaintActivity.class);
        settle();
        // The loads before this point succeed, so only the types request made by the category
        // change below fails.
        offline();
        ((Spinner) c.findViewById(R.id.complaint_category_spinner)).setSelection(1);
        waitFor("the retry", () -> c.findViewById(R.id.fail_view_button).isShown());
    }

    @Test
    public void suggestionWithPlaceAndPhotoIsStoredAndTheFormResets() throws Exception {
        SuggestionsActivity s = open(R.id.linear_suggestions, SuggestionsActivity.class);
        tap(s, R.id.send_btn);
        // An empty suggestion is refused in a popup.
        assertEquals(s.getString(R.string.suggestion_empty_error), popupMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.okay_btn).performClick();
        ((EditText) s.findViewById(R.id.write_suggestion_edit)).setText("Please add evening hours");
        pinPlace(s, "Dokki, Giza");
        addPhoto(s);
        tap(s, R.id.send_btn);
        assertEquals("شكراً لك، تم استلام اقتراحك", popupMessage());

        JsonObject stored = last("suggestions");
        assertEquals(1, stored.get("UserId").getAsInt());
        assertEquals("Please add evening hours", stored.get("Text").getAsString());
        // 31.21 is the longitude that pinPlace returned.
        assertEquals(31.21, stored.get("Longitude").getAsDouble(), 1e-9);
        assertTrue(stored.get("Upload").isJsonPrimitive());
        assertEquals("", text(s, R.id.write_suggestion_edit));
        assertEquals(s.getString(R.string.pin_your_location_text), text(s, R.id.pin_your_location_text));
        assertFalse(s.findViewById(R.id.taken_img).isShown());
        // The screen never fills the location pickers, so they are not shown.
        assertFalse(s.findViewById(R.id.governorate_spinner).isShown());

        // The next suggestion, sent without a pin, carries no place.
        ((EditText) s.findViewById(R.id.write_suggestion_edit)).setText("Please answer faster");
        tap(s, R.id.send_btn);
        popupMessage();
        // A suggestion sent after the reset stores no latitude, so the earlier pin did not carry
        // over.
        assertTrue(last("suggestions").get("Latitude").isJsonNull());
    }

    @Test
    public void aSuggestionAnsweredWithAnErrorOffersARetry() {
        SuggestionsActivity s = open(R.id.linear_suggestions, SuggestionsActivity.class);
        // Without its message the backend fails the request with 500.
        JsonObject messages = StubServer.data().getAsJsonObject("messages");
        // Removing this message makes the stub fail the send with a 500; the finally block puts it
        // back for the rest of the class.
        JsonElement ok = messages.remove("suggestion_ok");
        try {
            ((EditText) s.findViewById(R.id.write_suggestion_edit)).setText("Please add evening hours");
            tap(s, R.id.send_btn);
            waitFor("the retry", () -> s.findViewById(R.id.fail_view_button).isShown());
        } finally {
            messages.add("suggestion_ok", ok);
        }
    }
}
