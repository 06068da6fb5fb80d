/*
 * Checks which drawer items show for a signed-out and a signed-in user, where each item leads, the
 * bell on the main screen, and the switch between Arabic and English. Drawer taps go through
 * tapDrawerItem, which finds the item's row in the open NavigationView by its title and clicks it.
 * Each started screen is then checked with assertStarted, which consumes the next started intent.
 * Signing in and the language switch both end in a new main screen, which the tests pick up with
 * next before going on.
 */
package hcww.orchtech.com.hcww;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import hcww.orchtech.com.hcww.system.MyPreferenceManager;
import hcww.orchtech.com.hcww.utils.BadgeDrawable;

/** The drawer by sign-in state, the bell, and the language switch. */
public class DrawerAndLanguageTest extends AppHarness {

    @Test
    public void signedOutDrawerOpensEachScreenAndAsksToSignInForAccountItems() {
        MainActivity main = launch();
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        assertTrue(menu.findItem(R.id.login).isVisible());
        assertFalse(menu.findItem(R.id.logout).isVisible());

        // Each pair is an item id and the screen it must start; the ids are boxed Integers, hence
        // the casts in the loop.
        Object[][] items = {{R.id.login, LoginActivity.class}, {R.id.news, NewsListActivity.class},
                {R.id.information, InformationCategoryActivity.class}, {R.id.help, HelpListActivity.class},
                {R.id.contact_us, ContactUsListActivity.class}, {R.id.about_us, AboutUsActivity.class}};
        // Each tap must start one screen and assertStarted consumes it, so the next pair sees only
        // its own intent.
        for (Object[] item : items) {
            tapDrawerItem(main, (Integer) item[0]);
            assertStarted(main, (Class<?>) item[1]);
        }
        // Account items need a signed-in user: each shows a sign-in popup whose OK button starts
        // the login screen.
        for (int id : new int[]{R.id.my_profile, R.id.previous_complains, R.id.survey}) {
            tapDrawerItem(main, id);
            Dialog popup = ShadowDialog.getLatestDialog();
            assertEquals(main.getString(R.string.please_sign_in_first),
                    ((TextView) popup.findViewById(R.id.not_belong_txt)).getText().toString());
            popup.findViewById(R.id.okay_btn).performClick();
            assertStarted(main, LoginActivity.class);
        }

        main.findViewById(R.id.notification_layout).performClick();
        assertStarted(main, NotificationHistoryActivity.class);
    }

    @Test
    public void signedInDrawerShowsAccountGroupAndOpensAccountScreens() {
        MainActivity start = launch();
        tapDrawerItem(start, R.id.login);
        LoginActivity login = next(start, LoginActivity.class);
        ((EditText) login.findViewById(R.id.mobile_edit_text)).setText("01000000001");
        ((EditText) login.findViewById(R.id.password_edit_text)).setText("123456");
        // The login screen finishes itself on success, so the wait ends only once sign-in went
        // through.
        login.findViewById(R.id.login_btn).performClick();
        waitFor("sign-in", login::isFinishing);
        MainActivity main = next(login, MainActivity.class);

        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        assertFalse(menu.findItem(R.id.login).isVisible());
        assertTrue(menu.findItem(R.id.logout).isVisible());
        // Signed in, the bell's badge layer holds the count badge.
        assertTrue(((LayerDrawable) ((ImageView) main.findViewById(R.id.notification_img)).getDrawable())
                .findDrawableByLayerId(R.id.ic_badge) instanceof BadgeDrawable);
        tapDrawerItem(main, R.id.my_profile);
        assertStarted(main, ProfileActivity.class);
        tapDrawerItem(main, R.id.previous_complains);
        assertStarted(main, PreviousComplaintActivity.class);
        tapDrawerItem(main, R.id.survey);
        // The survey screen starts only after the active survey is fetched. The wait uses
        // peekNextStartedActivity, which leaves the intent for assertStarted to take.
        waitFor("the active survey", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertStarted(main, SurveyActivity.class);
    }

    @Test
    public void languageItemSwitchesToEnglishAndBack() {
        MainActivity main = launch();
        assertTrue(texts(main.findViewById(R.id.complaint_linear)).contains("شكوى"));
        tapDrawerItem(main, R.id.language);
        // The new language is stored before the screen restarts.
        assertEquals("en", MyPreferenceManager.init(main).getLang());
        // The switch finishes this main screen and starts a new one, which next picks up.
        assertTrue(main.isFinishing());

        MainActivity english = next(main, MainActivity.class);
        // The new screen loads the home data again and now shows the backend's English title.
        waitFor("the English home data", () -> text(english, R.id.txt_news_title).length() > 0);
        assertEquals("New water treatment plant opens in Giza", text(english, R.id.txt_news_title));
        assertTrue(texts(english.findViewById(R.id.complaint_linear)).contains("Complaint"));
        assertEquals("News", ((NavigationView) english.findViewById(R.id.nav_view)).getMenu()
                .findItem(R.id.news).getTitle().toString());

        tapDrawerItem(english, R.id.language);
        assertEquals("ar", MyPreferenceManager.init(english).getLang());
        MainActivity arabic = next(english, MainActivity.class);
        assertEquals("الأخبار", ((NavigationView) arabic.findViewById(R.id.nav_view)).getMenu()
                .findItem(R.id.news).getTitle().toString());
    }

    /** Opens the drawer without animation, scrolls to the row showing the item's title, taps it. */
    private static void tapDrawerItem(Activity activity, int id) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_view);
        // Passing false skips the animation so that the rows are laid out at once.
        drawer.openDrawer(GravityCompat.START, false);
        NavigationView nav = activity.findViewById(R.id.nav_view);
        String title = nav.getMenu().findItem(id).getTitle().toString();
        // The NavigationView's first child is taken as the RecyclerView that holds its menu rows.
        RecyclerView rows = (RecyclerView) nav.getChildAt(0);
        // Scrolls far up first, so the search starts from the top whatever the previous tap left.
        rows.scrollBy(0, -10000);
        View row = find(nav, title);
        // Makes up to five half-height scrolls down, searching again after each, before giving up.
        for (int i = 0; row == null && i < 5; i++) {
            rows.scrollBy(0, rows.getHeight() / 2);
            row = find(nav, title);
        }
        // With no shown row the test fails and lists every drawer text. Otherwise the title's
        // parent row, not the TextView, takes the click.
        if (row == null) {
            throw new AssertionError("no drawer row " + title + " in " + texts(nav));
        }
        ((View) row.getParent()).performClick();
    }

    /**
     * Depth-first search for a shown TextView whose text equals the given one; it returns the
     * first in child order, or null.
     */
    private static View find(View view, String text) {
        // isShown leaves out views that are hidden or sit under a hidden parent.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())
                && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void assertStarted(Activity from, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A missing intent is compared as null, so the failure names the expected screen instead
        // of throwing a NullPointerException.
        assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
    }
}
