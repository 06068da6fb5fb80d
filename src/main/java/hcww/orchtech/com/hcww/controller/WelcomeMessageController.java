/*
 * Downloads the latest welcome note and caches it through Helpers as two values: a show flag and
 * the note text in the language selected by BaseActivity.lang. There is no callback; other code
 * reads the saved values later.
 */
package hcww.orchtech.com.hcww.controller;

import android.content.Context;

import hcww.orchtech.com.hcww.BaseActivity;
import hcww.orchtech.com.hcww.pojo.WelcomeNoteModel;
import hcww.orchtech.com.hcww.system.Restapi;
import hcww.orchtech.com.hcww.utils.Helpers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class WelcomeMessageController {
    /**
     * * Get latest welcome message.
     */
    public static void getWelcomeMessage(Context context, String apiKey, Retrofit retrofit) {
        if (context == null || retrofit == null) {
            return;
        }

        retrofit.create(Restapi.class).getWelcomeNote(apiKey).enqueue(new Callback<WelcomeNoteModel>() {
            @Override
            public void onResponse(Call<WelcomeNoteModel> call, Response<WelcomeNoteModel> response) {
                if (response.isSuccessful()) {
                    // If no note text is cached yet, the flag is forced to true whatever the
                    // server says. Otherwise the server's showWelcomeNote is stored. This check
                    // reads the old content before it is overwritten below, so the order matters.
                    if (Helpers.getWelcomeNote(context, Helpers.MESSAGE_NOTE_CONTENT) == null || Helpers.getWelcomeNote(context, Helpers.MESSAGE_NOTE_CONTENT).equals("")) {
                        Helpers.saveWelcomeNoteFlag(context, Helpers.MESSAGE_NOTE_FLAG, true);
                    } else
                        Helpers.saveWelcomeNoteFlag(context, Helpers.MESSAGE_NOTE_FLAG, response.body().getShowWelcomeNote());

                    // A lang of 1 stores the English text; any other value stores the Arabic text.
                    if (BaseActivity.lang == 1)
                        Helpers.saveWelcomeNote(context, Helpers.MESSAGE_NOTE_CONTENT, response.body().getNoteEn());
                    else
                        Helpers.saveWelcomeNote(context, Helpers.MESSAGE_NOTE_CONTENT, response.body().getNoteAr());
                }
            }

            @Override
            public void onFailure(Call<WelcomeNoteModel> call, Throwable t) {

            }
        });

    }
}
