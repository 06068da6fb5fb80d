/*
 * Wraps the "HCWW" SharedPreferences file in one process-wide instance made by init. It stores the
 * signed-in user as Gson JSON next to a separate user id, along with the language, mobile number,
 * password and any string keys. A user counts as signed in only while the stored id is non-zero
 * and the JSON is non-empty. The two static helpers use a second file, "sharedLogin", instead.
 * Writes on the instance share one editor and commit synchronously.
 */
package hcww.orchtech.com.hcww.system;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import hcww.orchtech.com.hcww.pojo.RegistrationResponse;

public class MyPreferenceManager {
    // Shared Preferences
    SharedPreferences pref;
    String language;
    // Editor for Shared preferences
    SharedPreferences.Editor editor;
    private static final String KEY_USER_ID = "user_id";
    // Sharedpref file name
    private static final String PREF_NAME = "HCWW";
    private static final String KEY_USER = "KEY_USER";
    public  static final String KEY_PASSWORD = "KEY_PASSWORD";
    public static final String KEY_MOBILE_NUMBER = "MOBILE_NUMBER";
    private static final String KEY_LOCATION_INFO = "LOCATION_INFO";

    /**
     * Kept only in memory, not in preferences, so it goes back to 0 when the process restarts.
     */
    private int GOVERNORATE_ID = 0;

    private String TAG = MyPreferenceManager.class.getSimpleName();

    // Context
    Context _context;

    static MyPreferenceManager inistance;

    /**
     * The first call fixes the Context kept for the whole process, and later calls ignore their
     * argument; App passes the Application itself.
     */
    public static MyPreferenceManager init(Context context) {
        if (inistance == null)
            inistance = new MyPreferenceManager(context);
        return inistance;
    }

    public MyPreferenceManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
    }


    public int getGOVERNORATE_ID() {
        return GOVERNORATE_ID;
    }

    public void setGOVERNORATE_ID(int GOVERNORATE_ID) {
        this.GOVERNORATE_ID = GOVERNORATE_ID;
    }


    public boolean isUserSigned() {
        Log.e("tt", getUser() + " ");
        return getUser() != null;
    }


    /**
     * save user mobile number and password to shared preference .
     *
     * @param mobileNumber
     * @param password
     */
    public void storeMobileAndPassword(String mobileNumber, String password) {
        // If either argument is null, both keys are set to "", so a later read returns "" rather
        // than an older value.
        if (mobileNumber != null && password != null) {
            editor.putString(KEY_MOBILE_NUMBER, mobileNumber);
            editor.putString(KEY_PASSWORD, password);
            editor.commit();
        } else {
            editor.putString(KEY_MOBILE_NUMBER, "");
            editor.putString(KEY_PASSWORD, "");
            editor.commit();
        }

    }

    /**
     * Get stored user mobile number and password
     *
     * @return
     */
    public String getUserCredentials(Context context, String key) {

        // Reads the HCWW file and returns "" when the key is absent; pass KEY_MOBILE_NUMBER or
        // KEY_PASSWORD to get what storeMobileAndPassword saved.
        return pref.getString(key, "");
    }

    /**
     * Store user details to shared preferences.
     *
     * @param registrationResponse
     */
    public void storeUser(RegistrationResponse registrationResponse) {
        if (registrationResponse != null) {
            // getUser checks this id before it parses the JSON, so a response stored with userId 0
            // still reads back as no user.
            editor.putLong(KEY_USER_ID, registrationResponse.getUserId());
            editor.putString(KEY_USER, new Gson().toJson(registrationResponse));


            editor.commit();

            Log.e("kelma", "User is stored in shared preferences. "
                    + registrationResponse.getUserName() + "--");
        } else {
            editor.putLong(KEY_USER_ID, 0);
            editor.putString(KEY_USER, "");
            editor.commit();
        }
    }

    public void saveUserData(Context context, String key, String value) {


        editor.putString(key, value);

        editor.commit();

    }

    public String getUserData(Context context, String key) {

        return pref.getString(key, "");
    }

    public RegistrationResponse getUser() {
        Log.e("user", pref.getLong(KEY_USER_ID, 0) + "     .");
        // Example: after clear the id is 0, so null is returned without reading KEY_USER; a
        // non-zero id with blank JSON also gives null.
        if (pref.getLong(KEY_USER_ID, 0) != 0) {
            String userJson = pref.getString(KEY_USER, "");
            if (TextUtils.isEmpty(userJson)) {
                return null;
            }
            return (new Gson()).fromJson(userJson, RegistrationResponse.class);
        }
        return null;
    }

    public long userId() {
        return pref.getLong(KEY_USER_ID, 0);
    }

    public static void saveInPreference(Context context, String key, String data) {
        // Uses the separate "sharedLogin" file and apply, which writes in the background, unlike
        // the commit calls on the HCWW file.
        SharedPreferences preferences = context.getSharedPreferences("sharedLogin", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, data);
        editor.apply();
    }

    public static String getFromPreference(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences("sharedLogin", Context.MODE_PRIVATE);
        return preferences.getString(key, "");
    }

    /**
     * Signs the user out, dropping the password kept for the re-login at the app's start (the
     * remember-me one stays while the user asks for it).
     */
    public void clear() {
        editor.putLong(KEY_USER_ID, 0);
        // putString with null removes KEY_USER; the "password" key reset next is not KEY_PASSWORD,
        // so the value from storeMobileAndPassword is kept.
        editor.putString(KEY_USER, null);
        editor.putString("password", "");
        editor.commit();
    }


    public String getLang() {
        return pref.getString("LANG", "ar");
    }

    public void savelang(String lang) {
        editor.putString("LANG", lang);
        editor.commit();
    }

}
