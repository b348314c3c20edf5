package com.renlavel.android.gms.games.ui.jzvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A video player view over Android's MediaPlayer. Only one player plays at a time: starting one
 * resets the one in CURRENT_JZVD. A tap pauses or resumes; clickFullscreen moves the view over the
 * whole activity window and back.
 */
public class VJzvd extends FrameLayout implements TextureView.SurfaceTextureListener {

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
    public MediaPlayer mediaInterface = null;

    protected String url = "";
    protected String title = "";
    protected TextureView textureView;
    private Surface surface = null;
    private int videoWidth = 0;
    private int videoHeight = 0;

    private ViewGroup normalParent = null;
    private int normalIndex = 0;
    private ViewGroup.LayoutParams normalParams = null;
    private int normalRequestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    public VJzvd(Context context) {
        super(context);
        init();
    }

    public VJzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTap();
            }
        });
    }

    /** Sets the source. A different URL stops what this player is playing. */
    public void setUp(String url, String title) {
        String newUrl = url == null ? "" : url;
        if (!newUrl.equals(this.url) && state != STATE_NORMAL) {
            reset();
        }
        this.url = newUrl;
        this.title = title == null ? "" : title;
        onStateChanged();
    }

    public void startVideo() {
        if (CURRENT_JZVD != null && CURRENT_JZVD != this) {
            CURRENT_JZVD.reset();
        }
        releasePlayer();
        CURRENT_JZVD = this;
        state = STATE_PREPARING;
        onStateChanged();
        try {
            mediaInterface = new MediaPlayer();
            mediaInterface.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    state = STATE_PLAYING;
                    onStateChanged();
                }
            });
            mediaInterface.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    state = STATE_COMPLETE;
                    onStateChanged();
                }
            });
            mediaInterface.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    videoWidth = width;
                    videoHeight = height;
                    fitVideo();
                }
            });
            mediaInterface.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    onStateError();
                    return true;
                }
            });
            if (surface != null) {
                mediaInterface.setSurface(surface);
            }
            mediaInterface.setDataSource(url);
            mediaInterface.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            onStateError();
        }
    }

    /** Marks the player paused; the caller has paused mediaInterface. */
    public void onStatePause() {
        state = STATE_PAUSE;
        onStateChanged();
    }

    /** Scales the picture, which the texture stretches over the view, back to the video's aspect. */
    private void fitVideo() {
        int w = textureView.getWidth();
        int h = textureView.getHeight();
        if (videoWidth <= 0 || videoHeight <= 0 || w <= 0 || h <= 0) {
            return;
        }
        float scale = Math.min((float) w / videoWidth, (float) h / videoHeight);
        Matrix matrix = new Matrix();
        matrix.setScale(videoWidth * scale / w, videoHeight * scale / h, w / 2f, h / 2f);
        textureView.setTransform(matrix);
    }

    private void onStateError() {
        releasePlayer();
        state = STATE_ERROR;
        onStateChanged();
    }

    /** Stops playback, leaves full screen and returns to the state before startVideo. */
    public void reset() {
        if (screen == SCREEN_FULLSCREEN) {
            clickFullscreen();
        }
        releasePlayer();
        state = STATE_NORMAL;
        if (CURRENT_JZVD == this) {
            CURRENT_JZVD = null;
        }
        onStateChanged();
    }

    private void releasePlayer() {
        if (mediaInterface != null) {
            try {
                mediaInterface.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaInterface = null;
        }
    }

    protected void onTap() {
        try {
            if (state == STATE_PLAYING) {
                mediaInterface.pause();
                onStatePause();
            } else if (state == STATE_PAUSE) {
                mediaInterface.start();
                state = STATE_PLAYING;
                onStateChanged();
            } else if (state != STATE_PREPARING && !url.equals("")) {
                startVideo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Enters or leaves full screen: the view moves over the activity's window and back. */
    public void clickFullscreen() {
        Activity activity = findActivity(getContext());
        if (activity == null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (screen == SCREEN_FULLSCREEN) {
            decor.removeView(this);
            if (normalParent != null) {
                normalParent.addView(this, Math.min(normalIndex, normalParent.getChildCount()), normalParams);
            }
            normalParent = null;
            activity.setRequestedOrientation(normalRequestedOrientation);
            screen = SCREEN_NORMAL;
        } else {
            normalParent = (ViewGroup) getParent();
            if (normalParent != null) {
                normalIndex = normalParent.indexOfChild(this);
                normalParams = getLayoutParams();
                normalParent.removeView(this);
            }
            decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            normalRequestedOrientation = activity.getRequestedOrientation();
            if (activityOrientation != FULLSCREEN_ORIENTATION) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
            screen = SCREEN_FULLSCREEN;
        }
        onStateChanged();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Called after every change of state or screen, for subclasses that show controls. */
    protected void onStateChanged() {
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (mediaInterface != null) {
            mediaInterface.setSurface(surface);
        }
        fitVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        fitVideo();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // Moving the view to or from full screen destroys its texture; playback goes on and the
        // picture comes back with the next texture.
        if (mediaInterface != null) {
            mediaInterface.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
