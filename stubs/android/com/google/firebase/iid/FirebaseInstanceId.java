/*
 * Stand-in for Firebase Instance ID: hands out one random token per install, kept in the app's
 * SharedPreferences. The token needs a context, which the stand-ins receive the first time
 * FirebaseAnalytics.getInstance(Context) runs or a FirebaseInstanceIdService /
 * FirebaseMessagingService is created. Until then getToken() returns null, as the real service
 * does before it has issued a token. When the token is first made, the app's service for
 * "com.google.firebase.INSTANCE_ID_EVENT" is started so that its onTokenRefresh() runs.
 */
package com.google.firebase.iid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.util.List;
import java.util.UUID;

public final class FirebaseInstanceId {

    static final String ACTION_INSTANCE_ID_EVENT = "com.google.firebase.INSTANCE_ID_EVENT";
    private static final String TAG = "FirebaseInstanceId";
    private static final String PREFS = "firebase_instance_id";
    private static final String KEY_TOKEN = "token";

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private static Context appContext;
    private static String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the install's token, or null while no context has been handed in yet.
     */
    public String getToken() {
        synchronized (FirebaseInstanceId.class) {
            return token;
        }
    }

    /**
     * Stand-in hook: gives the application context to this class. The first call for an
     * application reads the stored token, or makes and stores a new one and starts the app's
     * token refresh service; later calls with the same application do nothing.
     */
    public static void setApplicationContext(Context context) {
        boolean created = false;
        Context ctx;
        synchronized (FirebaseInstanceId.class) {
            if (context == null) {
                return;
            }
            ctx = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            if (ctx == appContext) {
                return;
            }
            appContext = ctx;
            SharedPreferences prefs = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            token = prefs.getString(KEY_TOKEN, null);
            if (token == null) {
                token = UUID.randomUUID().toString();
                prefs.edit().putString(KEY_TOKEN, token).apply();
                created = true;
            }
        }
        if (created) {
            startRefreshService(ctx);
        }
    }

    private static void startRefreshService(Context context) {
        try {
            Intent intent = new Intent(ACTION_INSTANCE_ID_EVENT).setPackage(context.getPackageName());
            List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
            if (services == null || services.isEmpty()) {
                return;
            }
            ResolveInfo info = services.get(0);
            intent.setComponent(new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name));
            context.startService(intent);
        } catch (RuntimeException e) {
            // Starting a service can be refused (for example from the background); the token
            // stays stored and getToken() still returns it.
            Log.w(TAG, "could not start the token refresh service", e);
        }
    }
}
