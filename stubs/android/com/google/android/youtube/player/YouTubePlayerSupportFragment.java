/*
 * Stand-in for the YouTube Android Player API's YouTubePlayerSupportFragment: a support Fragment
 * whose view is a dark box naming the cued video (nothing is streamed). initialize() calls
 * onInitializationSuccess at once with the fragment's player; getCuedVideoId() tells which video
 * the player was last given (by cueVideo or loadVideo).
 */
package com.google.android.youtube.player;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    private final Player player = new Player();
    private TextView screen;

    public YouTubePlayerSupportFragment() {
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // The listener is called synchronously and the developer key is ignored; the real fragment
        // connects to the YouTube service first and reports the outcome later, through
        // onInitializationFailure when it cannot initialise.
        listener.onInitializationSuccess(this, player, false);
    }

    /**
     * The id of the video last cued or loaded, or null.
     */
    public String getCuedVideoId() {
        return player.videoId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screen = new TextView(inflater.getContext());
        screen.setBackgroundColor(Color.BLACK);
        screen.setTextColor(Color.WHITE);
        screen.setGravity(Gravity.CENTER);
        showVideo();
        return screen;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        screen = null;
    }

    private void showVideo() {
        if (screen != null) {
            screen.setText(player.videoId == null ? "" : "\u25B6 " + player.videoId);
        }
    }

    private final class Player implements YouTubePlayer {

        private String videoId;
        private boolean fullscreen;
        private PlayerStyle style = PlayerStyle.DEFAULT;
        private OnFullscreenListener fullscreenListener;
        private PlayerStateChangeListener stateListener;

        @Override
        public void cueVideo(String videoId) {
            this.videoId = videoId;
            showVideo();
            if (stateListener != null) {
                stateListener.onLoading();
                stateListener.onLoaded(videoId);
            }
        }

        @Override
        public void loadVideo(String videoId) {
            // loadVideo does no more than cueVideo here, while the real player also starts playing
            // the video.
            cueVideo(videoId);
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
            this.style = style;
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            if (this.fullscreen == fullscreen) {
                return;
            }
            this.fullscreen = fullscreen;
            if (fullscreenListener != null) {
                fullscreenListener.onFullscreen(fullscreen);
            }
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            fullscreenListener = listener;
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            stateListener = listener;
        }
    }
}
