/*
 * Checks the update popup from the store version the stub reports, and the welcome note shown at
 * start. Before each test, AsyncTasks are made to run inline, so launch() already holds the
 * version check's answer. After each test, the store version override is cleared. popupsSaying
 * counts the shown dialogs whose message equals a given text. It goes over every dialog shown so
 * far, which lets a test tell whether a second launch added one.
 */
package hcww.orchtech.com.hcww;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import hcww.orchtech.com.hcww.utils.Helpers;
import hcww.stub.StubServer;

/** The update check against the store listing and the welcome note at start. */
public class UpdateCheckAndWelcomeNoteTest extends AppHarness {

    /** The version check runs at once on the main thread, so its answer is handled by launch(). */
    @Before
    public void checkVersionAtOnce() {
        // Runnable::run runs each task on the calling thread at once, not in the background.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void restoreStoreVersion() {
        // Null clears the store version set by the test, so the next test starts from the stub's
        // default.
        StubServer.setStoreVersion(null);
    }

    @Test
    public void higherStoreVersionShowsTheUpdatePopupWhoseOkOpensTheListing() {
        StubServer.setStoreVersion("1.27");
        MainActivity main = launch();
        String update = main.getString(R.string.updateApp);
        assertEquals(1, popupsSaying(update).size());
        // OK opens the market listing for this app's package with ACTION_VIEW.
        popupsSaying(update).get(0).findViewById(R.id.okay_btn).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
    }

    @Test
    public void sameStoreVersionShowsNoUpdatePopup() {
        // 1.26 is the installed version, so an equal store version asks for no update.
        StubServer.setStoreVersion("1.26");
        MainActivity main = launch();
        assertEquals(0, popupsSaying(main.getString(R.string.updateApp)).size());
    }

    /** Versions compare part by part: 1.3 is older than the installed 1.26, and 1.100 newer. */
    @Test
    public void storeVersionsCompareByTheirNumberedParts() {
        // By parts, 1.3 against 1.26 compares 3 with 26 and is older, so no popup.
        StubServer.setStoreVersion("1.3");
        MainActivity main = launch();
        assertEquals(0, popupsSaying(main.getString(R.string.updateApp)).size());
        // 100 is greater than 26, so 1.100 is newer. The shown dialogs include the first launch's,
        // so a count of 1 means only this launch added a popup.
        StubServer.setStoreVersion("1.100");
        launch();
        assertEquals(1, popupsSaying(main.getString(R.string.updateApp)).size());
    }

    @Test
    public void welcomeNoteInTheCurrentLanguageShowsOnceOnTheHomeScreen() {
        // Builds MainActivity from the launcher intent by hand, keeping the controller that drives
        // its lifecycle below.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                RuntimeEnvironment.getApplication().getPackageManager()
                        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()))
                .setup();
        MainActivity main = controller.get();
        // The note arrives asynchronously, and Helpers holds its content once it is there.
        waitFor("the welcome note", () -> !Helpers.getWelcomeNote(main, Helpers.MESSAGE_NOTE_CONTENT).isEmpty());
        // The expected text is the Arabic note, ar being the current language.
        String note = StubServer.data().getAsJsonObject("welcomeNote").get("ar").getAsString();
        // The note shows on the first resume after it arrived (at once if it came before the first).
        controller.pause().stop().restart().resume();
        assertEquals(1, popupsSaying(note).size());
        // A second resume must not add another popup: the note shows only once.
        controller.pause().stop().restart().resume();
        assertEquals(1, popupsSaying(note).size());

        popupsSaying(note).get(0).findViewById(R.id.okay_btn).performClick();
        // OK on the note leads on to the login screen.
        next(main, LoginActivity.class);
    }

    private static List<Dialog> popupsSaying(String text) {
        List<Dialog> out = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dialogs without a not_belong_txt view give null and are skipped.
            TextView message = dialog.findViewById(R.id.not_belong_txt);
            if (message != null && text.equals(message.getText().toString())) {
                out.add(dialog);
            }
        }
        return out;
    }
}
