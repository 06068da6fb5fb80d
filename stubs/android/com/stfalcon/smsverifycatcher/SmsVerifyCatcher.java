/*
 * Stand-in for SmsVerifyCatcher (com.stfalcon:smsverifycatcher): listens for incoming SMS
 * (android.provider.Telephony.SMS_RECEIVED) while its activity is started, and hands the body of
 * each message (its parts joined, one call per sender) to the listener on the main thread.
 * It needs the RECEIVE_SMS permission (declared in the app manifest): the constructor starts
 * listening at once if it is granted and asks for it otherwise; the activity passes the answer
 * on to onRequestPermissionsResult.
 */
package com.stfalcon.smsverifycatcher;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.SmsMessage;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class SmsVerifyCatcher {

    static final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
    static final int PERMISSION_REQUEST_CODE = 0x534D;
    private static final String TAG = "SmsVerifyCatcher";

    private final Activity activity;
    private final OnSmsCatchListener<String> listener;
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            for (String body : readBodies(intent).values()) {
                listener.onSmsCatch(body);
            }
        }
    };

    public SmsVerifyCatcher(Activity activity, OnSmsCatchListener<String> listener) {
        this.activity = activity;
        this.listener = listener;
        if (hasPermission()) {
            register();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECEIVE_SMS},
                    PERMISSION_REQUEST_CODE);
        }
    }

    public void onStart() {
        if (hasPermission()) {
            register();
        }
    }

    public void onStop() {
        if (registered) {
            registered = false;
            try {
                activity.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "receiver was not registered", e);
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE && hasPermission()) {
            register();
        }
    }

    private boolean hasPermission() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.RECEIVE_SMS)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void register() {
        if (!registered) {
            registered = true;
            activity.registerReceiver(receiver, new IntentFilter(SMS_RECEIVED));
        }
    }

    /**
     * The message bodies in an SMS_RECEIVED intent, the parts of each sender's message joined in
     * order.
     */
    private static Map<String, String> readBodies(Intent intent) {
        Map<String, String> bodies = new LinkedHashMap<>();
        Bundle extras = intent.getExtras();
        if (extras == null || !SMS_RECEIVED.equals(intent.getAction())) {
            return bodies;
        }
        Object[] pdus = (Object[]) extras.get("pdus");
        String format = extras.getString("format");
        if (pdus == null) {
            return bodies;
        }
        for (Object pdu : pdus) {
            SmsMessage message;
            if (format != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                message = SmsMessage.createFromPdu((byte[]) pdu, format);
            } else {
                message = SmsMessage.createFromPdu((byte[]) pdu);
            }
            if (message == null || message.getMessageBody() == null) {
                continue;
            }
            String sender = String.valueOf(message.getOriginatingAddress());
            String earlier = bodies.get(sender);
            bodies.put(sender, earlier == null ? message.getMessageBody() : earlier + message.getMessageBody());
        }
        return bodies;
    }
}
