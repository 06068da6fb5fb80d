package hcww.orchtech.com.hcww.ProjectConstants;

import android.os.AsyncTask;
import android.util.Log;

import hcww.orchtech.com.hcww.MainActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the latest version name of the app from its store listing page in the background and
 * hands it to MainActivity.onFinishGetData on the main thread.
 * <p>
 * The page address is the value of the system property "hcww.store.url" followed by the package
 * name; the property defaults to "https://play.google.com/store/apps/details?id=". The version is
 * the text of the first element marked itemprop="softwareVersion", for example
 * {@code <div itemprop="softwareVersion"> 1.27 </div>}, with white space around it ignored.
 * <p>
 * When the page cannot be read, holds no such element, or its version is not a plain number such
 * as 1.27 (onFinishGetData compares its numbered parts), no callback is made.
 */
public class GetVersionCode extends AsyncTask<Void, String, String> {

    public static final String STORE_URL_PROPERTY = "hcww.store.url";
    public static final String DEFAULT_STORE_URL = "https://play.google.com/store/apps/details?id=";

    private static final Pattern VERSION_PATTERN =
            Pattern.compile("itemprop=\"softwareVersion\"[^>]*>\\s*([^<]*?)\\s*<");
    private static final int TIMEOUT_MS = 30000;

    private WeakReference<MainActivity> activityReference;
    private String packageName;

    public GetVersionCode(MainActivity activity) {
        this.activityReference = new WeakReference<>(activity);
        this.packageName = activity.getPackageName();
    }

    @Override
    protected String doInBackground(Void... voids) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(System.getProperty(STORE_URL_PROPERTY, DEFAULT_STORE_URL) + packageName);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            StringBuilder page = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    page.append(line).append('\n');
                }
            } finally {
                reader.close();
            }
            Matcher matcher = VERSION_PATTERN.matcher(page);
            if (matcher.find()) {
                return matcher.group(1);
            }
        } catch (Exception e) {
            Log.e("GetVersionCode", "store listing not read: " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String onlineVersion) {
        super.onPostExecute(onlineVersion);
        MainActivity activity = activityReference.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (onlineVersion != null && onlineVersion.matches("[0-9]+(\\.[0-9]+)?")) {
            activity.onFinishGetData(onlineVersion);
        }
    }
}
