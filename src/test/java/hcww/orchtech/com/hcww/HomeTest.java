/*
 * Launches the main screen against the stub backend and checks the home fields it fills, the
 * sign-in prompt of the complaint tile, the loading view with no banner image, and how HTML in a
 * news body is shown. The last two tests edit the stub's data in place before launch and put the
 * old value back in finally, so later tests see the original data.
 */
package hcww.orchtech.com.hcww;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import hcww.stub.StubServer;

/** The app starts and fills the home screen from the backend. */
public class HomeTest extends AppHarness {

    @Test
    public void homeShowsPinnedNewsAndInformationFromTheBackend() {
        MainActivity main = launch();
        // The wait keys on the information title, and the news fields are checked once it has
        // text.
        waitFor("the home data", () -> text(main, R.id.txt_info_title).length() > 0);
        // The default language is Arabic: the backend's Arabic titles, dates and times show.
        assertEquals("افتتاح محطة جديدة لمعالجة المياه بالجيزة", text(main, R.id.txt_news_title));
        assertEquals("10-06-2024", text(main, R.id.txt_date_news));
        assertEquals("09:30", text(main, R.id.txt_time_news));
        assertEquals("عشر طرق لتوفير المياه في المنزل", text(main, R.id.txt_info_title));
        assertEquals("08-06-2024", text(main, R.id.txt_date));
        assertEquals("10:20", text(main, R.id.txt_time));
    }

    @Test
    public void signedOutComplaintTileAsksToSignInAndYesOpensLogin() {
        MainActivity main = launch();
        // Signed out, the complaint tile shows the sign-in popup instead of starting a screen.
        main.findViewById(R.id.complaint_linear).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals(main.getString(R.string.please_sign_in_first),
                ((TextView) popup.findViewById(R.id.not_belong_txt)).getText().toString());
        popup.findViewById(R.id.okay_btn).performClick();
        next(main, LoginActivity.class);
    }

    @Test
    public void homeWithoutABannerImageStillHidesTheLoading() {
        JsonObject banner = StubServer.data().getAsJsonObject("homeImage");
        // remove returns the old value, kept so that finally can put it back.
        JsonElement image = banner.remove("Image");
        try {
            MainActivity main = launch();
            waitFor("the home data", () -> text(main, R.id.txt_info_title).length() > 0);
            // Even with no banner image the loading view must end up hidden.
            assertEquals(View.GONE, main.findViewById(R.id.load_view).getVisibility());
        } finally {
            banner.add("Image", image);
        }
    }

    @Test
    public void newsBodyMarkupIsShownAsFormattedText() {
        // The first news record's Arabic body is replaced with HTML before launch; Arabic is the
        // default language.
        JsonObject body = StubServer.data().getAsJsonArray("news").get(0).getAsJsonObject().getAsJsonObject("Body");
        JsonElement arabic = body.get("ar");
        body.add("ar", new JsonPrimitive("<p>بدأت اليوم <b>محطة جديدة</b> العمل</p>"));
        try {
            MainActivity main = launch();
            waitFor("the home data", () -> text(main, R.id.txt_news_title).length() > 0);
            // Tapping the home news title opens that story's details.
            main.findViewById(R.id.txt_news_title).performClick();
            NewsDetailsActivity details = next(main, NewsDetailsActivity.class);
            waitFor("the news body", () -> text(details, R.id.news_details_body).length() > 0);
            // Tags are dropped and their text kept; trim removes the whitespace the paragraph can
            // leave around it.
            assertEquals("بدأت اليوم محطة جديدة العمل", text(details, R.id.news_details_body).trim());
        } finally {
            body.add("ar", arabic);
        }
    }
}
