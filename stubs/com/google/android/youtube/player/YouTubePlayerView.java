/*
 * Stand-in for the YouTube Android Player API: no video service is reachable, so the player
 * initializes at once (reported later on the main looper, as the real service does) and shows in
 * its view which video is cued and from which second.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private final TextView screen;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        screen = new TextView(context);
        screen.setTextColor(Color.WHITE);
        screen.setGravity(Gravity.CENTER);
        addView(screen, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerView.this, new Player(), false);
            }
        });
    }

    private class Player implements YouTubePlayer {
        private PlayerStateChangeListener listener;
        private boolean released;

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public void cueVideo(String videoId) {
            cueVideo(videoId, 0);
        }

        @Override
        public void cueVideo(final String videoId, int timeMillis) {
            if (released) {
                throw new IllegalStateException("This YouTubePlayer has been released");
            }
            // Instead of a video the view shows text, so 15000 ms reads "@ 15 s".
            screen.setText(videoId + " @ " + timeMillis / 1000 + " s");
            if (listener != null) {
                listener.onLoading();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null && !released) {
                            listener.onLoaded(videoId);
                        }
                    }
                });
            }
        }

        @Override
        public void release() {
            released = true;
        }
    }
}
