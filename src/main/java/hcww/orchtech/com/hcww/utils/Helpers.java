/*
 * Static helpers shared across screens: toast and two-button dialogs, date string formatting, HTML
 * text, Glide image loading, welcome-note storage in a private SharedPreferences file, and
 * building the Retrofit client for Restapi. The two image loaders share one RequestOptions object
 * and parseFormatDate keeps one parser, so those static fields carry state from one call to the
 * next. getClient builds a fresh OkHttp client and Retrofit on each call, and its interceptor
 * reads the signed-in user from MyPreferenceManager on every request.
 */
package hcww.orchtech.com.hcww.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import hcww.orchtech.com.hcww.BaseActivity;
import hcww.orchtech.com.hcww.R;
import hcww.orchtech.com.hcww.system.MyPreferenceManager;
import hcww.orchtech.com.hcww.system.STATICS;

import java.io.IOException;
import java.net.URI;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class Helpers {

    private static boolean isAnimationsStarting = true;
    public static String MESSAGE_NOTE_CONTENT = "MESSAGE";
    public static String MESSAGE_NOTE_FLAG = "FLAG";
    /**
     * Created on first use by parseFormatDate and reused afterwards; SimpleDateFormat is not
     * thread-safe, so calls sharing it must stay on one thread.
     */
    private static SimpleDateFormat simpleDateFormat = null;
    private static String html;
    private static URI uri;


    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }


    /**
     * onAccept runs from the okay button and onReject from the second button of showCustomPopup.
     */
    public interface OnClick {
        void onAccept();

        void onReject();
    }

    /**
     * Shows nothing when the context is null or the message is null or empty. Button texts are
     * replaced only when they are non-null, otherwise the layout's own texts stay. onClick must be
     * non-null before either button is pressed.
     */
    public static void showCustomPopup(final Context context, String okayBtnTxt, String rejectBtnTxt, String messege, boolean showCallButton, final boolean isCancelable, final OnClick onClick) {
        if (context != null && messege != null && !messege.equals("")) {
            final Dialog notBelongDialog = new Dialog(context);
            notBelongDialog.setContentView(R.layout.not_belong_dialog);
            Button okayBtn = (Button) notBelongDialog.findViewById(R.id.okay_btn);
            Button cancelBtn = (Button) notBelongDialog.findViewById(R.id.call_btn);
            TextView notBelongText = (TextView) notBelongDialog.findViewById(R.id.not_belong_txt);
            if (rejectBtnTxt != null)
                cancelBtn.setText(rejectBtnTxt);
            if (okayBtnTxt != null)
                okayBtn.setText(okayBtnTxt);


            // The second button is shown only when showCallButton is true and rejectBtnTxt is
            // non-empty; a null or empty text hides it even if showCallButton is true.
            if (!showCallButton || rejectBtnTxt == null || rejectBtnTxt.equals("")) {
                cancelBtn.setVisibility(View.GONE);
            }

            cancelBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onClick.onReject();
                    notBelongDialog.dismiss();
                }
            });
            notBelongText.setText(messege);
            notBelongDialog.setCancelable(isCancelable);
            // Sizing the window after setContentView makes the dialog span the full screen width
            // while its height wraps the content.
            notBelongDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            okayBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClick.onAccept();
                    // A non-cancelable dialog stays open after onAccept, so only the second button
                    // or the caller's own code can close it.
                    if (isCancelable) {
                        notBelongDialog.dismiss();
                    }
                }
            });
            notBelongDialog.show();
        }

    }


    /**
     * Pads one-digit month and day values with a leading zero and leaves the year unchanged. For
     * example, month "3" and day "7" give "07/03/<year>" for display and "03/07/<year>" for
     * sending. A null month or day throws NullPointerException.
     */
    public static Map<String, String> getDateFormat(String year, String month, String day) {

        if (month.length() == 1) {
            month = "0" + month;
        }
        if (day.length() == 1) {
            day = "0" + day;
        }
        Map<String, String> dates = new HashMap<>(2);
        dates.put(Constants.DATE_FORMAT_TO_VIEW_TXT, day + "/" + month + "/" + year);
        dates.put(Constants.DATE_FORMAT_TO_SEND_TXT, month + "/" + day + "/" + year);
        return dates;
    }

    public static void setTextWithHTMLView(TextView fullText, String htmlText) {
        if (fullText != null && htmlText != null) {
            fullText.setText(Html.fromHtml(htmlText));
        }
    }

    /**
     * Reads yyyy-MM-dd'T'HH:mm:ss and returns dd-MM-yyyy. parse(String) needs only a matching
     * prefix, so text after the seconds, such as fractions, is ignored. A null input returns "",
     * and so does an unparsable one after its stack trace is printed.
     */
    public static String parseFormatDate(String date) {
        if (date == null) {
            return "";
        }
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        }

        try {
            Date dateParse = simpleDateFormat.parse(date);
            // Locale.ENGLISH keeps the output digits Latin whatever the device locale.
            SimpleDateFormat displayFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            return displayFormat.format(dateParse);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Shared by both image loaders and mutated in place on each call, so settings made by one
     * loader stay until the next call overwrites them.
     */
    private static RequestOptions requestOptions;

    public static void loadImageWithGlide(Context context, ImageView imageView, String URL) {
        if (context != null && imageView != null && URL != null) {
            if (requestOptions == null) {
                requestOptions = new RequestOptions();
            }
            // Only lang 1 and lang 2 set placeholders here; any other value keeps whatever
            // placeholder and error image the previous call of either loader left.
            if (BaseActivity.lang == 1) {
                requestOptions.placeholder(R.drawable.englishdefault);
                requestOptions.error(R.drawable.englishdefault);
            } else if (BaseActivity.lang == 2) {
                requestOptions.placeholder(R.drawable.arabicdefault);
                requestOptions.error(R.drawable.arabicdefault);

            }
            // Turns off both the disk cache and the memory cache, so every load fetches the image
            // from the URL again.
            requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
            requestOptions.skipMemoryCache(true);
            Glide.with(context)
                    .load(URL)
                    .apply(requestOptions)
                    .into(imageView);
        }
    }

    public static void loadImageWithGlideWithOutPlaceholder(Context context, ImageView imageView, String URL) {
        if (context != null && imageView != null && URL != null) {
            if (requestOptions == null) {
                requestOptions = new RequestOptions();
            }
            requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
            requestOptions.skipMemoryCache(true);
            requestOptions.placeholder(R.drawable.img_placeholder);
            requestOptions.error(R.drawable.img_placeholder);


            Glide.with(context)
                    .load(URL)
                    .apply(requestOptions)
                    .into(imageView);
        }
    }


    private static Bitmap bitmap;

    /**
     * commit writes to disk before returning, so the value is stored once this method ends, but
     * the calling thread waits for the write.
     */
    public static void saveWelcomeNote(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("WelcomeNote", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Returns "" when nothing is stored under the key.
     */
    public static String getWelcomeNote(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("WelcomeNote", context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "");
    }


    public static void saveWelcomeNoteFlag(Context context, String key, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("WelcomeNote", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Defaults to true when no flag has been saved under the key.
     */
    public static boolean getWelcomeNoteFlag(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("WelcomeNote", context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, true);
    }

    public static void shareFacebook(Activity activity, String mhead, String mbody, Bitmap bitmap) {

    }

    /**
     * Each call builds a new OkHttpClient and Retrofit with 60 second connect and read timeouts.
     */
    public static Retrofit getClient(final Context context) {

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Bodies carry passwords and tokens, so they are not logged
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request.Builder builder = chain.request().newBuilder();
                        // Checked on every request, so signing in or out changes the headers
                        // without rebuilding the client. Token and UserId are added only while a
                        // user is signed in, and requests made before that go without them.
                        if (MyPreferenceManager.init(context).isUserSigned()) {
                            builder
                                    .addHeader("Token", MyPreferenceManager.init(context).getUser().getApiToken())
                                    .addHeader("UserId", String.valueOf(MyPreferenceManager.init(context).getUser().getUserId()));
                            Log.e("header", "success");
                        }

                        return chain.proceed(builder.build());
                    }
                }).build();

        // Retrofit tries converters in the order they are added, so Scalars handles String and
        // primitive bodies as plain text and Gson handles every other type.
        return new Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(STATICS.BASE_URLS)
                .client(client)
                .build();


    }
}
