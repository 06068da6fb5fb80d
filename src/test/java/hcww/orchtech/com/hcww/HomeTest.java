package hcww.orchtech.com.hcww;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Issue 3: the app starts and fills the home screen from the backend. */
public class HomeTest extends AppHarness {

    @Test
    public void homeShowsPinnedNewsAndInformationFromTheBackend() {
        MainActivity main = launch();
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
        main.findViewById(R.id.complaint_linear).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals(main.getString(R.string.please_sign_in_first),
                ((TextView) popup.findViewById(R.id.not_belong_txt)).getText().toString());
        popup.findViewById(R.id.okay_btn).performClick();
        next(main, LoginActivity.class);
    }
}
