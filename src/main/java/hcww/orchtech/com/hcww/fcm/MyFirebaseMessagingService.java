/*
 * Turns incoming FCM data messages into tappable system notifications. When a message carries data
 * and a user is signed in, its "Id" is first acknowledged to the backend along with a language
 * code taken from the device locale. Then, on the main thread, the "type" field picks one of the
 * three NotificationType codes. The title and body are chosen in English or Arabic by the language
 * stored in preferences. The notification opens NotificationDetailsActivity with the same Id. That
 * Id is also used as the PendingIntent request code and as the notification id, so it must be a
 * numeric string.
 */
package hcww.orchtech.com.hcww.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import hcww.orchtech.com.hcww.NotificationDetailsActivity;
import hcww.orchtech.com.hcww.R;
import hcww.orchtech.com.hcww.pojo.NotificationsDeliver.NotificationDeliveredModel;
import hcww.orchtech.com.hcww.system.App;
import hcww.orchtech.com.hcww.system.MyPreferenceManager;
import hcww.orchtech.com.hcww.system.Restapi;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * The same id is used by the builder and by the channel created on Android O and later; they
     * must match for notifications to show there.
     */
    String NOTIFICATION_CHANNEL_ID = "channel_id_01";


    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        System.out.print(new Gson().toJson(remoteMessage.getData()));
        if (remoteMessage.getData() != null) {
            final int lang;
            // Compares the display names of the device language and English: English gives 1 and
            // anything else gives 2. These match the codes BaseActivity.lang uses elsewhere.
            if (getResources().getConfiguration().locale.getDisplayLanguage().equals(Locale.ENGLISH.getDisplayLanguage()))
                lang = 1;
            else
                lang = 2;
            // Delivery is acknowledged only for signed-in users. The "Id" value is parsed with
            // Integer.valueOf, so it must be present and numeric.
            if (MyPreferenceManager.init(getApplicationContext()).isUserSigned()) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ((App) getApplication()).getNetComponent().getRetrofit().create(Restapi.class)
                                .deliveredResponse(Integer.valueOf(remoteMessage.getData().get("Id")), lang).enqueue(new Callback<NotificationDeliveredModel>() {
                            @Override
                            public void onResponse(@NonNull Call<NotificationDeliveredModel> call, @NonNull Response<NotificationDeliveredModel> response) {
                            }

                            @Override
                            public void onFailure(@NonNull Call<NotificationDeliveredModel> call, @NonNull Throwable t) {
                            }
                        });
                    }
                });
            }
            Log.e(TAG, "From: " + remoteMessage.getFrom() + remoteMessage.getMessageType() + "   " + remoteMessage.getMessageId() + remoteMessage.getData().get("Id"));

            // Posted after the acknowledgement, so on the main looper the delivery call is queued
            // first and the notification is built second.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    handleNotificationsType(remoteMessage);
                }
            });
            Log.e("firebase message",remoteMessage.getData()+" ");
        }


    }


    /**
     * Only the three NotificationType codes produce a notification; any other type does nothing.
     * The details intent carries the message Id under NOTIFICATION_ID.
     */
    private void createNotification(String body, String title, String type, String notificationId) {
        switch (type) {
            case NotificationType.Information:
            case NotificationType.Share:
            case NotificationType.Alarm:

                Intent detailsIntent = new Intent(getApplicationContext(),
                        NotificationDetailsActivity.class);
                detailsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                detailsIntent.putExtra(NotificationDetailsActivity.NOTIFICATION_ID,notificationId);
                showNotificationMessage(getApplicationContext(), title, body,
                        detailsIntent, notificationId);
                break;
        }
    }

    /**
     * A "type" key is needed, because switching on a null String throws. For each known type, a
     * stored language of "en" uses "body" and "title"; any other value uses "BodyAr" and
     * "TitleAr". For example, type "2" with a stored language of "ar" shows the TitleAr and BodyAr
     * text.
     */
    private void handleNotificationsType(RemoteMessage remoteMessage) {
        switch (remoteMessage.getData().get("type")) {
            case NotificationType.Alarm:
                if (MyPreferenceManager.init(this).getLang().equals("en")) {
                    createNotification(remoteMessage.getData().get("body"), remoteMessage.getData().get("title"), remoteMessage.getData().get("type"), remoteMessage.getData().get("Id"));
                } else {
                    createNotification(remoteMessage.getData().get("BodyAr"), remoteMessage.getData().get("TitleAr"), remoteMessage.getData().get("type"), remoteMessage.getData().get("Id"));
                }
                break;
            case NotificationType.Information:
                if (MyPreferenceManager.init(this).getLang().equals("en")) {
                    createNotification(remoteMessage.getData().get("body"), remoteMessage.getData().get("title"), remoteMessage.getData().get("type"), remoteMessage.getData().get("Id"));
                } else {
                    createNotification(remoteMessage.getData().get("BodyAr"), remoteMessage.getData().get("TitleAr"), remoteMessage.getData().get("type"), remoteMessage.getData().get("Id"));
                }
                break;
            case NotificationType.Share:
                if (MyPreferenceManager.init(this).getLang().equals("en")) {
                    createNotification(remoteMessage.getData().get("body"), remoteMessage.getData().get("title"), remoteMessage.getData().get("type"), remoteMessage.getData().get("Id"));
                } else {
                    createNotification(remoteMessage.getData().get("BodyAr"), remoteMessage.getData().get("TitleAr"), remoteMessage.getData().get("type"), remoteMessage.getData().get("Id"));
                }
                break;
        }
    }


    /**
     * Builds an auto-cancelling notification with the bell icon and the default notification
     * sound. On Android O and later it first registers the "EBRD" channel at high importance.
     * Registering an existing channel id again does not create a duplicate.
     */
    private void buildNotificationMessage(String title, String message,
                                          PendingIntent resultPendingIntent, String notificationId) {
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_bell)
                .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.notification_bell))
                .setContentText(message)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setSound(alarmSound)
                .setContentIntent(resultPendingIntent);
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "EBRD";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance);
            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(mChannel);
            }
        }
        if (mNotificationManager != null) {

            // The notification id is the parsed message Id, so a second message with the same Id
            // replaces the earlier notification instead of adding one.
            mNotificationManager.notify(Integer.parseInt(notificationId), builder.build());
        }
    }


    private void showNotificationMessage(Context context, String title,
                                         String message, Intent intent, String notificationId) {
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);


        // The request code is the message Id, for example "42" gives 42, matching the notification
        // id. FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with that code, so a tap
        // delivers the newest extras.
        final PendingIntent resultPendingIntent = PendingIntent.getActivity(
                getApplicationContext(), Integer.parseInt(notificationId), intent, PendingIntent.FLAG_CANCEL_CURRENT);


        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);


        buildNotificationMessage(title, message,
                resultPendingIntent, notificationId);
    }


}
