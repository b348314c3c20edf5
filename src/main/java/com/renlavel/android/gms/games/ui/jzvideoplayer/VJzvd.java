package com.renlavel.android.gms.games.ui.jzvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renlavel.listvideoplay.mvideoplayer.ui.MediaPlayerWrapper;
import com.renlavel.listvideoplay.mvideoplayer.ui.VideoPlayerView;

/**
 * A video player view; the video plays in a VideoPlayerView. Only one player plays at a time:
 * starting one resets the one in CURRENT_JZVD. A tap pauses or resumes; clickFullscreen moves the
 * view over the whole activity window and back.
 */
public class VJzvd extends FrameLayout implements MediaPlayerWrapper.MainThreadMediaPlayerListener {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 5;
    public static final int STATE_PAUSE = 6;
    public static final int STATE_COMPLETE = 7;
    public static final int STATE_ERROR = 8;

    public static final int SCREEN_NORMAL = 0;
    public static final int SCREEN_FULLSCREEN = 1;

    /** Values of activityOrientation: the hosting activity is shown in landscape or in portrait. */
    public static int FULLSCREEN_ORIENTATION = 1;
    public static int NORMAL_ORIENTATION = 0;
    /** Set by the hosting screens; in landscape full screen needs no rotation. */
    public static int activityOrientation = NORMAL_ORIENTATION;

    /** The player that plays or last played. */
    public static VJzvd CURRENT_JZVD = null;

    public int state = STATE_NORMAL;
    public int screen = SCREEN_NORMAL;
    public MediaPlayerWrapper mediaInterface = null;

    private String url;
    private final VideoPlayerView videoView;

    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;
    private int normalRequestedOrientation;

    public VJzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoPlayerView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTap();
            }
        });
    }

    /** Sets the source; the callers pass an empty title, and none is shown. */
    public void setUp(String url, String title) {
        this.url = url;
    }

    public void startVideo() {
        if (CURRENT_JZVD != null && CURRENT_JZVD != this) {
            CURRENT_JZVD.reset();
        }
        CURRENT_JZVD = this;
        state = STATE_PREPARING;
        onStateChanged();
        videoView.play(url);
        videoView.addMediaPlayerListener(this);
        mediaInterface = videoView.getMediaPlayer();
        if (mediaInterface == null) {
            onErrorMainThread(0, 0);
        }
    }

    /** Marks the player paused; the caller has paused mediaInterface. */
    public void onStatePause() {
        state = STATE_PAUSE;
        onStateChanged();
    }

    /** Stops playback, leaves full screen and returns to the state before startVideo. */
    public void reset() {
        if (screen == SCREEN_FULLSCREEN) {
            clickFullscreen();
        }
        videoView.stop();
        mediaInterface = null;
        state = STATE_NORMAL;
        if (CURRENT_JZVD == this) {
            CURRENT_JZVD = null;
        }
        onStateChanged();
    }

    private void onTap() {
        if (state == STATE_PLAYING) {
            mediaInterface.pause();
            onStatePause();
        } else if (state == STATE_PAUSE) {
            mediaInterface.start();
            state = STATE_PLAYING;
            onStateChanged();
        } else if (state != STATE_PREPARING) {
            startVideo();
        }
    }

    /** Enters or leaves full screen: the view moves over the activity's window and back. */
    public void clickFullscreen() {
        Activity activity = (Activity) getContext();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (screen == SCREEN_FULLSCREEN) {
            decor.removeView(this);
            normalParent.addView(this, normalIndex, normalParams);
            activity.setRequestedOrientation(normalRequestedOrientation);
            screen = SCREEN_NORMAL;
        } else {
            normalParent = (ViewGroup) getParent();
            normalIndex = normalParent.indexOfChild(this);
            normalParams = getLayoutParams();
            normalParent.removeView(this);
            decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            normalRequestedOrientation = activity.getRequestedOrientation();
            if (activityOrientation != FULLSCREEN_ORIENTATION) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
            screen = SCREEN_FULLSCREEN;
        }
        onStateChanged();
    }

    /** Called after every change of state or screen, for subclasses that show controls. */
    protected void onStateChanged() {
    }

    @Override
    public void onVideoPreparedMainThread() {
        state = STATE_PLAYING;
        onStateChanged();
    }

    @Override
    public void onVideoCompletionMainThread() {
        state = STATE_COMPLETE;
        onStateChanged();
    }

    /** The player stays until the next startVideo or reset releases it. */
    @Override
    public void onErrorMainThread(int what, int extra) {
        state = STATE_ERROR;
        onStateChanged();
    }

    @Override
    public void onVideoSizeChangedMainThread(int width, int height) {
    }

    @Override
    public void onBufferingUpdateMainThread(int percent) {
    }

    @Override
    public void onVideoStoppedMainThread() {
    }

    @Override
    public void onInfoMainThread(int what) {
    }
}
