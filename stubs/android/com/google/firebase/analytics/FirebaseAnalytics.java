/*
 * Stand-in for Firebase Analytics: the app only obtains the instance, so nothing is logged or
 * sent. Obtaining it also hands the application context to the stand-in FirebaseInstanceId,
 * which needs it to keep its token.
 */
package com.google.firebase.analytics;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        FirebaseInstanceId.setApplicationContext(context);
        return instance;
    }
}
