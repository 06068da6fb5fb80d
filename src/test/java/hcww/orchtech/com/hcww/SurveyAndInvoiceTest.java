/*
 * Drives the drawer's survey item and the home invoice tile against the stub backend, changing its
 * shared data to pick each case. activateOnly chooses which survey is active. openSurvey signs in,
 * waits for the app to start SurveyActivity and for the survey to load. lastAnswer reads back what
 * the backend recorded after a submit. The tests assume survey 1 is the active one, so each test
 * that changes surveys or users restores them in finally. The invoice tests check the payment
 * WebView's URL, and the loading view and toast when the backend refuses.
 */
package hcww.orchtech.com.hcww;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import hcww.stub.StubServer;

/** The drawer's survey item (active survey or its message) and the home invoice tile. */
public class SurveyAndInvoiceTest extends AppHarness {

    /** Makes only the survey with this id active (0: none). */
    private static void activateOnly(int id) {
        // Sets Active on every survey, so any survey active before is switched off; with id 0 no
        // survey matches unless one has Id 0.
        for (JsonElement s : StubServer.data().getAsJsonArray("surveys")) {
            JsonObject survey = s.getAsJsonObject();
            survey.addProperty("Active", survey.get("Id").getAsInt() == id);
        }
    }

    private static JsonObject lastAnswer() {
        JsonArray answers = StubServer.data().getAsJsonArray("surveyAnswers");
        // Takes the newest recorded answer; an empty surveyAnswers array makes this throw.
        return answers.get(answers.size() - 1).getAsJsonObject();
    }

    private static SurveyActivity openSurvey(String mobile) {
        MainActivity main = signIn(mobile);
        drawer(main, R.id.survey);
        // The activity start follows the backend's answer about the active survey, so it is
        // awaited; peeking leaves the intent for next to take.
        waitFor("the active survey", () -> shadowOf(main).peekNextStartedActivity() != null);
        SurveyActivity survey = next(main, SurveyActivity.class);
        // A filled title is the sign that the survey itself has loaded.
        waitFor("the survey", () -> text(survey, R.id.survey_title_text).length() > 0);
        return survey;
    }

    @Test
    public void starsAndLikeAnswersAreAskedForThenSubmitted() {
        activateOnly(1);
        SurveyActivity survey = openSurvey("01000000001");
        assertEquals("الرضا عن الخدمة", text(survey, R.id.survey_title_text));
        assertEquals("ما تقييمك لخدماتنا؟", text(survey, R.id.first_question_text));
        assertEquals("هل تنصح الآخرين باستخدام التطبيق؟", text(survey, R.id.second_question_text_bottom));
        // With only the first question answered, the submit is refused with please_answer_question
        // and nothing is sent.
        tap(survey.findViewById(R.id.star5_btn));
        tap(survey.findViewById(R.id.submit_btn));
        assertEquals(survey.getString(R.string.please_answer_question), ShadowToast.getTextOfLatestToast());

        tap(survey.findViewById(R.id.like_btn_bottom));
        tap(survey.findViewById(R.id.submit_btn));
        waitFor("the submit answer", survey::isFinishing);
        assertEquals("شكراً لمشاركتك في الاستبيان", ShadowToast.getTextOfLatestToast());
        // The backend recorded the ids the app sent: in survey 1, five stars gave 7 and like gave
        // 8.
        assertEquals(7, lastAnswer().get("FirstAnswerId").getAsInt());
        assertEquals(8, lastAnswer().get("SecondAnswerId").getAsInt());
    }

    /** On a short screen every answer row is laid out and can be chosen. */
    @Test
    @Config(qualifiers = "h470dp")
    public void radioAnswersAreSubmitted() {
        // Survey 2 asks its questions as radio lists; survey 1 is restored in finally.
        activateOnly(2);
        try {
            SurveyActivity survey = openSurvey("01000000002");
            RecyclerView top = survey.findViewById(R.id.radio_btn_recycler);
            RecyclerView bottom = survey.findViewById(R.id.radio_btn_recycler_bottom);
            // Rows exist only once each RecyclerView has laid out, so the row used below is
            // awaited in each list.
            waitFor("the answers", () -> top.findViewHolderForAdapterPosition(1) != null
                    && bottom.findViewHolderForAdapterPosition(0) != null);
            assertTrue(texts(top).contains("مرة في الشهر"));
            top.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.first_radio_btn).performClick();
            // The bottom list has three answers, so its last row is at index 2; on the short
            // h470dp screen this row must still be laid out and clickable.
            int lastRow = bottom.getAdapter().getItemCount() - 1;
            assertEquals(2, lastRow);
            bottom.findViewHolderForAdapterPosition(lastRow).itemView.findViewById(R.id.first_radio_btn).performClick();
            tap(survey.findViewById(R.id.submit_btn));
            waitFor("the submit answer", survey::isFinishing);
            // Row 1 of the top list and row 2 of the bottom list were recorded as answer ids 11
            // and 15.
            assertEquals(11, lastAnswer().get("FirstAnswerId").getAsInt());
            assertEquals(15, lastAnswer().get("SecondAnswerId").getAsInt());
        } finally {
            activateOnly(1);
        }
    }

    @Test
    public void withoutAnActiveSurveyTheServerMessageShows() {
        // With no survey active, the backend sends a message instead of a survey.
        activateOnly(0);
        try {
            MainActivity main = signIn("01000000001");
            drawer(main, R.id.survey);
            waitFor("the message", () -> ShadowToast.getTextOfLatestToast() != null
                    && ShadowToast.getTextOfLatestToast().equals("لا يوجد استبيان حالياً"));
            // getNextStartedActivity returning null shows that no survey screen was started.
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            activateOnly(1);
        }
    }

    @Test
    public void aSurveyThatFailsToLoadOffersARetryAndItsStarsDoNothing() {
        // Keeps a reference to the first survey so its Id can be changed after the app has seen it
        // as active.
        JsonObject first = StubServer.data().getAsJsonArray("surveys").get(0).getAsJsonObject();
        MainActivity main = signIn("01000000002");
        drawer(main, R.id.survey);
        // Waits until the survey screen has been asked for, so only SurveyActivity's own request
        // meets the changed Id.
        waitFor("the active survey", () -> shadowOf(main).peekNextStartedActivity() != null);
        // The survey is gone before the screen asks for it: 404.
        first.addProperty("Id", 99);
        try {
            SurveyActivity survey = next(main, SurveyActivity.class);
            waitFor("the retry", () -> survey.findViewById(R.id.fail_view_button).isShown());
            // There are no assertions here: tapping stars on the failed screen only has to not
            // throw.
            tap(survey.findViewById(R.id.star5_btn));
            tap(survey.findViewById(R.id.star5_btn_bottom));
        } finally {
            first.addProperty("Id", 1);
        }
    }

    @Test
    public void starsAreAskedForAndASubmitAnsweredWithAnErrorOffersARetry() {
        SurveyActivity survey = openSurvey("01000000002");
        tap(survey.findViewById(R.id.like_btn_bottom));
        tap(survey.findViewById(R.id.submit_btn));
        // Answering only the bottom question is refused in the same way as answering only the top
        // one.
        assertEquals(survey.getString(R.string.please_answer_question), ShadowToast.getTextOfLatestToast());

        tap(survey.findViewById(R.id.star5_btn));
        // Without the answers to check against, the backend fails the submit with 500.
        JsonObject question = StubServer.data().getAsJsonArray("surveys").get(0).getAsJsonObject()
                .getAsJsonObject("FirstQuestion");
        // Keeps the removed answers so that finally can put them back under the same key.
        JsonElement answers = question.remove("Answers");
        try {
            tap(survey.findViewById(R.id.submit_btn));
            waitFor("the retry", () -> survey.findViewById(R.id.fail_view_button).isShown());
        } finally {
            question.add("Answers", answers);
        }
    }

    @Test
    public void invoiceTileLoadsThePaymentPageFromTheBackend() {
        MainActivity main = signIn("01000000001");
        main.findViewById(R.id.invoice_linear).performClick();
        PaymentUrlActivity payment = next(main, PaymentUrlActivity.class);
        WebView page = payment.findViewById(R.id.paymentWebView);
        waitFor("the payment page", () -> shadowOf(page).getLastLoadedUrl() != null);
        // The page is loaded from the backend's payment address with a token query.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(baseUrl + "payment?token="));
    }

    @Test
    public void paymentAddressRefusedHidesTheLoadingAndSaysSo() {
        MainActivity main = signIn("01000000002");
        // The backend no longer knows the user, so it refuses the payment address.
        JsonElement user = StubServer.data().getAsJsonArray("users").remove(1);
        try {
            main.findViewById(R.id.invoice_linear).performClick();
            PaymentUrlActivity payment = next(main, PaymentUrlActivity.class);
            // On refusal the loading view is hidden and a failure_to_load toast is shown.
            waitFor("the loading hidden", () -> payment.findViewById(R.id.load_view).getVisibility() == View.GONE);
            assertEquals(payment.getString(R.string.failure_to_load), ShadowToast.getTextOfLatestToast());
        } finally {
            StubServer.data().getAsJsonArray("users").set(1, user);
        }
    }
}
