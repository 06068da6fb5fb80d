/*
 * Drives the content screens end to end under Robolectric, against a stub backend whose data the
 * tests read and edit in place. Each test launches the main screen and opens a section from the
 * drawer. It then follows each started screen with next, taps list rows by their text, and waits
 * for the network answer before checking views and started intents. Error tests make the stub fail
 * by giving a record a new id or removing a table, or call offline(), and then expect each
 * screen's retry view. Tests that edit the data call offline() in finally.
 */
package hcww.orchtech.com.hcww;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import hcww.orchtech.com.hcww.system.App;
import hcww.stub.StubServer;
import okhttp3.OkHttpClient;

/** News, information, help, contact us and about us, opened from the app's start. */
public class ContentTest extends AppHarness {

    /** Waits for the list's rows and taps the one showing the given text. */
    private static void tapRow(Activity activity, int recyclerId, String text) {
        // Only rows the RecyclerView has laid out count as children, so the wanted text must be on
        // a row now on screen; the list is never scrolled here.
        RecyclerView list = activity.findViewById(recyclerId);
        // Rows appear only after the list request answers, so without this wait the loop would see
        // no children and fail at once.
        waitFor("rows of the list", () -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            // texts gives a collection, so a row matches when one of its texts equals the given
            // one exactly; the first match is clicked and the search stops.
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        // The message lists every text the list shows, which tells a missing row from a changed
        // title.
        throw new AssertionError(text + " not in " + texts(list));
    }

    /** Waits for the screen to give up its spinner for the retry view. */
    private static void waitForRetry(Activity activity) {
        // Every screen checked here uses the same fail_view id, so one helper serves lists,
        // details and terms; the class name only labels the wait.
        waitFor("the retry view of " + activity.getClass().getSimpleName(),
                () -> activity.findViewById(R.id.fail_view).getVisibility() == View.VISIBLE);
    }

    /** The stub's record with the given id in one of its tables. */
    private static JsonObject record(String table, int id) {
        // Fetches the table again on each pass and scans it in order. The tests edit the returned
        // object and expect the stub to serve the change.
        for (int i = 0; i < StubServer.data().getAsJsonArray(table).size(); i++) {
            JsonObject record = StubServer.data().getAsJsonArray(table).get(i).getAsJsonObject();
            // Ids are compared as ints, so a record whose Id was set to 99 is no longer found
            // under its old id.
            if (record.get("Id").getAsInt() == id) {
                return record;
            }
        }
        // Fails the test instead of returning null when the table has no record with that id.
        throw new AssertionError("no " + table + " " + id);
    }

    /**
     * Starts the screen that the given one asked for, leaves it (back, then destroyed) before its
     * answer is handled, then lets the answer arrive.
     */
    private static void leaveBeforeTheAnswer(Activity from, Class<? extends Activity> screen) {
        // Pops the intent the given screen just started, and the component check makes sure the
        // tap led to the expected screen before that screen is built by hand.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Creating, starting and resuming the screen from that intent is what sends its request.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).create().start().resume();
        // The Retrofit call factory is cast to OkHttpClient so that its dispatcher can be polled;
        // the cast fails if another factory is in use.
        OkHttpClient client = (OkHttpClient) ((App) from.getApplication()).getNetComponent().getRetrofit().callFactory();
        // finish() and then pause, stop and destroy act like the user leaving with back, so the
        // screen is gone while its call is still running.
        controller.get().finish();
        controller.pause().stop().destroy();
        // No running calls means the answer has come back on the client's threads, after the
        // screen was destroyed.
        waitFor("the answer", () -> client.dispatcher().runningCallsCount() == 0);
        // Runs the callbacks queued on the main thread, which is where the answer reaches the
        // destroyed screen; an exception thrown there fails the test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** True once Glide has put the served image (not the placeholder) into the view. */
    private static boolean hasImage(View view) {
        // The check holds only while the placeholder itself is not a BitmapDrawable.
        return ((ImageView) view).getDrawable() instanceof BitmapDrawable;
    }

    @Test
    public void newsListOpensDetailsWithPhotoPopupAndVideo() {
        MainActivity main = launch();
        drawer(main, R.id.news);
        NewsListActivity list = next(main, NewsListActivity.class);
        // The list screen stays alive behind the details, so the same list object is tapped again
        // further down.
        tapRow(list, R.id.news_list_recycler, "افتتاح محطة جديدة لمعالجة المياه بالجيزة");
        NewsDetailsActivity details = next(list, NewsDetailsActivity.class);
        waitFor("the news image", () -> hasImage(details.findViewById(R.id.news_details_image)));
        assertEquals("افتتاح محطة جديدة لمعالجة المياه بالجيزة", text(details, R.id.news_details_title));
        assertEquals("10-06-2024", text(details, R.id.news_details_date));
        details.findViewById(R.id.news_details_image).performClick();
        // Tapping the image opens a PopupWindow, which Robolectric records on the application's
        // shadow and not as a started activity.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The full-size photo loads on its own, so it is waited for after the popup shows.
        waitFor("the full-size photo", () -> hasImage(popup.getContentView().findViewById(R.id.popup_photo_image)));

        // A second story, opened from the same list, carries a video.
        tapRow(list, R.id.news_list_recycler, "كيف نحلل مياه الشرب");
        NewsDetailsActivity video = next(list, NewsDetailsActivity.class);
        // The video counts as shown once the player fragment, read straight from the screen's
        // field, has cued this id.
        waitFor("the video", () -> "aqz-KE-bpKQ".equals(video.youTubePlayerFragment.getCuedVideoId()));
        assertEquals(View.VISIBLE, video.findViewById(R.id.news_details_video_frame).getVisibility());
    }

    @Test
    public void informationCategoriesListAndDetails() {
        MainActivity main = launch();
        drawer(main, R.id.information);
        InformationCategoryActivity categories = next(main, InformationCategoryActivity.class);
        // Category, then an item in it: each tap starts the next screen, which next picks up.
        tapRow(categories, R.id.info_category_recycler, "جودة المياه");
        InformationListActivity list = next(categories, InformationListActivity.class);
        tapRow(list, R.id.info_list_recycler, "لماذا تبدو المياه بيضاء؟");
        InformationDetailsActivity details = next(list, InformationDetailsActivity.class);
        waitFor("the information image", () -> hasImage(details.findViewById(R.id.info_details_image)));
        assertEquals("لماذا تبدو المياه بيضاء؟", text(details, R.id.info_details_title));
        // The body is only required to be non-empty, not matched word for word.
        assertTrue(text(details, R.id.info_details_body).length() > 0);
    }

    @Test
    public void helpListAndDetails() {
        MainActivity main = launch();
        drawer(main, R.id.help);
        HelpListActivity list = next(main, HelpListActivity.class);
        tapRow(list, R.id.help_list_recycler, "كيف تدفع فاتورتك");
        HelpDetailsActivity details = next(list, HelpDetailsActivity.class);
        waitFor("the help image", () -> hasImage(details.findViewById(R.id.help_details_img)));
        assertEquals("كيف تدفع فاتورتك", text(details, R.id.help_title_text));
        assertTrue(text(details, R.id.help_body_text).length() > 0);
    }

    @Test
    public void contactUsDetailsCallSaveAndDrive() {
        MainActivity main = launch();
        drawer(main, R.id.contact_us);
        ContactUsListActivity list = next(main, ContactUsListActivity.class);
        tapRow(list, R.id.contact_us_list_recycler, "شركة مياه الشرب بالقاهرة");
        ContactUsDetailsActivity details = next(list, ContactUsDetailsActivity.class);
        // The company's fields fill only after its details answer, so the wait keys on the title
        // having text.
        waitFor("the company", () -> text(details, R.id.company_title).length() > 0);
        assertEquals("شركة مياه الشرب بالقاهرة", text(details, R.id.company_title));
        assertEquals("0225770000", text(details, R.id.telephone1_text));
        assertEquals("125", text(details, R.id.hot_line_num));
        assertEquals("01100000125", text(details, R.id.whatsapp_text));
        // The dash belongs to the from-hours text; the to-hours text has none.
        assertEquals("08:00-", text(details, R.id.working_hours_from_text));
        assertEquals("16:00", text(details, R.id.working_hours_to_text));
        assertEquals("http://water-cairo.example", text(details, R.id.website_text));
        // For this company the third call button is hidden, while the second, tapped next, works.
        assertEquals(View.GONE, details.findViewById(R.id.call3_btn).getVisibility());

        // Each button starts one intent. getNextStartedActivity consumes it, so each of the three
        // checks below sees only its own button's intent.
        details.findViewById(R.id.call2_btn).performClick();
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // This button dials the second telephone, not the first.
        assertEquals("tel:0225770001", dial.getDataString());

        // Saving the WhatsApp number opens the contacts insert screen, prefilled with that number
        // and the company name.
        details.findViewById(R.id.save_whatsapp_btn).performClick();
        Intent contact = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, contact.getAction());
        assertEquals("01100000125", contact.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        assertEquals("شركة مياه الشرب بالقاهرة", contact.getStringExtra(ContactsContract.Intents.Insert.NAME));

        details.findViewById(R.id.drive_me_btn).performClick();
        Intent map = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo", map.getScheme());
        // The geo URI carries the coordinates as its query, with the comma percent-encoded and a
        // label in parentheses, e.g. ?q=30.0561%2C31.2394(…). Only the coordinates and the opening
        // parenthesis are checked, and the full data string is the failure message.
        assertTrue(map.getDataString(), map.getDataString().contains("?q=30.0561%2C31.2394("));
    }

    @Test
    public void aboutUsFromTheDrawer() {
        MainActivity main = launch();
        drawer(main, R.id.about_us);
        AboutUsActivity about = next(main, AboutUsActivity.class);
        RecyclerView list = about.findViewById(R.id.about_us_recycler);
        waitFor("the about-us entries", () -> list.getChildCount() > 0);
        // All four texts from the entries must be among those shown; containsAll ignores their
        // order.
        assertTrue(texts(list).containsAll(Arrays.asList("من نحن", "رؤيتنا", "مياه آمنة وصرف صحي لكل بيت.", "رسالتنا")));
    }

    @Test
    public void helpListShowsRetryWhenTheBackendIsDownAndRetryReloadsIt() throws Exception {
        MainActivity main = launch();
        // Takes the port from the base URL so the stub can come back on the same address; a URL
        // ending in ":8080/" gives 8080. A URL not ending in colon, digits and slash is left
        // whole, and parseInt then throws.
        int port = Integer.parseInt(baseUrl.replaceAll(".*:(\\d+)/$", "$1"));
        // Stopping the stub before the screen opens makes its first request fail.
        StubServer.stop();
        drawer(main, R.id.help);
        HelpListActivity down = next(main, HelpListActivity.class);
        waitFor("the retry view", () -> down.findViewById(R.id.fail_view).getVisibility() == View.VISIBLE);
        // Restarting on the old port keeps the app's base URL valid for the retry.
        StubServer.start(port);
        down.findViewById(R.id.fail_view_button).performClick();
        // Retry does not reload in place: the failed screen finishes and starts a fresh
        // HelpListActivity.
        assertTrue(down.isFinishing());
        HelpListActivity again = next(down, HelpListActivity.class);
        RecyclerView list = again.findViewById(R.id.help_list_recycler);
        // The reloaded list must show a help entry, which proves the second request reached the
        // restarted stub.
        waitFor("the help list", () -> texts(list).contains("كيف ترسل شكوى"));
    }

    /** A company without working hours, one the backend no longer has, and a failed list. */
    @Test
    public void contactUsWithoutHoursAndOnErrorStatuses() {
        try {
            // Both hours become JSON null in the record the stub serves. The from text is then
            // expected empty, while the hot line still shows.
            record("companies", 1).add("WorkingFrom", JsonNull.INSTANCE);
            record("companies", 1).add("WorkingTo", JsonNull.INSTANCE);
            MainActivity main = launch();
            drawer(main, R.id.contact_us);
            ContactUsListActivity list = next(main, ContactUsListActivity.class);
            tapRow(list, R.id.contact_us_list_recycler, "شركة مياه الشرب بالقاهرة");
            ContactUsDetailsActivity details = next(list, ContactUsDetailsActivity.class);
            waitFor("the company", () -> text(details, R.id.company_title).length() > 0);
            assertEquals("", text(details, R.id.working_hours_from_text));
            assertEquals("125", text(details, R.id.hot_line_num));

            // 404 for a company gone since the list came.
            record("companies", 2).addProperty("Id", 99);
            // The list loaded before the id changed, so tapping this row still leads to a details
            // request that the stub can no longer match.
            tapRow(list, R.id.contact_us_list_recycler, "شركة الصرف الصحي بالقاهرة");
            waitForRetry(next(list, ContactUsDetailsActivity.class));

            // 500 for the list.
            StubServer.data().remove("companies");
            // Opening the list again from the drawer sends a new request, which now fails because
            // the table is gone.
            drawer(main, R.id.contact_us);
            waitForRetry(next(main, ContactUsListActivity.class));
        } finally {
            offline(); // the next test gets a fresh backend and data
        }
    }

    /** Help, information and terms show the retry view on a 404 or 500. */
    @Test
    public void helpInformationAndTermsOnErrorStatuses() {
        try {
            MainActivity main = launch();
            drawer(main, R.id.help);
            HelpListActivity help = next(main, HelpListActivity.class);
            waitFor("the help list", () -> texts(help.findViewById(R.id.help_list_recycler)).contains("كيف تدفع فاتورتك"));
            // Changing the id after the list has loaded makes the details request for the tapped
            // row fail, as with the companies above.
            record("helps", 3).addProperty("Id", 99);
            tapRow(help, R.id.help_list_recycler, "كيف تدفع فاتورتك");
            waitForRetry(next(help, HelpDetailsActivity.class));

            drawer(main, R.id.information);
            InformationCategoryActivity categories = next(main, InformationCategoryActivity.class);
            tapRow(categories, R.id.info_category_recycler, "جودة المياه");
            InformationListActivity info = next(categories, InformationListActivity.class);
            waitFor("the information list", () -> texts(info.findViewById(R.id.info_list_recycler)).contains("لماذا تبدو المياه بيضاء؟"));
            // The same change on the information record, made after its list has shown the row.
            record("information", 4).addProperty("Id", 99);
            tapRow(info, R.id.info_list_recycler, "لماذا تبدو المياه بيضاء؟");
            waitForRetry(next(info, InformationDetailsActivity.class));

            // With both tables gone and terms set to an empty array, each of the three screens
            // below is reopened and must land on its retry view.
            StubServer.data().remove("helps");
            StubServer.data().remove("information");
            StubServer.data().add("termsAndConditions", new JsonArray());
            drawer(main, R.id.help);
            waitForRetry(next(main, HelpListActivity.class));
            // The category screen from above is still alive and is tapped again to start a fresh
            // information list.
            tapRow(categories, R.id.info_category_recycler, "جودة المياه");
            waitForRetry(next(categories, InformationListActivity.class));
            // Terms are reached from registration: the main screen's register button, then the
            // terms text.
            main.findViewById(R.id.register_btn).performClick();
            RegistrationActivity reg = next(main, RegistrationActivity.class);
            reg.findViewById(R.id.terms_and_conditions_text).performClick();
            waitForRetry(next(reg, TermsAndConditionsActivity.class));
        } finally {
            offline(); // the next test gets a fresh backend and data
        }
    }

    /** News, help, information and terms show the retry view when the network is lost. */
    @Test
    public void detailsAndTermsWhenTheBackendIsDown() {
        MainActivity main = launch();
        drawer(main, R.id.news);
        NewsListActivity news = next(main, NewsListActivity.class);
        drawer(main, R.id.help);
        HelpListActivity help = next(main, HelpListActivity.class);
        drawer(main, R.id.information);
        InformationCategoryActivity categories = next(main, InformationCategoryActivity.class);
        tapRow(categories, R.id.info_category_recycler, "جودة المياه");
        InformationListActivity info = next(categories, InformationListActivity.class);
        main.findViewById(R.id.register_btn).performClick();
        RegistrationActivity reg = next(main, RegistrationActivity.class);
        // Every list is opened and waited for while the stub still answers, so its rows exist to
        // be tapped after the network is lost.
        for (RecyclerView list : Arrays.<RecyclerView>asList(news.findViewById(R.id.news_list_recycler),
                help.findViewById(R.id.help_list_recycler), info.findViewById(R.id.info_list_recycler))) {
            waitFor("the lists", () -> list.getChildCount() > 0);
        }

        // From here only the details and terms requests run without a backend; the lists already
        // on screen keep their rows.
        offline();
        tapRow(news, R.id.news_list_recycler, "افتتاح محطة جديدة لمعالجة المياه بالجيزة");
        waitForRetry(next(news, NewsDetailsActivity.class));
        tapRow(help, R.id.help_list_recycler, "كيف تدفع فاتورتك");
        waitForRetry(next(help, HelpDetailsActivity.class));
        tapRow(info, R.id.info_list_recycler, "لماذا تبدو المياه بيضاء؟");
        waitForRetry(next(info, InformationDetailsActivity.class));
        reg.findViewById(R.id.terms_and_conditions_text).performClick();
        waitForRetry(next(reg, TermsAndConditionsActivity.class));
    }

    /** An answer that comes after the user left the screen is dropped, not a crash. */
    @Test
    public void leavingInformationListOrTermsBeforeTheAnswer() {
        MainActivity main = launch();
        drawer(main, R.id.information);
        InformationCategoryActivity categories = next(main, InformationCategoryActivity.class);
        tapRow(categories, R.id.info_category_recycler, "جودة المياه");
        // The information list is built and destroyed before its answer arrives; the test passes
        // if handling the late answer throws nothing.
        leaveBeforeTheAnswer(categories, InformationListActivity.class);
        main.findViewById(R.id.register_btn).performClick();
        RegistrationActivity reg = next(main, RegistrationActivity.class);
        reg.findViewById(R.id.terms_and_conditions_text).performClick();
        // The same check for the terms screen, started from registration.
        leaveBeforeTheAnswer(reg, TermsAndConditionsActivity.class);
    }

    /** The row reused after the mirrored second about-us entry shows the plain layout. */
    @Test
    public void aboutUsRowReusedAfterTheMirroredOne() {
        MainActivity main = launch();
        drawer(main, R.id.about_us);
        AboutUsActivity about = next(main, AboutUsActivity.class);
        RecyclerView list = about.findViewById(R.id.about_us_recycler);
        waitFor("the about-us entries", () -> list.getChildCount() > 0);
        // A fresh holder of view type 0 is bound by hand to two positions in turn, the way
        // RecyclerView rebinds a reused row.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        // Position 1 is the second entry, the mirrored one, so the holder first takes the mirrored
        // layout.
        list.getAdapter().bindViewHolder(row, 1);
        // Rebinding to position 2 must switch the layouts back, showing the plain one and hiding
        // the mirrored one.
        list.getAdapter().bindViewHolder(row, 2);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.linear_layout).getVisibility());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.reverted_linear).getVisibility());
        // The text checked is the one at position 2, which shows that the rebind took effect.
        assertTrue(texts(row.itemView).contains("رسالتنا"));
    }
}
