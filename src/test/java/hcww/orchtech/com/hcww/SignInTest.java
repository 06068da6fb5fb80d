/*
 * Exercises sign-in through the drawer's login item, from filling the form to what the stub
 * backend's answer leaves behind: toasts, popups, the saved user, the next screen and the
 * remembered fields. The static helpers openLogin, fill and popupText are shared:
 * SignOutTest.signOut reads its confirmation through popupText. The tests use mobiles 01000000001,
 * 01000000002 and 01000000003, and the backend answers each one differently. The wrong-password
 * case uses password 654321 against the verified 01000000001.
 */
package hcww.orchtech.com.hcww;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import hcww.orchtech.com.hcww.PViews.ValidationCodeEntryActivity;
import hcww.orchtech.com.hcww.system.MyPreferenceManager;

/** Sign in from the drawer's login item against the stub backend. */
public class SignInTest extends AppHarness {

    /**
     * Opens the launcher screen and picks the drawer's login item, then returns the LoginActivity
     * that this starts.
     */
    static LoginActivity openLogin() {
        MainActivity main = launch();
        drawer(main, R.id.login);
        return next(main, LoginActivity.class);
    }

    static void fill(LoginActivity login, String mobile, String password) {
        ((TextView) login.findViewById(R.id.mobile_edit_text)).setText(mobile);
        ((TextView) login.findViewById(R.id.password_edit_text)).setText(password);
        // Clicks only after both fields are set, because the click is what validates and sends
        // them.
        login.findViewById(R.id.login_btn).performClick();
    }

    static String popupText() {
        // getLatestDialog gives null when no dialog was shown, so a missing popup fails the test
        // here rather than passing quietly.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        return ((TextView) popup.findViewById(R.id.not_belong_txt)).getText().toString();
    }

    @Test
    public void verifiedUserLandsOnHomeSignedIn() {
        MainActivity home = signIn("01000000001");
        assertEquals("تم تسجيل الدخول بنجاح", ShadowToast.getTextOfLatestToast());
        assertEquals("Ahmed Hassan", MyPreferenceManager.init(home).getUser().getUserName());
        assertEquals(View.GONE, home.findViewById(R.id.register_btn).getVisibility());
    }

    @Test
    public void emptyFieldShowsPopup() {
        LoginActivity login = openLogin();
        // An empty password is caught on the device, so the popup is already up when fill returns
        // and no wait is needed.
        fill(login, "01000000001", "");
        assertEquals(login.getString(R.string.please_fill_data), popupText());
        // The refused form keeps the login screen open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = openLogin();
        fill(login, "01000000001", "654321");
        // The backend answers asynchronously, so the toast is awaited before its text is compared.
        waitFor("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("رقم الموبايل أو كلمة المرور غير صحيحة", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // A refused login must not leave a user saved as signed in.
        assertFalse(MyPreferenceManager.init(login).isUserSigned());
    }

    @Test
    public void unverifiedUserIsOfferedTheCodeScreen() {
        LoginActivity login = openLogin();
        fill(login, "01000000003", "123456");
        // The not-activated popup comes only after the backend's answer, so it is awaited before
        // popupText reads it.
        waitFor("the popup", () -> ShadowDialog.getLatestDialog() != null);
        assertTrue(popupText().startsWith("لم يتم تفعيل حسابك بعد"));
        // Its OK button leads to the code entry screen, which gets the typed mobile under the
        // extra UserPhoneNumberEntered.
        ShadowDialog.getLatestDialog().findViewById(R.id.okay_btn).performClick();
        ValidationCodeEntryActivity code = next(login, ValidationCodeEntryActivity.class);
        assertEquals("01000000003", code.getIntent().getStringExtra("UserPhoneNumberEntered"));
        assertFalse(MyPreferenceManager.init(login).isUserSigned());
    }

    @Test
    public void signOutLeavesNoPasswordUnlessRememberMeKeepsIt() {
        MainActivity home = SignOutTest.signOut(signIn("01000000001"));
        // Without remember-me, sign-out must leave both password keys of the HCWW preferences
        // empty.
        assertEquals("", home.getSharedPreferences("HCWW", Context.MODE_PRIVATE).getString("password", ""));
        assertEquals("", home.getSharedPreferences("HCWW", Context.MODE_PRIVATE).getString("KEY_PASSWORD", ""));
    }

    @Test
    public void rememberMeFillsTheFieldsNextTime() {
        LoginActivity login = openLogin();
        ((CheckBox) login.findViewById(R.id.checkbox_remember_me)).setChecked(true);
        fill(login, "01000000002", "123456");
        // The login screen finishing is the sign that the login succeeded and the home screen
        // opened.
        waitFor("home", login::isFinishing);
        // Signs out, then opens login again, so the filled fields can only come from what
        // remember-me stored.
        SignOutTest.signOut(next(login, MainActivity.class));
        LoginActivity again = openLogin();
        assertEquals("01000000002", text(again, R.id.mobile_edit_text));
        assertEquals("123456", text(again, R.id.password_edit_text));
        assertTrue(((CheckBox) again.findViewById(R.id.checkbox_remember_me)).isChecked());
    }
}
