/*
 * Re-logs in a user who is already signed in by sending the mobile and password stored in
 * preferences to the login endpoint. The request also carries the current Firebase token, device
 * type 1 and the stored device id. The caller supplies the Retrofit instance and the language
 * code. The result reaches the caller only through the listener, and only when the HTTP response
 * is successful.
 */
package hcww.orchtech.com.hcww.controller;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;

import hcww.orchtech.com.hcww.pojo.DeviceData;
import hcww.orchtech.com.hcww.pojo.LoginModel;
import hcww.orchtech.com.hcww.pojo.RegistrationResponse;
import hcww.orchtech.com.hcww.system.MyPreferenceManager;
import hcww.orchtech.com.hcww.system.Restapi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LoginController {

    public interface onChechUserActiveResponse {
        void onSuccess(RegistrationResponse response);
    }

    public static void chechUserActavitionLogin(final Context context, Retrofit retrofit, int lang, final onChechUserActiveResponse listener) {
        Log.e("chechUserAcnLogin", "mobile>>>>>>" + MyPreferenceManager.init(context).getUserData(context, "mobile"));
        Log.e("chechUserAcnLogin", "password>>>>>>***");
        Log.e("chechUserAcnLogin", "login status>>>>>>" + MyPreferenceManager.init(context).isUserSigned());

        // All three checks must pass: the user must be signed in and both the mobile and the
        // password must be non-empty. Otherwise no request is made and the listener is never
        // called.
        if (MyPreferenceManager.init(context).isUserSigned() && !MyPreferenceManager.init(context).getUserData(context, "mobile").equals("") && !MyPreferenceManager.init(context).getUserData(context, "password").equals("")) {
            String deviceToken = FirebaseInstanceId.getInstance().getToken();


            LoginModel userLogin = new LoginModel();
            DeviceData deviceDataRequest = new DeviceData();

            userLogin.setUsername(MyPreferenceManager.init(context).getUserData(context, "mobile"));//mobile
            userLogin.setPassword(MyPreferenceManager.init(context).getUserData(context, "password"));

            deviceDataRequest.setNotificationToken(deviceToken);
            deviceDataRequest.setTypeId(1);
            // The serial sent here is the stored device id turned into text, not the hardware
            // serial.
            deviceDataRequest.setSerial(String.valueOf((MyPreferenceManager.init(context).getUser().getDeviceId())));
            userLogin.setDeviceData(deviceDataRequest);

            // If the package lookup fails, version stays null and is still passed to the login
            // call.
            String version = null;
            try {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                version = pInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }


            retrofit.create(Restapi.class).login(userLogin, lang, version).enqueue(new Callback<RegistrationResponse>() {
                @Override
                public void onResponse(@NonNull Call<RegistrationResponse> call, @NonNull Response<RegistrationResponse> response) {
                    // Non-2xx responses are dropped without notice, and a successful body is
                    // passed on as it is.
                    if (response.isSuccessful()) {
                        listener.onSuccess(response.body());
                    }


                }

                // Network failures are ignored, so callers must not wait for a callback.
                @Override
                public void onFailure(@NonNull Call<RegistrationResponse> call, @NonNull Throwable t) {

                }
            });


        }
    }
}
