/*
 * Shows one information entry by id: a title, an HTML body, and either an image or an embedded
 * YouTube video. onCreate reads the id from the intent and the language from the locale, then
 * getResponse fetches the entry. Its callback chooses image or video; for video, extractYoutubeId
 * turns the URL into an id that initPlayer loads. The player callback keeps the player and tracks
 * full-screen state, which onBackPressed uses to leave full screen rather than close the screen.
 * Tapping the image opens a full-size popup of the URL saved by the callback. A failed request or
 * an unsuccessful status offers a retry that relaunches the same intent.
 */
package hcww.orchtech.com.hcww;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

import hcww.orchtech.com.hcww.pojo.InformationDetails;
import hcww.orchtech.com.hcww.system.App;
import hcww.orchtech.com.hcww.system.Restapi;
import hcww.orchtech.com.hcww.utils.Helpers;
import hcww.orchtech.com.hcww.utils.openPhoto.PhotoFullPopupWindow;

import java.net.MalformedURLException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class InformationDetailsActivity extends BaseActivity {
    /**
     * Developer key passed to the player fragment's initialize call.
     */
    public static final String API_KEY = "YOUR_YOUTUBE_API_KEY";
    @BindView(R.id.info_details_image)
    public ImageView infoImageView;
    @BindView(R.id.info_details_title)
    public TextView infoDetailsTitle;
    @BindView(R.id.info_details_body)
    public TextView infoDetailsBody;
    @BindView(R.id.info_details_video_frame)
    public FrameLayout infoVideoFrame;
    Retrofit retrofit;
    /**
     * Found through the fragment manager, not through ButterKnife.
     */
    YouTubePlayerSupportFragment youTubePlayerFragment;
    /**
     * Entry id from the intent's "ID" extra, read as a long.
     */
    long id;
    /**
     * Written by the player's full-screen listener and read by onBackPressed.
     */
    boolean fullScreen = false;
    private int lang;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Set only when an image is shown; it stays null for video entries.
     */
    private String imageURL;
    private String videoId;
    /**
     * Null until the player has initialized.
     */
    private YouTubePlayer youTubePlayer;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this).unbind();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_details);

        retrofit = ((App) this.getApplication()).getNetComponent().getRetrofit();
        // Lookup has to follow setContentView, which inflates the fragment.
        youTubePlayerFragment = (YouTubePlayerSupportFragment) getSupportFragmentManager()
                .findFragmentById(R.id.info_details_video);
        ButterKnife.bind(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Locale current = getResources().getConfiguration().locale;
        Log.e("current", current.getDisplayLanguage());
        if (current.getDisplayLanguage().equals(Locale.ENGLISH.getDisplayLanguage())) {
            lang = 1;
        } else {
            lang = 2;
        }

        // The intent must carry extras, or this throws; if "ID" is missing or not a long, getLong
        // gives 0.
        id = getIntent().getExtras().getLong("ID");
        getResponse();
        toolbarText.setText(getString(R.string.information_title));
        registerBtn.setVisibility(View.GONE);
        logoImg.setVisibility(View.GONE);

    }

    private void getResponse() {
        showProgress();
        retrofit.create(Restapi.class).getInformationById(lang, id).enqueue(new Callback<InformationDetails>() {
            @Override
            public void onResponse(Call<InformationDetails> call, Response<InformationDetails> response) {
                // Views are unbound once the screen is destroyed; a late answer has nowhere to go.
                if (infoDetailsTitle == null) return;
                if (response.isSuccessful()) {
                    hideProgress();
                    infoDetailsTitle.setText(response.body().getTitle());
                    Helpers.setTextWithHTMLView(infoDetailsBody,response.body().getBody());
                    // When showVideo is false, an image is shown only if an image URL exists;
                    // otherwise neither view changes visibility.
                    if (!response.body().getShowVideo()) {
                        if (response.body().getImageUrl() != null) {
                            infoVideoFrame.setVisibility(View.GONE);
                            infoImageView.setVisibility(View.VISIBLE);
                            hideProgress();
                            imageURL = response.body().getImageUrl();
                            glideImage(infoImageView, response.body().getImageUrl());
                        }
                    } else {
                        // The video path also needs a non-null URL that URLUtil accepts as valid;
                        // otherwise the layout is left as it is.
                        if (response.body().getShowVideo() && response.body().getVideoUrl() != null && URLUtil.isValidUrl(response.body().getVideoUrl())) {
                            try {
                                // A URL with no recognisable id still yields a single space here,
                                // so initPlayer runs anyway.
                                videoId = extractYoutubeId(response.body().getVideoUrl());
                                infoVideoFrame.setVisibility(View.VISIBLE);
                                infoImageView.setVisibility(View.GONE);
                                initPlayer(videoId);
                                hideProgress();
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    showRetry(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                            startActivity(getIntent());
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<InformationDetails> call, Throwable t) {
                showRetry(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        startActivity(getIntent());
                    }
                });
            }
        });
    }

    //We get YouTube VideoID from the URL which look like "https://www.youtube.com/watch?v=6tVW_" in this case 6tVW_ is the id
    public String extractYoutubeId(String url) throws MalformedURLException {
        // A lookbehind requires one of the listed prefixes, such as watch?v=, /videos/, embed/,
        // youtu.be/, /v/, /e/ or their percent-encoded forms. The id is then every character up to
        // #, &, ? or a newline, so a URL ending in watch?v=abc&t=5 gives abc.
        String regex = "(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|\\/e\\/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|embed%2F|youtu.be%2F|%2Fv%2F)[^#\\&\\?\\n]*";

        Pattern compiledPattern = Pattern.compile(regex);
        Matcher matcher = compiledPattern.matcher(url);

        // find takes the first match only, so a later prefix in the same URL is ignored.
        if (matcher.find()) {
            return matcher.group();
        }
        // With no match the result is a single space, not null or an empty string.
        return " ";
    }

    private void initPlayer(final String videoId) {
        // Initializing video player with developer key
        showProgress();
        // Initialization is asynchronous: youTubePlayer and the full-screen listener exist only
        // after the success callback.
        youTubePlayerFragment.initialize(API_KEY, new YouTubePlayer.OnInitializedListener() {

            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer player, boolean wasRestored) {
                youTubePlayer = player;
                hideProgress();
                // A player restored from saved state keeps its video and is not loaded again.
                if (!wasRestored) {
                    // Cue the 1st video
                    player.loadVideo(videoId);
                    player.cueVideo(videoId);
                    player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                }
                player.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                    @Override
                    public void onFullscreen(boolean isFullscreen) {
                        // Records each full-screen change so that the back button can leave full
                        // screen first.
                        fullScreen = isFullscreen;

                    }
                });
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider,
                                                YouTubeInitializationResult youTubeInitializationResult) {
                // YouTube error
                String errorMessage = getString(R.string.failure_to_load);
                // The toast uses the application context, not the activity.
                Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
            }
        });

    }

    @OnClick(R.id.info_details_image)
    public void onViewClicked() {
        // imageURL is null here if the entry showed a video rather than an image.
        new PhotoFullPopupWindow(this, infoImageView, null, imageURL);
    }

    @Override
    public void onBackPressed() {
        // fullScreen only becomes true through the player's listener, so youTubePlayer is non-null
        // on this branch.
        if (fullScreen) {
            youTubePlayer.setFullscreen(false);
            hideProgress();
        } else
            super.onBackPressed();

    }
}
