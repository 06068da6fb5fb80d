/*
 * Reports each new Firebase instance-ID token to the backend, and which endpoint it uses depends
 * on whether a user is signed in at that moment. For a signed-in user, the token is tied to the
 * stored device id. An anonymous device is registered with only its token, hardware serial and
 * type. Both paths take Retrofit from the App's component and pass 1 as the extra argument.
 * Responses are only logged, and failures are ignored with no retry.
 */
package hcww.orchtech.com.hcww.fcm;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import hcww.orchtech.com.hcww.pojo.AnonymousUserModel;
import hcww.orchtech.com.hcww.pojo.AnonymousUserResponse;
import hcww.orchtech.com.hcww.pojo.NotificationSuccessModel;
import hcww.orchtech.com.hcww.pojo.NotificationTokenModel;
import hcww.orchtech.com.hcww.system.App;
import hcww.orchtech.com.hcww.system.MyPreferenceManager;
import hcww.orchtech.com.hcww.system.Restapi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";
    /**
     * Reassigned on every send to the App's shared Retrofit instance.
     */
    Retrofit retrofit;
    /**
     *
     * register device
     */
    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + refreshedToken);

        // If you want to send messages to this application instance or
        // manage this apps subscriptions on the server side, send the
        // Instance ID token to your app server.
        sendRegistrationToServer(refreshedToken);
    }
    private void sendRegistrationToServer(String token) {
        // Sign-in state is read at refresh time. A later sign-in relies on LoginController, which
        // sends the token again with its login request.
        if (MyPreferenceManager.init(this).isUserSigned()){

            NotificationTokenModel notificationTokenModel= new NotificationTokenModel();
            notificationTokenModel.setDeviceId(MyPreferenceManager.init(this).getUser().getDeviceId());
            notificationTokenModel.setNotificationToken(token);
            // Here the serial is the OS hardware serial, while LoginController sends the stored
            // device id as its serial.
            notificationTokenModel.setSerial(Build.SERIAL);
            notificationTokenModel.setTypeId(1);
            retrofit = ((App) getApplication()).getNetComponent().getRetrofit();
            retrofit.create(Restapi.class).setNotificationToken(notificationTokenModel,1).enqueue(new Callback<NotificationSuccessModel>() {
                @Override
                public void onResponse(Call<NotificationSuccessModel> call, Response<NotificationSuccessModel> response) {
                    Log.e("TAG","success");

                }

                @Override
                public void onFailure(Call<NotificationSuccessModel> call, Throwable t) {

                }
            });

        }else {
            AnonymousUserModel anonymousUserModel = new AnonymousUserModel();
            // This path reads the token from FirebaseInstanceId again rather than using the token
            // parameter.
            anonymousUserModel.setNotificationToken(FirebaseInstanceId.getInstance().getToken());
            anonymousUserModel.setSerial(Build.SERIAL);
            anonymousUserModel.setTypeId(1);
            retrofit = ((App) getApplication()).getNetComponent().getRetrofit();
            retrofit.create(Restapi.class).sendAnonymousUser(1,anonymousUserModel).enqueue(new Callback<AnonymousUserResponse>() {
                @SuppressLint("CheckResult")
                @Override
                public void onResponse(Call<AnonymousUserResponse> call, Response<AnonymousUserResponse> response) {
                    // Unsuccessful HTTP responses and failures leave no trace.
                    if (response.isSuccessful()) {
                        Log.e(TAG, "unregistered user sent");
                    }
                }

                @Override
                public void onFailure(Call<AnonymousUserResponse> call, Throwable t) {

                }
            });
        }
    }
}
