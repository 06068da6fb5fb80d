/*
 * Stand-in for Firebase Instance ID's FirebaseInstanceIdService: a plain Service. Each start
 * command (sent by the stand-in FirebaseInstanceId when it makes the install's token) calls
 * onTokenRefresh() on the main thread, then the service stops itself.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseInstanceId.setApplicationContext(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onTokenRefresh() {
    }
}
