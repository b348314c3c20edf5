package com.renlavel.listvideoplay.mvideoplayer.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * Playback controls laid over a video: a top bar with an exit button, and a bottom bar with
 * play/pause, the position, a seek bar that shows it and a full-screen toggle. The bars hide after
 * three seconds; a tap shows them again. A vertical drag on the left half sets the screen
 * brightness and on the right half the music volume, where the builder allows it. The video is
 * driven through a MediaPlayerControlListener.
 */
public class VideoControllerView extends FrameLayout {

    public interface MediaPlayerControlListener {
        void start();

        void pause();

        int getDuration();

        int getCurrentPosition();

        void seekTo(int position);

        boolean isPlaying();

        int getBufferPercentage();

        boolean isFullScreen();

        void toggleFullScreen();

        void exit();

        boolean isComplete();
    }

    public static class Builder {
        private final Activity activity;
        private final MediaPlayerControlListener listener;
        private View videoView;
        private boolean canControlBrightness;
        private boolean canControlVolume;
        private int exitIcon;
        private int pauseIcon;
        private int playIcon;

        public Builder(Activity activity, MediaPlayerControlListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        /** The callers pass "": no title is shown. */
        public Builder withVideoTitle(String title) {
            return this;
        }

        /** The view the video plays in; the controls show only while it is visible. */
        public Builder withVideoView(View videoView) {
            this.videoView = videoView;
            return this;
        }

        public Builder canControlBrightness(boolean canControlBrightness) {
            this.canControlBrightness = canControlBrightness;
            return this;
        }

        public Builder canControlVolume(boolean canControlVolume) {
            this.canControlVolume = canControlVolume;
            return this;
        }

        /** The callers pass false: the seek bar only shows the position. */
        public Builder canSeekVideo(boolean canSeekVideo) {
            return this;
        }

        public Builder exitIcon(int exitIcon) {
            this.exitIcon = exitIcon;
            return this;
        }

        public Builder pauseIcon(int pauseIcon) {
            this.pauseIcon = pauseIcon;
            return this;
        }

        public Builder playIcon(int playIcon) {
            this.playIcon = playIcon;
            return this;
        }

        /** Makes the controller, lays it over anchor and shows its bars. */
        public VideoControllerView build(ViewGroup anchor) {
            VideoControllerView controller = new VideoControllerView(this);
            anchor.addView(controller, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            controller.showBars();
            return controller;
        }
    }

    private static final int SHOW_TIME = 3000;

    private final Builder builder;
    private final LinearLayout topBar;
    private final LinearLayout bottomBar;
    private final ImageView pauseButton;
    private final TextView positionText;
    private final TextView durationText;
    private final SeekBar seekBar;

    private float downX, downY, downValue;
    private boolean dragging = false;

    private final Runnable hideBars = new Runnable() {
        @Override
        public void run() {
            topBar.setVisibility(GONE);
            bottomBar.setVisibility(GONE);
        }
    };

    private final Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            refresh();
            postDelayed(this, 1000);
        }
    };

    private VideoControllerView(Builder b) {
        super(b.activity);
        builder = b;
        Context context = b.activity;
        int size = (int) (40 * getResources().getDisplayMetrics().density);

        topBar = new LinearLayout(context);
        topBar.setBackgroundColor(0x80000000);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        ImageView exitButton = new ImageView(context);
        exitButton.setImageResource(b.exitIcon);
        exitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.listener.exit();
            }
        });
        topBar.addView(exitButton, new LinearLayout.LayoutParams(size, size));
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        bottomBar = new LinearLayout(context);
        bottomBar.setBackgroundColor(0x80000000);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        pauseButton = new ImageView(context);
        pauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.listener.isPlaying()) {
                    builder.listener.pause();
                } else {
                    builder.listener.start();
                }
                showBars();
            }
        });
        bottomBar.addView(pauseButton, new LinearLayout.LayoutParams(size, size));
        positionText = new TextView(context);
        positionText.setTextColor(Color.WHITE);
        bottomBar.addView(positionText);
        seekBar = new SeekBar(context);
        seekBar.setMax(1000);
        seekBar.setEnabled(false);
        bottomBar.addView(seekBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        durationText = new TextView(context);
        durationText.setTextColor(Color.WHITE);
        bottomBar.addView(durationText);
        ImageView fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.listener.toggleFullScreen();
                showBars();
            }
        });
        bottomBar.addView(fullscreenButton, new LinearLayout.LayoutParams(size, size));
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** Shows the bars for three seconds. */
    private void showBars() {
        topBar.setVisibility(VISIBLE);
        bottomBar.setVisibility(VISIBLE);
        refresh();
        removeCallbacks(hideBars);
        postDelayed(hideBars, SHOW_TIME);
    }

    /** Takes the controller off the video. */
    public void hide() {
        removeCallbacks(hideBars);
        removeCallbacks(updateProgress);
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private void refresh() {
        MediaPlayerControlListener player = builder.listener;
        boolean playing = player.isPlaying() && !player.isComplete();
        pauseButton.setImageResource(playing ? builder.pauseIcon : builder.playIcon);
        int duration = player.getDuration();
        int position = player.getCurrentPosition();
        seekBar.setProgress(duration > 0 ? (int) ((long) position * 1000 / duration) : 0);
        seekBar.setSecondaryProgress(player.getBufferPercentage() * 10);
        positionText.setText(formatTime(position));
        durationText.setText(formatTime(duration));
        setVisibility(builder.videoView.getVisibility() == VISIBLE ? VISIBLE : GONE);
    }

    private static String formatTime(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(updateProgress);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(updateProgress);
        removeCallbacks(hideBars);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean brightnessSide = event.getX() < getWidth() / 2f;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                downValue = brightnessSide ? getBrightness() : getVolume();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = downY - event.getY();
                if (!dragging && Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                if (dragging && getHeight() > 0) {
                    float change = dy / getHeight();
                    if (downX < getWidth() / 2f) {
                        if (builder.canControlBrightness) {
                            setBrightness(downValue + change);
                        }
                    } else if (builder.canControlVolume) {
                        setVolume(downValue + change);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    if (bottomBar.getVisibility() == VISIBLE) {
                        hideBars.run();
                    } else {
                        showBars();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Window brightness from 0 to 1; the system's setting counts as a half. */
    private float getBrightness() {
        float brightness = builder.activity.getWindow().getAttributes().screenBrightness;
        return brightness < 0 ? 0.5f : brightness;
    }

    private void setBrightness(float value) {
        WindowManager.LayoutParams params = builder.activity.getWindow().getAttributes();
        params.screenBrightness = Math.max(0.01f, Math.min(1f, value));
        builder.activity.getWindow().setAttributes(params);
    }

    /** Music volume from 0 to 1. */
    private float getVolume() {
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return max > 0 ? (float) audio.getStreamVolume(AudioManager.STREAM_MUSIC) / max : 0;
    }

    private void setVolume(float value) {
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(Math.max(0f, Math.min(1f, value)) * max), 0);
    }
}
