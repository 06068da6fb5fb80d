/*
 * Fetches the signed-in user's profile for BaseActivity.lang and the stored user id, then hands it
 * to the callback asynchronously. A null activity or Retrofit returns at once with no request.
 */
package hcww.orchtech.com.hcww.controller;

import hcww.orchtech.com.hcww.BaseActivity;
import hcww.orchtech.com.hcww.pojo.ProfileModel;
import hcww.orchtech.com.hcww.system.MyPreferenceManager;
import hcww.orchtech.com.hcww.system.Restapi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ProfileController {
    public interface onProfileRespons {
        void onSuccess(ProfileModel profilePojo);
    }

    public static void getProfilee(BaseActivity activity, Retrofit retrofit, final onProfileRespons respons) {
        if (activity == null || retrofit == null) return;


        retrofit.create(Restapi.class).getProfile(BaseActivity.lang, MyPreferenceManager.init(activity).getUser().getUserId()).enqueue(new Callback<ProfileModel>() {
            @Override
            public void onResponse(Call<ProfileModel> call, Response<ProfileModel> response) {
                // Only a successful response with a non-null body reaches the callback. Errors and
                // network failures end silently.
                if (response.isSuccessful() && response.body() != null) {
                    respons.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<ProfileModel> call, Throwable t) {

            }
        });

    }
}
