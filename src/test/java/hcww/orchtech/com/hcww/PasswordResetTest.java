/*
 * Robolectric tests of the forgotten-password flow: from the login screen the user enters a
 * mobile, picks how the code is sent, types the code into four boxes, sets a new password and
 * signs in with it. enterMobile covers the first step for every test and returns without waiting,
 * so each test waits for what it expects: a next screen, a dialog or an immediate popup. The later
 * tests build the code and reset screens straight from the intents their previous screens would
 * send, so single rules can be tried without going through the whole flow.
 */
package hcww.orchtech.com.hcww;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import hcww.orchtech.com.hcww.PViews.EnterUserPhoneNumberActivity;
import hcww.orchtech.com.hcww.PViews.SendVerificationCodeActivity;
import hcww.orchtech.com.hcww.PViews.ValidationCodeEntryActivity;
import hcww.orchtech.com.hcww.system.MyPreferenceManager;
import hcww.stub.StubServer;

/** The forgotten password flow from the login screen. */
public class PasswordResetTest extends AppHarness {

    /**
     * Opens the login screen through SignInTest, taps the forgot-password link, types the mobile
     * and taps send; nothing waits for an answer, since some rules answer at once and others only
     * after a request.
     */
    private static EnterUserPhoneNumberActivity enterMobile(String mobile) {
        LoginActivity login = SignInTest.openLogin();
        login.findViewById(R.id.forgot_password_text).performClick();
        EnterUserPhoneNumberActivity phone = next(login, EnterUserPhoneNumberActivity.class);
        ((TextView) phone.findViewById(R.id.phoneNumberEdit)).setText(mobile);
        phone.findViewById(R.id.sendPhoneNumber_btn).performClick();
        return phone;
    }

    @Test
    public void resetPasswordThenOnlyTheNewOneSignsIn() {
        String mobile = "01000000001";
        EnterUserPhoneNumberActivity phone = enterMobile(mobile);
        // The screen moves on only after the backend has looked up the account, so the wait is on
        // a started activity.
        waitFor("the email lookup", () -> shadowOf(phone).peekNextStartedActivity() != null);
        SendVerificationCodeActivity method = next(phone, SendVerificationCodeActivity.class);
        method.findViewById(R.id.radioSendByMail).performClick();
        // With the mail option the full address shows; with the phone option the 11-digit mobile
        // shows as nine '#' followed by its last two digits.
        assertEquals("ahmed@example.com", text(method, R.id.showSelectionWay_txt));
        method.findViewById(R.id.radioSendByPhoneNumber).performClick();
        assertEquals("#########01", text(method, R.id.showSelectionWay_txt));
        method.findViewById(R.id.sendCodeButton).performClick();

        ValidationCodeEntryActivity entry = next(method, ValidationCodeEntryActivity.class);
        // The code reaches StubServer only after the send request has gone out, so its absence is
        // awaited first.
        waitFor("the code", () -> StubServer.lastCode(mobile) != null);
        String code = StubServer.lastCode(mobile);
        // The code is split one digit per box in box order; this needs a code of at least four
        // digits, or substring throws.
        int[] boxes = {R.id.num1txt, R.id.num2txt, R.id.num3txt, R.id.num4txt};
        for (int i = 0; i < 4; i++) {
            ((TextView) entry.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        entry.findViewById(R.id.confirmation_btn).performClick();
        // A finishing entry screen means the server accepted the code.
        waitFor("the code check", entry::isFinishing);

        ForgetPasswordActivity reset = next(entry, ForgetPasswordActivity.class);
        ((TextView) reset.findViewById(R.id.et_new_password)).setText("654321");
        ((TextView) reset.findViewById(R.id.et_repeat_new_password)).setText("654321");
        reset.findViewById(R.id.save_btn).performClick();
        waitFor("the reset", reset::isFinishing);

        LoginActivity login = next(reset, LoginActivity.class);
        SignInTest.fill(login, mobile, "123456");
        // The old password 123456 must now be refused with the credentials message.
        waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("رقم الموبايل أو كلمة المرور غير صحيحة", ShadowToast.getTextOfLatestToast());
        SignInTest.fill(login, mobile, "654321");
        waitFor("home", login::isFinishing);
        next(login, MainActivity.class);
        // The stored user name shows the sign-in really took the account's data.
        assertEquals("Ahmed Hassan", MyPreferenceManager.init(login).getUser().getUserName());
    }

    @Test
    public void unknownMobileIsRefused() {
        EnterUserPhoneNumberActivity phone = enterMobile("01099999999");
        waitFor("the answer", () -> ShadowDialog.getLatestDialog() != null);
        // The unknown mobile is refused by the backend, so the message comes in a dialog after the
        // request rather than at once.
        assertEquals("لا يوجد حساب مسجل بهذا الرقم", SignInTest.popupText());
        assertNull(shadowOf(phone).peekNextStartedActivity());
    }

    @Test
    public void emptyAndInvalidMobilesAreRefusedBeforeAsking() {
        EnterUserPhoneNumberActivity phone = enterMobile("");
        // The empty mobile is refused at once, before any request, so no wait is needed; 0100000
        // is refused the same way as an invalid mobile.
        assertEquals(phone.getString(R.string.please_enter_phone), SignInTest.popupText());
        ((TextView) phone.findViewById(R.id.phoneNumberEdit)).setText("0100000");
        phone.findViewById(R.id.sendPhoneNumber_btn).performClick();
        assertEquals(phone.getString(R.string.mobile_not_valid), SignInTest.popupText());
    }

    @Test
    public void codeCheckThatFailsOnTheServerCanBeTriedAgain() {
        // The intent SendVerificationCodeActivity builds, without asking for a code again.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ValidationCodeEntryActivity.class)
                .putExtra("UserPhoneNumberEntered", "01000000002");
        ValidationCodeEntryActivity entry = Robolectric.buildActivity(ValidationCodeEntryActivity.class, intent).setup().get();
        int[] boxes = {R.id.num1txt, R.id.num2txt, R.id.num3txt, R.id.num4txt};
        for (int i = 0; i < 4; i++) {
            ((TextView) entry.findViewById(boxes[i])).setText(String.valueOf(i + 1));
        }
        // Without its users the backend fails the check with a 500.
        JsonElement users = StubServer.data().remove("users");
        try {
            entry.findViewById(R.id.confirmation_btn).performClick();
            // The confirm button showing again means the request ended and the screen left its
            // busy state.
            waitFor("the button back", () -> entry.findViewById(R.id.confirmation_btn).getVisibility() == View.VISIBLE);
        } finally {
            StubServer.data().add("users", users);
        }
        assertEquals(View.GONE, entry.findViewById(R.id.loading_progress_Confirm).getVisibility());
        // The screen stays open on failure so the code can be confirmed again.
        assertFalse(entry.isFinishing());
    }

    @Test
    public void shortAndMismatchedPasswordsAreRefused() {
        // The intent ValidationCodeEntryActivity builds once the code is accepted.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForgetPasswordActivity.class)
                .putExtra("UserPhoneNumberEntered", "01000000002").putExtra("VerificationCode", "0000");
        ForgetPasswordActivity reset = Robolectric.buildActivity(ForgetPasswordActivity.class, intent).setup().get();
        ((TextView) reset.findViewById(R.id.et_new_password)).setText("123");
        reset.findViewById(R.id.save_btn).performClick();
        // "123" is refused for its length before the repeat field is even looked at, which is
        // still empty.
        assertEquals(reset.getString(R.string.password_not_valid), ShadowToast.getTextOfLatestToast());
        ((TextView) reset.findViewById(R.id.et_new_password)).setText("654321");
        ((TextView) reset.findViewById(R.id.et_repeat_new_password)).setText("654312");
        reset.findViewById(R.id.save_btn).performClick();
        // 654312 differs from 654321 only by its last two digits swapped, yet it is refused as a
        // mismatch.
        assertEquals(reset.getString(R.string.password_not_match), ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());
    }
}
