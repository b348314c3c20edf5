package com.renlavel.listvideoplay.mvideoplayer.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.util.ArrayList;

/**
 * The view a video plays in, for the feed's list videos and for VJzvd. play(url) starts a new
 * MediaPlayerWrapper, stop() ends it and drops the listeners added since. The picture is fitted
 * inside the view.
 */
public class VideoPlayerView extends TextureView implements TextureView.SurfaceTextureListener {

    private final ArrayList<MediaPlayerWrapper.MainThreadMediaPlayerListener> listeners = new ArrayList<MediaPlayerWrapper.MainThreadMediaPlayerListener>();
    private MediaPlayerWrapper mediaPlayer = null;
    private Surface surface = null;
    private int videoWidth = 0;
    private int videoHeight = 0;

    /** Passes each player event on to the listeners added so far. */
    private final MediaPlayerWrapper.MainThreadMediaPlayerListener dispatcher = new MediaPlayerWrapper.MainThreadMediaPlayerListener() {
        @Override
        public void onVideoSizeChangedMainThread(int width, int height) {
            videoWidth = width;
            videoHeight = height;
            fitVideo();
            for (MediaPlayerWrapper.MainThreadMediaPlayerListener l : listeners) {
                l.onVideoSizeChangedMainThread(width, height);
            }
        }

        @Override
        public void onVideoPreparedMainThread() {
            for (MediaPlayerWrapper.MainThreadMediaPlayerListener l : listeners) {
                l.onVideoPreparedMainThread();
            }
        }

        @Override
        public void onVideoCompletionMainThread() {
            for (MediaPlayerWrapper.MainThreadMediaPlayerListener l : listeners) {
                l.onVideoCompletionMainThread();
            }
        }

        @Override
        public void onErrorMainThread(int what, int extra) {
            for (MediaPlayerWrapper.MainThreadMediaPlayerListener l : listeners) {
                l.onErrorMainThread(what, extra);
            }
        }

        @Override
        public void onBufferingUpdateMainThread(int percent) {
            for (MediaPlayerWrapper.MainThreadMediaPlayerListener l : listeners) {
                l.onBufferingUpdateMainThread(percent);
            }
        }

        @Override
        public void onVideoStoppedMainThread() {
            for (MediaPlayerWrapper.MainThreadMediaPlayerListener l : listeners) {
                l.onVideoStoppedMainThread();
            }
        }

        @Override
        public void onInfoMainThread(int what) {
            for (MediaPlayerWrapper.MainThreadMediaPlayerListener l : listeners) {
                l.onInfoMainThread(what);
            }
        }
    };

    public VideoPlayerView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    /** The player of the current video, or null when none plays. */
    public MediaPlayerWrapper getMediaPlayer() {
        return mediaPlayer;
    }

    public void addMediaPlayerListener(MediaPlayerWrapper.MainThreadMediaPlayerListener listener) {
        listeners.add(listener);
    }

    /** Stops what plays here and starts the video at url. */
    public void play(String url) {
        stop();
        try {
            mediaPlayer = new MediaPlayerWrapper(url, surface, dispatcher);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Ends the current video, tells the listeners and forgets them. */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            dispatcher.onVideoStoppedMainThread();
        }
        listeners.clear();
    }

    private void fitVideo() {
        if (videoWidth <= 0 || videoHeight <= 0 || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        float scale = Math.min((float) getWidth() / videoWidth, (float) getHeight() / videoHeight);
        Matrix matrix = new Matrix();
        // the texture is stretched over the view; scale it back to the video's aspect
        matrix.setScale(videoWidth * scale / getWidth(), videoHeight * scale / getHeight(), getWidth() / 2f, getHeight() / 2f);
        setTransform(matrix);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
        fitVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        fitVideo();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // Moving a VJzvd to or from full screen destroys its texture; playback goes on and the
        // picture comes back with the next texture.
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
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
