/*
 * Robolectric tests of the notification history, the details screen, push messages and token
 * registration, each driving real screens through the AppHarness helpers while StubServer answers
 * the requests. The history tests open the list from the bell, scroll so that further pages load,
 * and follow a row into its details. The push test starts the messaging service with data bundles,
 * reads what was posted from the shadow NotificationManager and opens one notification's own
 * intent. The token test runs the token service before and after sign-in and finds the backend
 * record through device(), which matches on the install's current token.
 */
package hcww.orchtech.com.hcww;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;

import hcww.orchtech.com.hcww.fcm.MyFirebaseInstanceIDService;
import hcww.orchtech.com.hcww.fcm.MyFirebaseMessagingService;
import hcww.stub.StubServer;

/** Notification history and details, push messages and the push token. */
public class NotificationsTest extends AppHarness {


    /** The backend's record of this install's device. */
    private static JsonObject device() {
        // Scans every stored device and returns the first whose NotificationToken equals this
        // install's token; null means none matches yet, which the token test waits out.
        for (JsonObject d : StubServer.devices().values()) {
            // Wrapping the token in a JsonPrimitive compares by value, and a record with no
            // NotificationToken gives null from get, which equals turns into false instead of a
            // crash.
            if (new JsonPrimitive(FirebaseInstanceId.getInstance().getToken()).equals(d.get("NotificationToken"))) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void bellShowsPagedHistoryAndARowOpensItsOwnDetails() {
        MainActivity main = launch();
        main.findViewById(R.id.notification_layout).performClick();
        NotificationHistoryActivity history = next(main, NotificationHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.notification_history_recycler);
        // The first page has arrived once the list lays out any row; its top row is the newest
        // notification.
        waitFor("the first page", () -> list.getChildCount() > 0);
        assertEquals("موجة حارة", texts(list.getChildAt(0)).get(0));
        // Rows bound within a page of the end load the next page: page 2 holds the 5 oldest of
        // the 20 notifications for everyone, and the empty page 3 ends the paging.
        list.scrollToPosition(14);
        // 20 in all means page 1 held 15 rows (indexes 0 to 14), so scrolling to 14 reaches the
        // end of page 1 and must bring in page 2's 5 rows.
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 20);
        list.scrollToPosition(19);
        // Scrolling only asks for position 19, so the wait makes sure the row at 18 has a view
        // holder before its itemView is read.
        waitFor("the last row", () -> list.findViewHolderForAdapterPosition(18) != null);
        View row = list.findViewHolderForAdapterPosition(18).itemView;
        assertEquals("انقطاع المياه بالدقي", texts(row).get(0));
        row.performClick();

        NotificationDetailsActivity details = next(history, NotificationDetailsActivity.class);
        // Row 18 carries id "2", so the details screen was opened for the tapped row, not for
        // another one.
        assertEquals("2", details.getIntent().getStringExtra(NotificationDetailsActivity.NOTIFICATION_ID));
        ImageView image = details.findViewById(R.id.notification_details_image);
        // The image counts as loaded only once a bitmap replaces whatever placeholder the view
        // showed.
        waitFor("the notification image", () -> image.getDrawable() instanceof BitmapDrawable);
        assertEquals("انقطاع المياه بالدقي", text(details, R.id.notification_title_text));
        assertEquals("14-01-2024", text(details, R.id.txt_date));
        // Right to left, the date's end spacing keeps it apart from the time on its left.
        assertTrue(details.findViewById(R.id.txt_date).getPaddingLeft() > 0);
        assertEquals("08:30", text(details, R.id.txt_time));
        assertEquals(View.VISIBLE, details.findViewById(R.id.red_flag_img).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.green_flag_img).getVisibility());
    }

    /** A later page lost to the network is asked for again when rows are next shown. */
    @Test
    public void aLostLaterPageLoadsWhenTheListIsScrolled() {
        MainActivity main = launch();
        // lost[0] is the switch the test clears before scrolling; the first wait reads lost[1]
        // becoming true as the second page having been dropped.
        boolean[] lost = {true, false};
        OkHttpClient client = loseSecondPage(lost);
        main.findViewById(R.id.notification_layout).performClick();
        NotificationHistoryActivity history = next(main, NotificationHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.notification_history_recycler);
        // No running call on the client means the failed request has fully ended, so nothing else
        // can still add rows.
        waitFor("the lost page", () -> lost[1] && client.dispatcher().runningCallsCount() == 0);
        // Idling the main looper runs whatever the failed response posted to the main thread
        // before the rows are counted.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the 15 rows of page 1 are present, since page 2 was lost.
        assertEquals(15, list.getAdapter().getItemCount());

        lost[0] = false;
        list.scrollToPosition(14);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 20);
    }

    /** Details that cannot be had (unknown id, lost network) offer the retry view. */
    @Test
    public void detailsThatFailToLoadOfferARetry() {
        launch();
        Intent unknown = new Intent().putExtra(NotificationDetailsActivity.NOTIFICATION_ID, "999");
        NotificationDetailsActivity missing =
                Robolectric.buildActivity(NotificationDetailsActivity.class, unknown).setup().get();
        // Id 999 matches no notification, so the retry view must show while the loading view
        // hides.
        waitFor("the retry view", () -> missing.findViewById(R.id.fail_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, missing.findViewById(R.id.load_view).getVisibility());

        // After offline() the known id 2 fails for lack of network, giving the same retry view by
        // the other route.
        offline();
        Intent known = new Intent().putExtra(NotificationDetailsActivity.NOTIFICATION_ID, "2");
        NotificationDetailsActivity lost =
                Robolectric.buildActivity(NotificationDetailsActivity.class, known).setup().get();
        waitFor("the retry view", () -> lost.findViewById(R.id.fail_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, lost.findViewById(R.id.load_view).getVisibility());
    }

    /**
     * Only the Id and the Arabic title change between calls; the Arabic body stays fixed, and the
     * test expects the Arabic title and body on the posted notification.
     */
    private static void push(String id, String titleAr) {
        Bundle data = new Bundle();
        data.putString("type", "1");
        data.putString("Id", id);
        data.putString("title", "Meter visit");
        data.putString("body", "The meter reader visits you on Sunday.");
        data.putString("TitleAr", titleAr);
        data.putString("BodyAr", "يزورك قارئ العداد يوم الأحد.");
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent().putExtras(data))
                .create().startCommand(0, 1);
    }

    @Test
    public void eachPushShowsANotificationThatOpensItsOwnDetailsAndConfirmsDelivery() throws Exception {
        signIn("01000000001");
        push("23", "زيارة العداد");
        push("17", "صيانة");

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Two notifications on the manager mean the second push did not replace the first.
        waitFor("the notifications", () -> shadowOf(manager).size() == 2);
        // The notification is looked up under the pushed Id 23, the older of the two.
        Notification shown = shadowOf(manager).getNotification(23);
        assertEquals("زيارة العداد", shadowOf(shown).getContentTitle().toString());
        assertEquals("يزورك قارئ العداد يوم الأحد.", shadowOf(shown).getContentText().toString());
        // Delivery is confirmed to the backend without any UI, so the test waits for the stub to
        // record the entry for push 23.
        waitFor("the delivery confirmed", () -> StubServer.delivered().contains("1:23"));

        // The older notification still opens its own details after the newer one came.
        shown.contentIntent.send();
        // Robolectric records the activity the pending intent starts without launching it, so the
        // screen is built from that recorded intent.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NotificationDetailsActivity details =
                Robolectric.buildActivity(NotificationDetailsActivity.class, open).setup().get();
        waitFor("the details", () -> text(details, R.id.notification_title_text).length() > 0);
        assertEquals("زيارة العداد", text(details, R.id.notification_title_text));
        // The date comes from the backend's record for id 23, not from the push bundle, which
        // carries no date.
        assertEquals("11-06-2024", text(details, R.id.txt_date));
    }

    @Test
    public void tokenIsRegisteredAnonymouslyThenForTheSignedInUser() {
        launch();
        // The first start makes the install's token and starts the app's token service.
        Intent refresh = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MyFirebaseInstanceIDService.class.getName(), refresh.getComponent().getClassName());
        Robolectric.buildService(MyFirebaseInstanceIDService.class, refresh).create().startCommand(0, 1);
        waitFor("the anonymous device", () -> device() != null);
        // A JSON null UserId marks the record as anonymous, made before any sign-in.
        assertTrue(device().get("UserId").isJsonNull());

        signIn("01000000001");
        JsonObject device = device();
        // Sign-in also sent the token: drop it so that only the service's request stores it again.
        device.remove("NotificationToken");
        Robolectric.buildService(MyFirebaseInstanceIDService.class, refresh).create().startCommand(0, 1);
        waitFor("the token stored for the user", () -> device.has("NotificationToken"));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), device.get("NotificationToken").getAsString());
        // Mobile 01000000001 belongs to user 1, so after the service runs the record is tied to
        // that user.
        assertEquals(1, device.get("UserId").getAsInt());
    }
}
