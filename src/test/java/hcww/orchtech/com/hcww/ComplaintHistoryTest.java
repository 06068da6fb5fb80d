/*
 * Runs the previous-complaints flow end to end against the stub backend: sign in, wait for the
 * paged list to fill, open a row, then check its details, its replies, cancelling and the feedback
 * form. Each test builds on the harness's signIn, drawer, next and waitFor, which polls the main
 * looper because answers arrive on OkHttp's threads. Tests that edit the stub's shared data put it
 * back in a finally block. A test that stops the backend relies on the harness starting it again
 * after the test. The feedback test reads back what the stub stored to see what the app really
 * sent.
 */
package hcww.orchtech.com.hcww;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;

import hcww.orchtech.com.hcww.adapters.CheckBoxAdapter;
import hcww.stub.StubServer;

/** Previous complaints: the paged list, a complaint's details and replies, cancel, feedback. */
public class ComplaintHistoryTest extends AppHarness {

    /** Signs in the user with 18 complaints (two pages, newest first) and opens the given row. */
    private static PreviousComplaintDetailsActivity openComplaint(int position) {
        MainActivity main = signIn("01000000001");
        drawer(main, R.id.previous_complains);
        PreviousComplaintActivity list = next(main, PreviousComplaintActivity.class);
        RecyclerView rows = list.findViewById(R.id.previous_complaints_recycler);
        // 18 rows means both pages have been appended: 15 from the first page plus 3 from the
        // second.
        waitFor("both pages", () -> rows.getAdapter().getItemCount() == 18);
        // The RecyclerView only creates holders for rows it has laid out, so the row is scrolled
        // into view and waited for before its holder is clicked; clicking without that would hit a
        // null holder.
        rows.scrollToPosition(position);
        waitFor("the row", () -> rows.findViewHolderForAdapterPosition(position) != null);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        return next(list, PreviousComplaintDetailsActivity.class);
    }

    /** A later page lost to the network is asked for again when rows are next shown. */
    @Test
    public void aLostSecondPageLoadsWhenTheListIsScrolled() {
        MainActivity main = signIn("01000000001");
        boolean[] lost = {true, false};
        // This must come after signIn and before the list opens, because loseSecondPage replaces
        // App.retrofit and only requests made after that use the failing client.
        OkHttpClient client = loseSecondPage(lost);
        drawer(main, R.id.previous_complains);
        PreviousComplaintActivity list = next(main, PreviousComplaintActivity.class);
        RecyclerView rows = list.findViewById(R.id.previous_complaints_recycler);
        // The test waits both for the failure and for no call still running, so the row count
        // below is not read while another page request is still in flight.
        waitFor("the lost page", () -> lost[1] && client.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the first page's 15 rows came in; the lost page added nothing.
        assertEquals(15, rows.getAdapter().getItemCount());

        // Clearing the flag lets the next page-2 request through the interceptor.
        lost[0] = false;
        // Index 14 is the last row of the first page, and showing it asks for page 2 again.
        rows.scrollToPosition(14);
        waitFor("the second page", () -> rows.getAdapter().getItemCount() == 18);
    }

    private static void waitForDetails(PreviousComplaintDetailsActivity details) {
        // The replies adapter is only set once the details answer has been bound, so its presence
        // marks the screen as loaded.
        waitFor("the replies", () -> ((RecyclerView) details.findViewById(R.id.rv_replies)).getAdapter() != null);
    }

    @Test
    public void aRowOnTheSecondPageOpensItsOwnComplaintWithReplies() {
        // Position 16 lies on the second page, which covers indexes 15 to 17.
        PreviousComplaintDetailsActivity details = openComplaint(16);
        assertEquals("C-000117", text(details, R.id.tv_complain_number));
        assertEquals("Yellow water from the taps.", text(details, R.id.previous_complaints_details_body_text));
        assertEquals("22-01-2024", text(details, R.id.txt_date));
        waitForDetails(details);
        RecyclerView replies = details.findViewById(R.id.rv_replies);
        assertEquals(1, replies.getAdapter().getItemCount());
        assertTrue(texts(replies).contains("تم غسيل الشبكة."));
    }

    @Test
    public void cancelAsksThenCancelsAndDisablesItself() {
        // Row 2 is a complaint that is still open, so its cancel button starts enabled.
        PreviousComplaintDetailsActivity details = openComplaint(2);
        assertEquals("C-000103", text(details, R.id.tv_complain_number));
        waitForDetails(details);
        View cancel = details.findViewById(R.id.cancel_btn);
        assertTrue(cancel.isEnabled());
        cancel.performClick();
        // The first tap only asks for confirmation in a popup; nothing is sent until OK is tapped.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals(details.getString(R.string.cancel_complaint_msg),
                ((TextView) popup.findViewById(R.id.not_belong_txt)).getText().toString());
        popup.findViewById(R.id.okay_btn).performClick();
        // The button is disabled only when the close answer comes back, so this wait also proves
        // the request succeeded.
        waitFor("the close answer", () -> !cancel.isEnabled());
        assertEquals("تم إلغاء الشكوى", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void afterAFinalReplyFeedbackIsCheckedAndSent() {
        // Row 0 is the newest complaint and has a final reply, so cancel is disabled and the
        // survey button is shown.
        PreviousComplaintDetailsActivity details = openComplaint(0);
        waitForDetails(details);
        assertFalse(details.findViewById(R.id.cancel_btn).isEnabled());
        assertEquals(View.VISIBLE, details.findViewById(R.id.make_survey_btn).getVisibility());
        details.findViewById(R.id.make_survey_btn).performClick();
        SurveyAfterComplaintActivity feedback = next(details, SurveyAfterComplaintActivity.class);
        RecyclerView areas = feedback.findViewById(R.id.improvement_area_recycler);
        waitFor("the improvement areas", () -> areas.findViewHolderForAdapterPosition(0) != null);
        assertEquals(6, areas.getAdapter().getItemCount());

        View send = feedback.findViewById(R.id.send_btn);
        send.performClick();
        // The checks run in order: the missing comment is reported before the missing improvement
        // areas.
        assertEquals(feedback.getString(R.string.please_fill_your_comment), ShadowToast.getTextOfLatestToast());
        ((TextView) feedback.findViewById(R.id.write_opinion_edit)).setText("Fixed quickly");
        send.performClick();
        assertEquals(feedback.getString(R.string.please_choose_areas_of_improvement), ShadowToast.getTextOfLatestToast());

        CheckBox speed = areas.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rate_checkbox);
        assertEquals("سرعة الاستجابة", speed.getText().toString());
        // performClick runs the checkbox's listener, so the adapter records the choice; setChecked
        // alone might not.
        speed.performClick();
        // The star and the right button go through tap so the main looper re-enables clicks
        // between them. The stored complaint then carries Rating 4 and Solved true.
        tap(feedback.findViewById(R.id.star4_btn));
        tap(feedback.findViewById(R.id.right_btn));
        send.performClick();
        waitFor("the feedback answer", feedback::isFinishing);
        assertEquals("شكراً لتقييمك", ShadowToast.getTextOfLatestToast());
        for (JsonElement c : StubServer.data().getAsJsonArray("complaints")) {
            // Id 101 is the complaint at row 0, since rows 2 and 16 showed C-000103 and C-000117.
            if (c.getAsJsonObject().get("Id").getAsInt() == 101) {
                assertTrue(c.getAsJsonObject().get("Solved").getAsBoolean());
                assertEquals(4, c.getAsJsonObject().getAsJsonObject("Feedback").get("Rating").getAsInt());
            }
        }
    }

    /** Opens the feedback screen of the newest complaint, which has its final reply. */
    private static SurveyAfterComplaintActivity openFeedback() {
        PreviousComplaintDetailsActivity details = openComplaint(0);
        waitForDetails(details);
        details.findViewById(R.id.make_survey_btn).performClick();
        return next(details, SurveyAfterComplaintActivity.class);
    }

    @Test
    public void improvementAreasAnsweredWithAnErrorOfferARetry() {
        // Without its list the backend fails the request with 500.
        JsonElement list = StubServer.data().remove("improvementAreas");
        // The data is removed before the screen opens, because the areas are requested on open.
        // The finally block restores it for the rest of the class, which shares one stub.
        try {
            SurveyAfterComplaintActivity feedback = openFeedback();
            waitFor("the retry", () -> feedback.findViewById(R.id.fail_view_button).isShown());
        } finally {
            StubServer.data().add("improvementAreas", list);
        }
    }

    @Test
    public void aReusedAreaRowShowsItsOwnCheckAndAFailedSendOffersARetry() {
        SurveyAfterComplaintActivity feedback = openFeedback();
        RecyclerView areas = feedback.findViewById(R.id.improvement_area_recycler);
        waitFor("the improvement areas", () -> areas.findViewHolderForAdapterPosition(0) != null);
        CheckBoxAdapter adapter = (CheckBoxAdapter) areas.getAdapter();
        CheckBoxAdapter.ViewHolder row = (CheckBoxAdapter.ViewHolder) areas.findViewHolderForAdapterPosition(0);
        CheckBox box = ((RecyclerView.ViewHolder) row).itemView.findViewById(R.id.rate_checkbox);
        box.performClick();
        // Scrolling binds the row's holder to another area, then back.
        adapter.onBindViewHolder(row, 1);
        assertFalse(box.isChecked());
        adapter.onBindViewHolder(row, 0);
        assertTrue(box.isChecked());

        ((TextView) feedback.findViewById(R.id.write_opinion_edit)).setText("Fixed quickly");
        // The stopped backend makes the send fail; the harness starts it again after the test.
        offline();
        feedback.findViewById(R.id.send_btn).performClick();
        waitFor("the retry", () -> feedback.findViewById(R.id.fail_view_button).isShown());
    }
}
