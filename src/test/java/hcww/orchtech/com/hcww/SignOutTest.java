package hcww.orchtech.com.hcww;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonArray;

import hcww.stub.StubServer;
import hcww.orchtech.com.hcww.system.MyPreferenceManager;

/** Issue 5: sign out from the drawer, and the re-login check at the app's start. */
public class SignOutTest extends AppHarness {

    /** Drawer logout, yes on the confirmation popup; returns the home screen it opens. */
    static MainActivity signOut(MainActivity home) {
        SignInTest.drawer(home).performIdentifierAction(R.id.logout, 0);
        assertEquals(home.getString(R.string.tv_log_out), SignInTest.popupText());
        ShadowDialog.getLatestDialog().findViewById(R.id.okay_btn).performClick();
        waitFor("the sign-out", home::isFinishing);
        return next(home, MainActivity.class);
    }

    @Test
    public void logoutClearsTheUserAndHomeIsSignedOut() {
        MainActivity home = signOut(SignInTest.signIn("01000000001", false));
        assertFalse(MyPreferenceManager.init(home).isUserSigned());
        assertEquals(View.VISIBLE, home.findViewById(R.id.register_btn).getVisibility());
        assertTrue(SignInTest.drawer(home).findItem(R.id.login).isVisible());
        assertFalse(SignInTest.drawer(home).findItem(R.id.logout).isVisible());
    }

    @Test
    public void startSignsOutAUserTheBackendNoLongerKnows() {
        SignInTest.signIn("01000000002", false);
        JsonArray users = StubServer.data().getAsJsonArray("users");
        users.remove(1);
        // The app starts again: App runs the re-login check before the launcher screen opens.
        RuntimeEnvironment.getApplication().onCreate();
        MainActivity main = launch();
        waitFor("the check", () -> !MyPreferenceManager.init(main).isUserSigned());
        assertEquals(View.VISIBLE, main.findViewById(R.id.register_btn).getVisibility());
    }
}
