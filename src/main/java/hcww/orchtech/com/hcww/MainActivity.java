/*
 * Drives the home screen. On creation it reads the installed version name, starts a version check,
 * requests the home data and the device's welcome note, and wires the menu tiles. The home data
 * callback fills the pinned news and information cards, stores survey state in static fields, and
 * shows either a banner image or a cued YouTube video in the top frame. The complaint, suggestion
 * and invoice tiles open their screens only for a signed-in user and otherwise offer the login
 * screen. onStart and onStop register and unregister with the default EventBus, so registration
 * responses reach onMessageEvent only while the activity is started.
 */
package hcww.orchtech.com.hcww;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

import hcww.orchtech.com.hcww.ProjectConstants.GetVersionCode;
import hcww.orchtech.com.hcww.controller.WelcomeMessageController;
import hcww.orchtech.com.hcww.pojo.HomeData;
import hcww.orchtech.com.hcww.pojo.RegistrationResponse;
import hcww.orchtech.com.hcww.system.App;
import hcww.orchtech.com.hcww.system.MyPreferenceManager;
import hcww.orchtech.com.hcww.system.Restapi;
import hcww.orchtech.com.hcww.utils.Helpers;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Holds shared state for its methods: the Retrofit instance, the bound views and the YouTube
 * fragment are set up in onCreate and then read by getHomeData, initPlayer and the lifecycle
 * overrides, so onCreate's setup has to come first.
 */
public class MainActivity extends BaseActivity {

    /**
     * Static, so its value outlives this activity instance and other screens can read it; it is
     * overwritten on every successful home response.
     */
    public static boolean activeSurvey;
    /**
     * Starts at 0 and changes only when a successful home response carries a non-null survey id,
     * so a null id keeps the previous value.
     */
    public static int surveyId;
    /**
     * Set by the player's fullscreen listener in initPlayer; it stays false until the player
     * reports a change.
     */
    boolean fullScreen = false;
    Retrofit retrofit;
    private String currentVersion;
    @BindView(R.id.image_news)
    ImageView imageNews;
    @BindView(R.id.txt_news_title)
    TextView txtNewsTitle;
    @BindView(R.id.txt_read_more)
    TextView readMoreText;
    @BindView(R.id.complaint_linear)
    LinearLayout complaintLinear;
    @BindView(R.id.linear_suggestions)
    LinearLayout suggestionsLinear;
    @BindView(R.id.invoice_linear)
    LinearLayout invoiceLinear;
    @BindView(R.id.txt_date_news)
    TextView txtDateNews;
    @BindView(R.id.txt_time_news)
    TextView txtTimeNews;
    @BindView(R.id.image_info)
    ImageView infoImageView;
    @BindView(R.id.banner_image)
    ImageView bannerImageView;
    @BindView(R.id.txt_date)
    TextView infoDateTextView;
    @BindView(R.id.txt_time)
    TextView infoTimeTextView;
    @BindView(R.id.txt_info_title)
    TextView infoTitleTextView;
    @BindView(R.id.rl_see_all_information)
    RelativeLayout rl_see_all_information;
    @BindView(R.id.rl_see_all_news)
    RelativeLayout rl_see_all_news;
    /**
     * These parsing fields are reused for both the information date and the news date in
     * getHomeData, so after a response they hold whichever date was formatted last.
     */
    private SimpleDateFormat simpleDateFormat;
    private SimpleDateFormat outPutFormatter;
    private String dateString, timeString;
    private Date dt;
    @BindView(R.id.news_details_video_frame)
    FrameLayout newsVideoFrame;
    /**
     * Found by id in onCreate. initPlayer initializes it, and this activity forwards its own
     * lifecycle calls to it.
     */
    private YouTubePlayerSupportFragment youTubePlayerFragment;
    private YouTubePlayer youTubePlayer;
    private static final String API_KEY = "YOUR_YOUTUBE_API_KEY";
    /**
     * Passed to the recovery dialog in initPlayer and matched in onActivityResult to retry player
     * setup.
     */
    private static final int RECOVERY_REQUEST = 1;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * The last id taken from the home video URL, kept so onActivityResult can retry initPlayer
     * with it; it stays null if no id was found.
     */
    private String videoId;
    private Bitmap bitmap;
    /**
     * Set by the first back press and cleared 3000 ms later, so only a second press inside that
     * window leaves for the home screen.
     */
    private Boolean exit_flag = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        currentVersion = null;
        // Read once here; onFinishGetData compares it part by part with the online version name.
        try {
            currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Starts the version check before the network component is fetched; it receives this
        // activity as its argument.
        GetVersionCode getVersionCode = new GetVersionCode(this);
        getVersionCode.execute();

        // The application component's Retrofit instance; getHomeData and the welcome message
        // request both build their calls from it.
        retrofit = ((App) getApplication()).getNetComponent().getRetrofit();


        // The fragment is looked up by id, not through ButterKnife, and is then used by initPlayer
        // and by the lifecycle overrides.
        youTubePlayerFragment = (YouTubePlayerSupportFragment) getSupportFragmentManager().findFragmentById(R.id.main_details_video);

        // Binding has to happen before any annotated view is used, such as the tile listeners set
        // below.
        ButterKnife.bind(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // The register button is shown or hidden from the signed-in flag here and again in every
        // onResume, so a sign-in made on another screen shows when the user returns.
        if (MyPreferenceManager.init(this).isUserSigned()) {
            registerBtn.setVisibility(View.GONE);
        } else {
            registerBtn.setVisibility(View.VISIBLE);
        }

        // Shows the progress indicator and sends the home request without waiting; the cards are
        // filled in its callback.
        getHomeData();
        // The welcome note for this device is fetched now and shown by onResume.
        WelcomeMessageController.getWelcomeMessage(this, Build.SERIAL, retrofit);

        // The information list opens without any sign-in check, unlike the three service tiles
        // below.
        rl_see_all_information.setOnClickListener(v -> {

            Intent intent = new Intent(MainActivity.this, InformationCategoryActivity.class);
            startActivity(intent);
        });

        // Each service tile follows the same rule: a signed-in user goes straight to its screen,
        // otherwise a yes/no popup offers the login screen and a rejection does nothing.
        suggestionsLinear.setOnClickListener(view -> {
            if (MyPreferenceManager.init(this).isUserSigned()) {
                startActivity(new Intent(MainActivity.this, SuggestionsActivity.class));
            } else {
                Helpers.showCustomPopup(this, getString(R.string.tv_yes), getString(R.string.tv_no), getString(R.string.please_sign_in_first), true, true, new Helpers.OnClick() {
                    @Override
                    public void onAccept() {
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onReject() {


                    }
                });
            }
        });

        // Same sign-in gate as the suggestions tile, leading to the complaint screen.
        complaintLinear.setOnClickListener(view -> {
            if (MyPreferenceManager.init(this).isUserSigned()) {
                startActivity(new Intent(MainActivity.this, ComplaintActivity.class));
            } else {
                Helpers.showCustomPopup(this, getString(R.string.tv_yes), getString(R.string.tv_no), getString(R.string.please_sign_in_first), true, true, new Helpers.OnClick() {
                    @Override
                    public void onAccept() {
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onReject() {


                    }
                });
            }
        });

        // Same sign-in gate again, leading to the payment screen.
        invoiceLinear.setOnClickListener(view -> {
            if (MyPreferenceManager.init(this).isUserSigned()) {
                startActivity(new Intent(MainActivity.this, PaymentUrlActivity.class));
            } else {
                Helpers.showCustomPopup(this, getString(R.string.tv_yes), getString(R.string.tv_no), getString(R.string.please_sign_in_first), true, true, new Helpers.OnClick() {
                    @Override
                    public void onAccept() {
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onReject() {


                    }
                });
            }
        });

        // Opens registration without checking sign-in; the button is only visible to a signed-out
        // user.
        registerBtn.setOnClickListener(v -> {
            startActivity(new Intent(MainActivity.this, RegistrationActivity.class));
        });
    }


    public void onFinishGetData(String onlineVersion) {
        Log.e("onlineVersion", onlineVersion + " " + currentVersion);

        // The version names are compared part by part as whole numbers, so the update prompt
        // appears only when the installed name is lower, for example 1.9 against 1.10. A part that
        // is not a whole number makes Integer.parseInt throw.
        String[] currentParts = currentVersion.split("\\.");
        String[] onlineParts = onlineVersion.split("\\.");
        int order = 0;
        // The loop stops at the first part that differs. For example, with 2.3 installed and 2.3.1
        // online, the missing third part counts as 0 and is compared with 1, so order becomes
        // negative and the prompt appears; equal names leave order at 0.
        for (int i = 0; order == 0 && i < Math.max(currentParts.length, onlineParts.length); i++) {
            order = Integer.compare(i < currentParts.length ? Integer.parseInt(currentParts[i]) : 0,
                    i < onlineParts.length ? Integer.parseInt(onlineParts[i]) : 0);
        }
        // The progress indicator is hidden before the update popup. Accepting opens the store
        // page, and rejecting finishes this screen and moves the task to the back.
        if (order < 0) {
            hideProgress();
            Helpers.showCustomPopup(this, getString(R.string.ok), getString(R.string.cancel_text), getString(R.string.updateApp), true, false, new Helpers.OnClick() {
                @Override
                public void onAccept() {
                    String appPackageName = getPackageName();

                    try {
                        // Tries the Play Store app through the market scheme first; if no activity
                        // handles it, the store web page for the same package is opened instead.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                }

                @Override
                public void onReject() {
                    finish();
                    moveTaskToBack(true);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // On a second press inside the window, the launcher home intent is started with NEW_TASK.
        // This activity is not finished and super is not called.
        if (exit_flag) {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
        } else {
            Toast.makeText(this, getString(R.string.press_again), Toast.LENGTH_SHORT).show();
            exit_flag = true;
            // The Handler is created on the main thread here, so the reset also runs there after
            // 3000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exit_flag = false;
                }
            }, 3000);
        }
    }

    /**
     * Swaps whatever fragment is in the video frame and adds the change to the back stack, so a
     * back press reverses it.
     */
    private void replaceFragment(Fragment fragment, String tag) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().addToBackStack(null);
        transaction.replace(R.id.news_details_video_frame, fragment, tag);
        transaction.commit();
    }

    /**
     * Requests the home content in the current lang. Retrofit delivers the callback on the main
     * thread, so the views are updated there directly.
     */
    private void getHomeData() {
        showProgress();
        Restapi restapi = retrofit.create(Restapi.class);

        restapi.getHomeData(lang).enqueue(new retrofit2.Callback<HomeData>() {
            @SuppressLint("CheckResult")
            @Override
            public void onResponse(Call<HomeData> call, Response<HomeData> response) {


                if (response.isSuccessful()) {
                    // activeSurvey is overwritten on every successful response, while surveyId
                    // keeps its old value when the id is null.
                    activeSurvey = response.body().getSurvey().getActiveSurvey();
                    if (response.body().getSurvey().getId() != null) {
                        surveyId = response.body().getSurvey().getId();
                    }

                    // The news title is set only when present, but the news image is loaded either
                    // way, using the URL as received.
                    if (response.body().getPinnedNews().getTitle() != null) {

                        txtNewsTitle.setText(response.body().getPinnedNews().getTitle());
                    }

                    glideImage(imageNews, response.body().getPinnedNews().getImageUrl());

                    // The title and the image both open the news details with the id passed as a
                    // Long under the key ID; each lambda reads the captured response when it is
                    // clicked.
                    txtNewsTitle.setOnClickListener(view -> {

                        Log.e("news id", String.valueOf(response.body().getPinnedNews().getId()));

                        Intent intent = new Intent(MainActivity.this, NewsDetailsActivity.class);
                        Long newsId = Long.valueOf(response.body().getPinnedNews().getId());
                        intent.putExtra("ID", newsId);
                        startActivity(intent);
                    });

                    imageNews.setOnClickListener(view -> {

                        Log.e("news id", String.valueOf(response.body().getPinnedNews().getId()));

                        Intent intent = new Intent(MainActivity.this, NewsDetailsActivity.class);
                        Long newsId = Long.valueOf(response.body().getPinnedNews().getId());
                        intent.putExtra("ID", newsId);
                        startActivity(intent);
                    });


                    rl_see_all_news.setOnClickListener(v -> {

                        Intent intent = new Intent(MainActivity.this, NewsListActivity.class);
                        startActivity(intent);
                    });

                    // Information details also get the id under ID, but as the model returns it,
                    // without the Long conversion used for news.
                    infoTitleTextView.setOnClickListener(view -> {

                        Log.e("information id", response.body().getPinnedInformation().getId().toString());

                        Intent intent = new Intent(MainActivity.this, InformationDetailsActivity.class);
                        intent.putExtra("ID", response.body().getPinnedInformation().getId());
                        startActivity(intent);
                    });

                    infoImageView.setOnClickListener(view -> {

                        Log.e("information id", response.body().getPinnedInformation().getId().toString());

                        Intent intent = new Intent(MainActivity.this, InformationDetailsActivity.class);
                        intent.putExtra("ID", response.body().getPinnedInformation().getId());
                        startActivity(intent);
                    });

                    glideImage(infoImageView, response.body().getPinnedInformation().getPictureUrl());

                    // When the publish date parses, the try block below overwrites this text with
                    // the formatted time. The information title view is set only after a
                    // successful parse.
                    infoTimeTextView.setText(response.body().getPinnedInformation().getTitle());


                    // Input dates are read in the yyyy-MM-dd'T'HH:mm:ss pattern with the default
                    // locale and time zone. Each one is then split into a day-month-year string
                    // and an hour:minute string.
                    simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");


                    try {
                        // A parse failure only prints the trace and leaves the date, time and
                        // title labels unchanged; the news block below is tried separately.
                        dt = simpleDateFormat.parse(response.body().getPinnedInformation().getPublishDate());
                        outPutFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                        dateString = outPutFormatter.format(dt);
                        infoDateTextView.setText(dateString);

                        outPutFormatter = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                        timeString = outPutFormatter.format(dt);
                        infoTimeTextView.setText(timeString);

                        infoTitleTextView.setText(response.body().getPinnedInformation().getTitle());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }


                    try {
                        // Reuses the same input formatter, so news dates have to follow the same
                        // pattern as information dates.
                        dt = simpleDateFormat.parse(response.body().getPinnedNews().getPublishDate());
                        outPutFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                        dateString = outPutFormatter.format(dt);
                        txtDateNews.setText(dateString);

                        outPutFormatter = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                        timeString = outPutFormatter.format(dt);
                        txtTimeNews.setText(timeString);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }


                    // Only one banner branch runs, chosen by showVideo. False shows the image when
                    // its URL is present, and true cues the video when its URL is present and
                    // valid.
                    if ((!response.body().getHomeImage().getShowVideo())) {

                        hideProgress();
                        // When the image URL is null, neither view's visibility changes, so the
                        // layout keeps its initial state.
                        if (response.body().getHomeImage().getImageUrl() != null) {
                            newsVideoFrame.setVisibility(View.GONE);
                            bannerImageView.setVisibility(View.VISIBLE);
                            glideImage(bannerImageView, response.body().getHomeImage().getImageUrl());
                        }

                    } else if ((response.body().getHomeImage().getShowVideo())) {

                        hideProgress();
                        if (response.body().getHomeImage().getVideoUrl() != null) {
                            if (URLUtil.isValidUrl(response.body().getHomeImage().getVideoUrl())) {
                                try {
                                    // If extraction throws, the exception is caught before the
                                    // visibility changes, so the frame and the banner keep their
                                    // current state and the player is not initialized.
                                    videoId = extractYoutubeId(response.body().getHomeImage().getVideoUrl());

                                    newsVideoFrame.setVisibility(View.VISIBLE);
                                    bannerImageView.setVisibility(View.GONE);

                                    // Called even when the URL has no v parameter; the player then
                                    // initializes without cueing any video.
                                    initPlayer(videoId);
                                } catch (MalformedURLException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }

                }

                // The progress indicator is hidden in either banner branch above, whether or not
                // it has content to show, and for any error status here.
                if (!response.isSuccessful()) {
                    hideProgress();
                }

            }

            // Network or conversion failures hide the progress indicator and show a short failure
            // toast, and the cards keep their layout defaults.
            @Override
            public void onFailure(Call<HomeData> call, Throwable t) {
                hideProgress();
                Toast.makeText(MainActivity.this, getString(R.string.failure_to_load), Toast.LENGTH_SHORT).show();

            }
        });
    }


    /**
     * Returns the value of the last v parameter in the query. For example, the query v=abc&t=10
     * splits into v=abc and t=10 and gives abc; a query without v gives null.
     */
    private String extractYoutubeId(String url) throws MalformedURLException {
        String query = new URL(url).getQuery();
        String split[] = query.split("&");
        String id = null;
        for (String param : split) {
            String val[] = param.split("=");
            if (val[0].equals("v")) {
                id = val[1];
            }
        }
        return id;
    }

    /**
     * Initializes the fragment's player with API_KEY without waiting for the result. The listener
     * keeps the player, cues the id on a fresh start, records fullscreen changes and attaches a
     * state listener that only logs.
     */
    private void initPlayer(String youtubeID) {

        youTubePlayerFragment.initialize(API_KEY, new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {

                Log.e("youtube", ">>>>>>>>>>onInitializationSuccess");

                youTubePlayer = player;

                // A restored player keeps its previous state, so the cue and the style change are
                // skipped.
                if (!wasRestored) {
                    if (youtubeID != null) {
                        // cueVideo loads the video without starting playback; the MINIMAL style is
                        // applied only together with a cue.
                        youTubePlayer.cueVideo(youtubeID);
                        youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);

                    }

                }

                player.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                    @Override
                    public void onFullscreen(boolean _isFullScreen) {
                        fullScreen = _isFullScreen;
                    }
                });

                player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
                    @Override
                    public void onLoading() {
                        Log.e("youtube", ">>>>>>>>>>onLoading");

                    }

                    @Override
                    public void onLoaded(String loadedVideoId) {
                        Log.e("youtube", ">>>>>>>>>>onLoaded" + loadedVideoId);

                    }

                    @Override
                    public void onAdStarted() {
                        Log.e("youtube", ">>>>>>>>>>onAdStarted");

                    }

                    @Override
                    public void onVideoStarted() {
                        Log.e("youtube", ">>>>>>>>>>onVideoStarted");
                    }

                    @Override
                    public void onVideoEnded() {
                        Log.e("youtube", ">>>>>>>>>>onVideoEnded");

                    }

                    @Override
                    public void onError(YouTubePlayer.ErrorReason errorReason) {
                        Log.e("youtube", ">>>>>>>>>>errorReason--name" + errorReason.name());
                        Log.e("youtube", ">>>>>>>>>>errorReason" + errorReason);

                    }
                });

            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
                Log.e("youtube", ">>>>>>>>>>onInitializationFailure");
                // A recoverable error shows the library's dialog with RECOVERY_REQUEST, whose
                // result reaches onActivityResult for a retry; any other error shows the failure
                // toast.
                if (result.isUserRecoverableError()) {
                    result.getErrorDialog(MainActivity.this, RECOVERY_REQUEST).show();
                } else {
                    String youtubeErrorMessage = getString(R.string.failure_to_load);
                    Toast.makeText(getApplicationContext(), youtubeErrorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The fragment's lifecycle is forwarded by hand from onStart, onResume, onStop and
        // onDestroy.
        if (youTubePlayerFragment != null)
            youTubePlayerFragment.onStart();
        // Pairs with the unregister in onStop, so onMessageEvent fires only while the activity is
        // started.
        EventBus.getDefault().register(this);

    }


    @Override
    protected void onResume() {
        super.onResume();
        youTubePlayerFragment.onResume();
        // Refreshes the register button on each return to this screen, for example after a sign-in
        // elsewhere.
        if (MyPreferenceManager.init(this).isUserSigned()) {
            registerBtn.setVisibility(View.GONE);
        } else {
            registerBtn.setVisibility(View.VISIBLE);
        }

        // The stored flag tells whether a welcome note is pending. It is cleared right after the
        // popup is created, so each note appears once, however often the screen resumes.
        if (Helpers.getWelcomeNoteFlag(this, Helpers.MESSAGE_NOTE_FLAG)) {
            Helpers.showCustomPopup(this, getString(R.string.login), getString(R.string.cancel_text), Helpers.getWelcomeNote(this, Helpers.MESSAGE_NOTE_CONTENT), true, true, new Helpers.OnClick() {
                @Override
                public void onAccept() {
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onReject() {


                }
            });

            Helpers.saveWelcomeNoteFlag(this, Helpers.MESSAGE_NOTE_FLAG, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_REQUEST) {
            // Retry initialization once the recovery dialog returns
            initPlayer(videoId);
        }
    }

    /**
     * Receives RegistrationResponse events on the main thread. A null event is ignored, a user id
     * of 0 shows the register button again, and any other id leaves it as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RegistrationResponse response) {

        Log.e("onMessageEvent", "onMessageEvent_called");

        if (response == null) {
            return;

        }
        if (response.getUserId() == 0) {
            registerBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Mirrors onStart, and the EventBus unregistering here keeps the registrations balanced.
        if (youTubePlayerFragment != null)
            youTubePlayerFragment.onStop();
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (youTubePlayerFragment != null)
            youTubePlayerFragment.onDestroy();
        // Unbinding releases the bound view references when the activity is destroyed.
        ButterKnife.bind(this).unbind();
    }

}
