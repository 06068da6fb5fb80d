package hcww.orchtech.com.hcww;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import hcww.orchtech.com.hcww.system.App;
import hcww.orchtech.com.hcww.system.MyPreferenceManager;
import hcww.stub.StubServer;

/**
 * Starts the stub backend before the app (App reads the hcww.baseUrl setting when Robolectric
 * creates it for each test) and drives the app as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    protected static String baseUrl;

    @BeforeClass
    public static void startBackend() throws Exception {
        baseUrl = StubServer.start(0);
        System.setProperty("hcww.baseUrl", baseUrl);
        System.setProperty("hcww.store.url", baseUrl + "store/apps/details?id=");
    }

    /**
     * The preference singleton outlives each test; dropped after it so the next test's App starts
     * fresh. A backend that a test stopped (see offline) is started again for the next test.
     */
    @After
    public void freshPreferences() throws Exception {
        ReflectionHelpers.setStaticField(MyPreferenceManager.class, "inistance", null);
        if (StubServer.baseUrl() == null) {
            startBackend();
        }
    }

    /** Stops the backend, as a lost network: the app's next requests fail. */
    protected static void offline() {
        StubServer.stop();
    }

    /**
     * Points the app's requests at a client that fails page 2 of a paged list as a lost network
     * while lost[0] holds; lost[1] tells that it did.
     */
    protected static OkHttpClient loseSecondPage(boolean[] lost) {
        OkHttpClient client = ((OkHttpClient) App.retrofit.callFactory()).newBuilder().addInterceptor(chain -> {
            if (lost[0] && "2".equals(chain.request().url().queryParameter("page"))) {
                lost[1] = true;
                throw new IOException("network lost");
            }
            return chain.proceed(chain.request());
        }).build();
        App.retrofit = App.retrofit.newBuilder().client(client).build();
        return client;
    }

    @AfterClass
    public static void stopBackend() {
        StubServer.stop();
    }


    /** Runs the main looper until the condition holds; answers arrive from OkHttp's threads. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The launcher activity, started as Android starts the app. */
    protected static MainActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Starts the activity that the given one asked for, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Taps a view and lets the main looper run: ButterKnife's @OnClick ignores further taps until
     * a posted message re-enables clicks.
     */
    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a drawer item as the NavigationView does when the user taps it. */
    protected static void drawer(Activity activity, int itemId) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
    }

    /** Starts the app and signs the seeded user in through LoginActivity (password 123456). */
    protected static MainActivity signIn(String mobile) {
        MainActivity main = launch();
        drawer(main, R.id.login);
        LoginActivity login = next(main, LoginActivity.class);
        ((TextView) login.findViewById(R.id.mobile_edit_text)).setText(mobile);
        ((TextView) login.findViewById(R.id.password_edit_text)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        waitFor("the sign-in", login::isFinishing);
        return next(login, MainActivity.class);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Every shown text under the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Opens a search picker (tapping it again until its list has come, unless its dialog is still
     * open), types the query into the search box and taps the row showing the given text.
     * Returns the rows the query left.
     */
    protected static List<String> pick(Activity activity, int pickerId, String query, String row) {
        waitFor("the picker's list", () -> {
            if (activity.getFragmentManager().findFragmentByTag("dialog") == null) {
                activity.findViewById(pickerId).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            return activity.getFragmentManager().findFragmentByTag("dialog") != null;
        });
        Dialog dialog = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog")).getDialog();
        ((EditText) dialog.findViewById(R.id.search_edit_text)).setText(query);
        ListView list = dialog.findViewById(R.id.search_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(texts(list.getAdapter().getView(i, null, list)).get(0));
        }
        int position = rows.indexOf(row);
        if (position < 0) {
            throw new AssertionError("no row " + row + " in " + rows);
        }
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return rows;
    }

    /** Taps the view that opens a date picker and sets the date (month from 0, as DatePicker). */
    protected static void pickDate(Activity activity, int viewId, int year, int month, int day) {
        activity.findViewById(viewId).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the latest popup (Helpers.showCustomPopup), which is then closed with OK. */
    protected static String popup() {
        Dialog popup = ShadowDialog.getLatestDialog();
        if (popup == null || !popup.isShowing()) {
            throw new AssertionError("no popup shown");
        }
        String message = ((TextView) popup.findViewById(R.id.not_belong_txt)).getText().toString();
        popup.findViewById(R.id.okay_btn).performClick();
        popup.dismiss();
        return message;
    }
}
