/*
 * Signs out through the drawer, and checks the re-login check that runs when the app starts.
 * signOut confirms the popup, waits for the home screen to finish and returns the fresh
 * MainActivity it opened. Every test changes StubServer.data(), and two of them put back what they
 * removed in a finally block, because that data is shared with the tests that run later.
 */
package hcww.orchtech.com.hcww;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonElement;

import hcww.orchtech.com.hcww.system.MyPreferenceManager;
import hcww.stub.StubServer;

/** Sign out from the drawer, and the re-login check at the app's start. */
public class SignOutTest extends AppHarness {

    /** Drawer logout, yes on the confirmation popup; returns the home screen it opens. */
    static MainActivity signOut(MainActivity home) {
        // The logout item first asks for confirmation, and the popup text must be the tv_log_out
        // string.
        drawer(home, R.id.logout);
        assertEquals(home.getString(R.string.tv_log_out), SignInTest.popupText());
        ShadowDialog.getLatestDialog().findViewById(R.id.okay_btn).performClick();
        // On a successful sign-out the home screen finishes and a new one opens, which next then
        // returns.
        waitFor("the sign-out", home::isFinishing);
        return next(home, MainActivity.class);
    }

    @Test
    public void logoutClearsTheUserAndHomeIsSignedOut() {
        // When signed out, the register button is shown, and the drawer offers login but not
        // logout.
        MainActivity home = signOut(signIn("01000000001"));
        assertFalse(MyPreferenceManager.init(home).isUserSigned());
        assertEquals(View.VISIBLE, home.findViewById(R.id.register_btn).getVisibility());
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        assertTrue(menu.findItem(R.id.login).isVisible());
        assertFalse(menu.findItem(R.id.logout).isVisible());
    }

    @Test
    public void startSignsOutAUserTheBackendNoLongerKnows() {
        signIn("01000000002");
        // Removes index 1 of the backend's users, the user just signed in, so the next start-up
        // check no longer finds them.
        StubServer.data().getAsJsonArray("users").remove(1);
        // The app starts again: App runs the re-login check, then the launcher screen opens.
        RuntimeEnvironment.getApplication().onCreate();
        MainActivity main = launch();
        // The check answers asynchronously, so the test waits until the saved user is gone.
        waitFor("the check", () -> !MyPreferenceManager.init(main).isUserSigned());
        assertEquals(View.VISIBLE, main.findViewById(R.id.register_btn).getVisibility());
    }

    @Test
    public void logoutAnsweredWithAnErrorLeavesTheScreenUsable() {
        MainActivity home = signIn("01000000001");
        // Waits for the home data first, so the load_view checks below see the logout request and
        // not the first load.
        waitFor("the home data", () -> text(home, R.id.txt_info_title).length() > 0);
        // Without its messages the backend fails the logout with a server error.
        JsonElement messages = StubServer.data().remove("messages");
        try {
            drawer(home, R.id.logout);
            ShadowDialog.getLatestDialog().findViewById(R.id.okay_btn).performClick();
            // The loading view shows as soon as the logout is confirmed, before the backend
            // answers.
            assertEquals(View.VISIBLE, home.findViewById(R.id.load_view).getVisibility());
            waitFor("the loading hidden", () -> home.findViewById(R.id.load_view).getVisibility() == View.GONE);
            // A failed logout keeps the user signed in.
            assertTrue(MyPreferenceManager.init(home).isUserSigned());
        } finally {
            // Restores the messages, since the backend data is shared with the tests that follow.
            StubServer.data().add("messages", messages);
        }
    }
}
