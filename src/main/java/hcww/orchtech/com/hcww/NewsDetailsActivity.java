/*
 * Shows one news item fetched by id. onCreate picks a language code from the locale, reads the
 * "ID" extra and calls getResponse. That callback fills in the title, the HTML body and the date,
 * then shows either an image or an embedded YouTube video. For a video, extractYoutubeId pulls the
 * id out of the URL and initPlayer loads it into the player fragment. The player's fullscreen
 * state is kept in fullScreen so that onBackPressed can leave fullscreen first. onStart restarts
 * the screen when the stored language no longer matches the one used to load it. A failed request
 * offers a retry that relaunches the same intent.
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

import hcww.orchtech.com.hcww.pojo.NewsDetails;
import hcww.orchtech.com.hcww.system.App;
import hcww.orchtech.com.hcww.system.MyPreferenceManager;
import hcww.orchtech.com.hcww.system.Restapi;
import hcww.orchtech.com.hcww.utils.Helpers;
import hcww.orchtech.com.hcww.utils.openPhoto.PhotoFullPopupWindow;

import java.net.MalformedURLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class NewsDetailsActivity extends BaseActivity {

    public static final String API_KEY = "YOUR_YOUTUBE_API_KEY";

    /**
     * Set only when the player initializes successfully; null until then.
     */
    public YouTubePlayer youTubePlayer;
    private String videoId;
    @BindView(R.id.news_details_image)
    public ImageView newsImageView;
    @BindView(R.id.news_details_title)
    public TextView newsDetailsTitle;
    @BindView(R.id.news_details_body)
    public TextView newsDetailsBody;
    @BindView(R.id.news_details_date)
    public TextView newsDetailsDate;
    @BindView(R.id.news_details_video_frame)
    public FrameLayout newsVideoFrame;
    YouTubePlayerSupportFragment youTubePlayerFragment;
    /**
     * 1 for English and 2 otherwise; sent to getNewsById.
     */
    private int lang;
    /**
     * Either "en" or "ar"; onStart compares it with the stored language preference.
     */
    private String displayLang;
    Retrofit retrofit;
    long id;
    /**
     * Null until a request succeeds, so tapping the image before then does nothing.
     */
    private NewsDetails newsDetails;

    @OnClick(R.id.news_details_image) void onViewClicked(View view) {
        if (newsDetails!=null){
            // Opens a full-size view of the news image URL, anchored to the clicked view.
            new PhotoFullPopupWindow(this, view, null, newsDetails.getImageUrl());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this).unbind();
    }

    /**
     * Written by the player's fullscreen listener and read by onBackPressed.
     */
    boolean fullScreen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
        retrofit = ((App) getApplication()).getNetComponent().getRetrofit();
        // The fragment is looked up from the layout set just above; initPlayer relies on it being
        // non-null.
        youTubePlayerFragment = (YouTubePlayerSupportFragment) getSupportFragmentManager().findFragmentById(R.id.news_details_video);
        ButterKnife.bind(this);

        Locale locale = this.getResources().getConfiguration().locale;
        Log.e("current", locale.getDisplayLanguage());

        // Compares language display names, so only an English locale counts as English. For
        // example, a French locale yields "French", which differs from "English", so lang becomes
        // 2 and displayLang becomes "ar".
        if (locale.getDisplayLanguage().equals(Locale.ENGLISH.getDisplayLanguage())) {
            lang = 1;
            displayLang = "en";
        }
        else {
            lang = 2;
            displayLang = "ar";
        }

        Bundle extras = getIntent().getExtras();
        // The extras bundle must be present; getLong returns 0 when the "ID" key is absent.
        id = extras.getLong("ID");


        toolbarText.setText(getString(R.string.news_title));
        registerBtn.setVisibility(View.GONE);
        logoImg.setVisibility(View.GONE);

        // The request starts only after the toolbar has been set up.
        getResponse();
    }

    private void getResponse() {
        showProgress();
        Restapi service = retrofit.create(Restapi.class);
        Call<NewsDetails> call = service.getNewsById(lang, id);
        call.enqueue(new Callback<NewsDetails>() {
            @Override
            public void onResponse(Call<NewsDetails> call, Response<NewsDetails> response) {
                // Views are unbound once the screen is destroyed; a late answer has nowhere to go.
                if (newsDetailsTitle == null) return;
                // Progress is hidden on every response, whether or not it succeeded.
                hideProgress();
                if (response.isSuccessful()) {
                    newsDetails = response.body();
                    // A null title leaves the title view unchanged.
                    if (response.body().getTitle()!=null) {
                        newsDetailsTitle.setText(response.body().getTitle());
                    }

                    Helpers.setTextWithHTMLView(newsDetailsBody, response.body().getBody());

                    // Parses the server's publish timestamp and rewrites it as day-month-year with
                    // English digits. A parse failure is only logged and leaves the date view as
                    // it was.
                    SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    try {
                        Date publishDate = sdf.parse(response.body().getPublishDate());
                        String DateToStr = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(publishDate);
                        newsDetailsDate.setText(DateToStr);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                   // When there is no video, the image is shown only if an image URL exists;
                   // otherwise neither view changes.
                   if (!response.body().getShowVideo()){
                       if (response.body().getImageUrl()!=null){
                           newsVideoFrame.setVisibility(View.GONE);
                           newsImageView.setVisibility(View.VISIBLE);
                           hideProgress();

                           glideImage(newsImageView, response.body().getImageUrl());
                       }
                   }
                    else if (response.body().getShowVideo() && response.body().getVideoUrl() != null && URLUtil.isValidUrl(response.body().getVideoUrl()) ) {
                        try {
                            videoId = extractYoutubeId(response.body().getVideoUrl());
                            newsVideoFrame.setVisibility(View.VISIBLE);
                            newsImageView.setVisibility(View.GONE);
                            // The player is initialized after its frame is made visible.
                            initPlayer(videoId);
                            hideProgress();
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<NewsDetails> call, Throwable t) {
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

    public String extractYoutubeId(String url) throws MalformedURLException {
        // A lookbehind accepts any of several URL prefixes (watch?v=, /videos/, embed/, youtu.be/,
        // /v/, /e/ and their percent-encoded forms); the match then takes every character up to #,
        // &, ? or a newline. For example, text ending in "watch?v=abc123&t=5" yields "abc123".
        String pattern = "(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|\\/e\\/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|embed%2F|youtu.be%2F|%2Fv%2F)[^#\\&\\?\\n]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(url);

        // find returns the first match anywhere in the string, so the URL need not start with a
        // prefix.
        if(matcher.find()){
            return matcher.group();
        }
        else {
            // When nothing matches, the method returns a single space rather than null, and
            // initPlayer receives that string.
            return " ";
        }
    }

    private void initPlayer(final String videoId) {
        // Progress is shown again and is hidden when initialization succeeds.
        showProgress();
        youTubePlayerFragment.initialize(API_KEY, new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer,
                                                boolean wasRestored) {
                NewsDetailsActivity.this.youTubePlayer = youTubePlayer;
                hideProgress();
                // The flag means the player was restored. A new video is loaded and cued only for
                // a fresh player, so a restored player keeps its current video.
                if (!wasRestored){
                    youTubePlayer.loadVideo(videoId);
                    youTubePlayer.cueVideo(videoId);
                    youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                }

                // This listener keeps fullScreen in step with the player so the back button can
                // react to it.
                youTubePlayer.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                    @Override
                    public void onFullscreen(boolean isFullscreen) {
                        fullScreen = isFullscreen;
                    }
                });
            }
            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider,
                                                YouTubeInitializationResult youTubeInitializationResult) {
                Toast.makeText(getApplicationContext(), getString(R.string.failure_to_load), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, back only exits fullscreen. youTubePlayer is non-null here because
        // fullScreen becomes true only through the listener, which is registered after the player
        // is stored.
        if (fullScreen) {
            youTubePlayer.setFullscreen(false);
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        String language = MyPreferenceManager.init(this).getLang();

        // displayLang is always set by onCreate before onStart runs. When the stored language
        // differs, the activity finishes and restarts with the same intent and ID, so the item is
        // reloaded in the new language.
        if (!displayLang.equals(language)){
            finish();
            startActivity(getIntent());
        }
    }
}
