/*
 * Sets up the process: builds the Dagger network component, with a base URL from the hcww.baseUrl
 * system property or a default, and exposes its Retrofit through the static retrofit field. It
 * then asks the server whether the stored login is still active. When that check fails for a
 * signed-in user, it shows the server message, clears the session and posts the response on
 * EventBus for subscribers.
 */
package hcww.orchtech.com.hcww.system;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;

import hcww.orchtech.com.hcww.controller.LoginController;
import hcww.orchtech.com.hcww.dagger.component.DaggerNetComponent;
import hcww.orchtech.com.hcww.dagger.component.NetComponent;
import hcww.orchtech.com.hcww.dagger.module.AppModule;
import hcww.orchtech.com.hcww.dagger.module.NetModule;
import hcww.orchtech.com.hcww.pojo.RegistrationResponse;
import hcww.orchtech.com.hcww.utils.Helpers;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;

public class App extends Application {
    private NetComponent mNetComponent;
    public static Retrofit retrofit;
    private LoginController.onChechUserActiveResponse onChechUserActiveResponse;

    static {
        // Runs once when the class loads, before any activity, so AppCompat can load vector
        // drawables from resources on older Android versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public App() {

    }

    public NetComponent getNetComponent() {
        return mNetComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        /**
         * Initialize Dagger
         * */
        mNetComponent = DaggerNetComponent.builder()
                .appModule(new AppModule(this)).netModule(new NetModule(System.getProperty("hcww.baseUrl", "http://apps.example/service/"), getApplicationContext()))
                .build();
        retrofit = mNetComponent.getRetrofit();
        Log.e("Application", "onCreateAppCalled");
        String langStr = MyPreferenceManager.init(this).getLang();
        // Example: a saved "en" gives 1, while the default "ar" or any other value gives 2.
        int langInt = langStr.equals("en") ? 1 : 2;
        LoginController.chechUserActavitionLogin(this, retrofit, langInt, new LoginController.onChechUserActiveResponse() {

            @Override
            public void onSuccess(RegistrationResponse registrationResponse) {

                Log.e("onSuccess", "onSuccess on app ");
                Log.e("loginStatus", MyPreferenceManager.init(getApplicationContext()).isUserSigned() + "");


                /**
                 * check response and user state if user is already login
                 * */
                if (registrationResponse == null || !MyPreferenceManager.init(getApplicationContext()).isUserSigned()) {
                    return;
                }

                // A reply counts as a failed check only when it has a message and success is 0,
                // and the session is dropped only if userId is also 0; any other reply leaves the
                // stored login alone.
                if (registrationResponse.getMessage() != null
                        && registrationResponse.getSuccess() == 0) {
                    if(registrationResponse.getUserId()==0) {
                        Helpers.showMessage(getApplicationContext(), registrationResponse.getMessage());
                        MyPreferenceManager.init(getApplicationContext()).clear();
                        EventBus.getDefault().post(registrationResponse);
                    }

                }


            }
        });

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run here, before onCreate, so classes in secondary dex files can
        // load on pre-Lollipop devices.
        MultiDex.install(this);
    }
}
