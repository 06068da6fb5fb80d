/*
 * Robolectric tests of sign-up: the home screen's register button opens the form, which is filled
 * through typing, the place pickers, the place-picker activity and the terms checkbox, then sent,
 * which leads to the code screen and then to sign-in. open, fillPerson and birthday fill the form
 * so that every local rule passes; refused taps send and checks a single rule's message; send
 * waits for the form to finish and returns the code screen. What the backend stored is read back
 * from StubServer's users with user and place. deliverPdu builds a raw SMS so a code can reach the
 * screen as a real broadcast.
 */
package hcww.orchtech.com.hcww;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.location.places.ui.PlacePickerActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import hcww.orchtech.com.hcww.PViews.ValidationCodeEntryActivity;
import hcww.orchtech.com.hcww.system.MyPreferenceManager;
import hcww.stub.StubServer;

/** Sign-up through the pickers and the terms, the rules of the form, the code screen. */
public class RegistrationTest extends AppHarness {

    /**
     * The four code boxes in reading order; boxes() and the wrong-code loop rely on this order.
     */
    private static final int[] BOXES = {R.id.num1txt, R.id.num2txt, R.id.num3txt, R.id.num4txt};

    @Test
    public void newUserRegistersVerifiesBySmsAndSignsIn() {
        Application app = RuntimeEnvironment.getApplication();
        // The SMS permission is granted before any screen opens, since the test later waits for a
        // receiver of SMS_RECEIVED.
        shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_SMS);
        RegistrationActivity reg = open();
        fillPerson(reg, "01012345678", 1995, Calendar.JUNE, 15);
        // Typing filters the governorates; Giza has a company and its areas.
        assertEquals(Collections.singletonList("الجيزة"), pick(reg, R.id.governorate_spinner, "الج", "الجيزة"));
        pick(reg, R.id.related_company_spinner, "", "شركة مياه الشرب والصرف الصحي بالجيزة");
        pick(reg, R.id.related_area_spinner, "", "الدقي");
        // The place picker fills the address.
        reg.findViewById(R.id.pin_location_layout).performClick();
        PlacePickerActivity picker = next(reg, PlacePickerActivity.class);
        ((TextView) picker.findViewById(PlacePickerActivity.ID_ADDRESS)).setText("5 Nile Street, Dokki");
        picker.findViewById(PlacePickerActivity.ID_SELECT).performClick();
        // Robolectric does not route an activity result back by itself, so the picker's result
        // code and intent are handed to the form by hand.
        shadowOf(reg).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("5 Nile Street, Dokki", text(reg, R.id.address_edit_text));
        // The terms screen shows the backend's terms.
        reg.findViewById(R.id.terms_and_conditions_text).performClick();
        TermsAndConditionsActivity terms = next(reg, TermsAndConditionsActivity.class);
        // The terms come from the backend, so the wait is on their first line appearing.
        waitFor("the terms", () -> text(terms, R.id.terms_and_conditions).startsWith("١. الخدمة مجانية."));
        reg.findViewById(R.id.terms_and_conditions_checkbox).performClick();

        ValidationCodeEntryActivity code = send(reg);
        assertEquals("تم التسجيل بنجاح. أدخل كود التفعيل المرسل إلى موبايلك.", ShadowToast.getTextOfLatestToast());
        // place lists governorate, water company and area, then drainage company and area: Giza is
        // 5, and its single company 7 and area 71 appear for both water and drainage.
        assertEquals(Arrays.asList(5, 7, 71, 7, 71), place("01012345678"));
        // June 15, 1995 is stored as a date at midnight; Calendar.JUNE is 5, but the stored month
        // reads 06.
        assertEquals("1995-06-15T00:00:00", user("01012345678").get("Birthdate").getAsString());

        // Resend sends the code by SMS; the SMS fills the four boxes.
        code.findViewById(R.id.resendCodeLayout).performClick();
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // The screen registers its SMS listener only after resend, so the broadcast is sent once a
        // receiver exists.
        waitFor("the SMS listener", () -> !shadowOf(app).getReceiversForIntent(sms).isEmpty());
        // The resent code is read after resend, so the SMS carries the newest code.
        String sent = StubServer.lastCode("01012345678");
        sms.putExtra("pdus", new Object[]{deliverPdu("Your verification code is " + sent)});
        sms.putExtra("format", "3gpp");
        code.sendBroadcast(sms);
        // Idling the main looper runs the receiver and its updates to the boxes before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sent, boxes(code));
        // The boxes run left to right in Arabic too, so the code reads in order.
        assertTrue(code.findViewById(R.id.num1txt).getLeft() < code.findViewById(R.id.num4txt).getLeft());
        code.findViewById(R.id.confirmation_btn).performClick();
        waitFor("the check of the code", code::isFinishing);

        // The new user signs in.
        LoginActivity login = next(code, LoginActivity.class);
        ((TextView) login.findViewById(R.id.mobile_edit_text)).setText("01012345678");
        ((TextView) login.findViewById(R.id.password_edit_text)).setText("secret7");
        login.findViewById(R.id.login_btn).performClick();
        waitFor("the sign-in", login::isFinishing);
        next(login, MainActivity.class);
        assertTrue(MyPreferenceManager.init(app).isUserSigned());
    }

    @Test
    public void cairoHasFixedCompaniesRefusesNonHcwwAreaAndWrongCode() {
        RegistrationActivity reg = open();
        fillPerson(reg, "01112345678", 1990, Calendar.JANUARY, 20);
        ((TextView) reg.findViewById(R.id.address_edit_text)).setText("Shubra Street");
        pick(reg, R.id.governorate_spinner, "", "القاهرة");
        // For Cairo the company spinner hides and a fixed water company text shows, since the
        // companies are not picked.
        assertEquals(View.GONE, reg.findViewById(R.id.related_company_spinner).getVisibility());
        assertEquals(View.VISIBLE, reg.findViewById(R.id.water_company_text).getVisibility());
        pick(reg, R.id.related_water_area_spinner, "", "مصر الجديدة");
        // A drainage area outside the holding company is refused with the backend's message.
        pick(reg, R.id.related_area_spinner, "", "القاهرة الجديدة");
        assertEquals("هذه المنطقة لا تتبع الشركات التابعة للشركة القابضة. برجاء التواصل مع هيئة المجتمعات العمرانية الجديدة.", popup());
        // The refused drainage area is cleared, so the field shows empty until شبرا is picked.
        assertEquals("", text(reg, R.id.related_area_spinner));
        pick(reg, R.id.related_area_spinner, "", "شبرا");
        reg.findViewById(R.id.terms_and_conditions_checkbox).performClick();
        ValidationCodeEntryActivity code = send(reg);
        // Cairo is governorate 21 with water company 1 and area 12, drainage company 2 and area
        // 22.
        assertEquals(Arrays.asList(21, 1, 12, 2, 22), place("01112345678"));

        // Empty boxes, then a wrong code, keep the user on the code screen.
        code.findViewById(R.id.confirmation_btn).performClick();
        // Empty boxes are refused at once, before any request.
        assertEquals(code.getString(R.string.verification_code_validate), popup());
        // The first digit of the real code is raised by one modulo 10 and followed by 000, so the
        // code always differs from the real one: 7391 gives 8000, and 9xxx gives 0000.
        String wrong = String.valueOf((StubServer.lastCode("01112345678").charAt(0) - '0' + 1) % 10) + "000";
        for (int i = 0; i < 4; i++) {
            ((TextView) code.findViewById(BOXES[i])).setText(wrong.substring(i, i + 1));
        }
        code.findViewById(R.id.confirmation_btn).performClick();
        waitFor("the answer", () -> code.findViewById(R.id.confirmation_btn).getVisibility() == View.VISIBLE);
        assertEquals(code.getString(R.string.invalid_verification_code), popup());
        assertFalse(code.isFinishing());
        // The wrong code leaves the stored user unverified.
        assertFalse(user("01112345678").get("Verified").getAsBoolean());
    }

    @Test
    public void eachRuleOfTheFormShowsItsMessage() {
        RegistrationActivity reg = open();
        // Each step fixes the rule just refused, so the next call reveals the next rule in the
        // order the form checks them; field 0 only taps send, since Android resource ids are never
        // 0.
        refused(reg, 0, null, R.string.please_enter_fullname);
        refused(reg, R.id.name_edit_text, "Sara 2", R.string.name_not_valid);
        refused(reg, R.id.name_edit_text, "سارة عادل", R.string.please_enter_password);
        refused(reg, R.id.password_edit_text, "12345", R.string.password_not_valid);
        refused(reg, R.id.password_edit_text, "123456", R.string.re_type_your_password);
        refused(reg, R.id.confirm_password_edit_text, "123457", R.string.password_not_match);
        refused(reg, R.id.confirm_password_edit_text, "123456", R.string.please_enter_national_ID);
        // The 13-digit id is refused for its length, one digit short of the 14 typed next.
        refused(reg, R.id.national_id_text, "2950615010123", R.string.lenght_of_national_id);
        type(reg, R.id.national_id_text, "29506150101234");
        // No birthday picked yet: refused with the age rule's message.
        refused(reg, 0, null, R.string.age_over_16_text);
        pickDate(reg, R.id.birthday_layout, 1995, Calendar.JUNE, 16);
        // June 16 is one day past the id's 15, so the id and birthday no longer agree.
        refused(reg, 0, null, R.string.national_id_with_birthday);
        // One day short of 16 years is refused; 16 years to the day is accepted.
        Calendar limit = Calendar.getInstance();
        limit.add(Calendar.YEAR, -16);
        limit.add(Calendar.DAY_OF_MONTH, 1);
        // birthday() also retypes a matching national id, so only the age rule can refuse here.
        birthday(reg, limit);
        refused(reg, 0, null, R.string.age_over_16_text);
        limit.add(Calendar.DAY_OF_MONTH, -1);
        birthday(reg, limit);
        refused(reg, 0, null, R.string.please_enter_phone);
        refused(reg, R.id.mobile_edit_text, "01312345678", R.string.mobile_not_valid);
        // 01000000001 passes every local rule; it is refused only by the backend at the end, since
        // it is already registered.
        refused(reg, R.id.mobile_edit_text, "01000000001", R.string.please_enter_address);
        refused(reg, R.id.address_edit_text, "Dokki", R.string.please_choose_governorate);
        pick(reg, R.id.governorate_spinner, "", "الجيزة");
        refused(reg, 0, null, R.string.please_choose_related_company_text);
        pick(reg, R.id.related_company_spinner, "", "شركة مياه الشرب والصرف الصحي بالجيزة");
        refused(reg, 0, null, R.string.please_choose_related_area_text);
        pick(reg, R.id.related_area_spinner, "", "الدقي");
        refused(reg, 0, null, R.string.accept_terms_text);
        // All rules pass; the backend refuses a mobile that is already registered.
        reg.findViewById(R.id.terms_and_conditions_checkbox).performClick();
        reg.findViewById(R.id.send_btn).performClick();
        waitFor("the answer", () -> reg.findViewById(R.id.send_btn).getVisibility() == View.VISIBLE);
        assertEquals("رقم الموبايل مسجل بالفعل", popup());
        assertFalse(reg.isFinishing());
    }

    @Test
    public void serverErrorOrLostNetworkLeavesTheFormToSendAgain() {
        RegistrationActivity reg = open();
        fillPerson(reg, "01212345678", 1995, Calendar.JUNE, 15);
        type(reg, R.id.address_edit_text, "Dokki");
        pick(reg, R.id.governorate_spinner, "", "الجيزة");
        pick(reg, R.id.related_company_spinner, "", "شركة مياه الشرب والصرف الصحي بالجيزة");
        pick(reg, R.id.related_area_spinner, "", "الدقي");
        reg.findViewById(R.id.terms_and_conditions_checkbox).performClick();
        // Without its users the backend fails the request with a 500.
        JsonElement users = StubServer.data().remove("users");
        try {
            reg.findViewById(R.id.send_btn).performClick();
            waitFor("the answer", () -> reg.findViewById(R.id.send_btn).getVisibility() == View.VISIBLE);
        } finally {
            StubServer.data().add("users", users);
        }
        // The 500 answer shows the generic try-again message.
        assertEquals(reg.getString(R.string.please_try_again), popup());
        offline();
        reg.findViewById(R.id.send_btn).performClick();
        waitFor("the failure", () -> reg.findViewById(R.id.send_btn).getVisibility() == View.VISIBLE);
        // After the lost request the loading view hides and the form stays open to be sent again.
        assertEquals(View.GONE, reg.findViewById(R.id.load_view).getVisibility());
        assertFalse(reg.isFinishing());
    }

    /** The sign-up screen, from the register button of the home screen. */
    private static RegistrationActivity open() {
        MainActivity main = launch();
        main.findViewById(R.id.register_btn).performClick();
        return next(main, RegistrationActivity.class);
    }

    private static void fillPerson(RegistrationActivity reg, String mobile, int year, int month, int day) {
        type(reg, R.id.name_edit_text, "Sara Adel");
        type(reg, R.id.password_edit_text, "secret7");
        type(reg, R.id.confirm_password_edit_text, "secret7");
        reg.findViewById(R.id.female_radio).performClick();
        Calendar date = Calendar.getInstance();
        // set changes only year, month and day; the time of day stays as it was, which birthday()
        // never reads.
        date.set(year, month, day);
        birthday(reg, date);
        type(reg, R.id.mobile_edit_text, mobile);
    }

    /** Picks the birthday and types the national id that goes with it. */
    private static void birthday(RegistrationActivity reg, Calendar date) {
        int year = date.get(Calendar.YEAR);
        pickDate(reg, R.id.birthday_layout, year, date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        // The id is a century digit (2 before 2000, otherwise 3), two-digit year, month and day,
        // then 0101234; 1995-06-15 gives 29506150101234, the 14 digits the form needs.
        type(reg, R.id.national_id_text, String.format(Locale.ENGLISH, "%d%02d%02d%02d0101234", year < 2000 ? 2 : 3,
                year % 100, date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH)));
    }

    private static void type(RegistrationActivity reg, int id, String value) {
        ((TextView) reg.findViewById(id)).setText(value);
    }

    /** Types the value into the field (if one is given), taps send and sees the message. */
    private static void refused(RegistrationActivity reg, int field, String value, int message) {
        if (field != 0) {
            type(reg, field, value);
        }
        reg.findViewById(R.id.send_btn).performClick();
        // The popup is read right after the tap, so every rule checked this way must answer
        // without a request.
        assertEquals(reg.getString(message), popup());
    }

    private static ValidationCodeEntryActivity send(RegistrationActivity reg) {
        reg.findViewById(R.id.send_btn).performClick();
        // The form finishes only after the backend accepts the registration.
        waitFor("the registration", reg::isFinishing);
        return next(reg, ValidationCodeEntryActivity.class);
    }

    private static JsonObject user(String mobile) {
        // Users are scanned by their Mobile; if none matches, an AssertionError names the mobile
        // so the test fails plainly.
        for (JsonElement u : StubServer.data().getAsJsonArray("users")) {
            if (mobile.equals(u.getAsJsonObject().get("Mobile").getAsString())) {
                return u.getAsJsonObject();
            }
        }
        throw new AssertionError("no user " + mobile);
    }

    /** The governorate, water company and area, drainage company and area stored for the user. */
    private static List<Integer> place(String mobile) {
        List<Integer> ids = new ArrayList<>();
        for (String key : new String[]{"GovernorateId", "WaterCompanyId", "WaterAreaId", "DrainageCompanyId", "DrainageAreaId"}) {
            // user() is called once per key, scanning the users five times; each key must exist
            // and hold a number.
            ids.add(user(mobile).get(key).getAsInt());
        }
        return ids;
    }

    private static String boxes(ValidationCodeEntryActivity code) {
        StringBuilder s = new StringBuilder();
        for (int id : BOXES) {
            // The four boxes are joined in BOXES order, giving the code as typed.
            s.append(text(code, id));
        }
        return s.toString();
    }

    /** A GSM SMS-DELIVER PDU (sender 16000, 7-bit text) as a phone hands it to the app. */
    private static byte[] deliverPdu(String text) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // The fixed 16-byte header is written first, then the length byte and the packed text.
        b.write(new byte[]{0, 4, 5, (byte) 0x91, 0x61, 0x00, (byte) 0xF0, 0, 0, 0x42, 0x10, 0x20, 0x11, 0, 0, 0}, 0, 16);
        // For 7-bit text the length byte counts characters, not the packed bytes that follow.
        b.write(text.length());
        int acc = 0;
        int bits = 0;
        for (char c : text.toCharArray()) {
            // Each character's low 7 bits are laid above the bits still pending; "Yo" gives 0x59,
            // then 0x6F shifted by 7, so acc is 0x37D9 with 14 bits.
            acc |= (c & 0x7f) << bits;
            // Every whole byte is written and shifted out: for "Yo" 0xD9 is written, leaving acc
            // 0x37 with 6 bits.
            for (bits += 7; bits >= 8; bits -= 8, acc >>= 8) {
                b.write(acc & 0xff);
            }
        }
        // Bits left after the last character are written as a final, partly filled byte.
        if (bits > 0) {
            b.write(acc & 0xff);
        }
        return b.toByteArray();
    }
}
