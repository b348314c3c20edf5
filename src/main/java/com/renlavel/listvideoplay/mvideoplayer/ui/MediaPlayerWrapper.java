/*
 * Wraps a single MediaPlayer for one URL. The constructor connects every MediaPlayer callback to
 * the listener, attaches the surface and data source, and starts asynchronous preparation. The
 * prepared flag is set when preparation finishes and cleared on error. It guards every control and
 * query method, so nothing reaches the player before it is ready or after it has failed. The
 * owning view swaps the surface when its texture changes and releases the wrapper.
 */
package com.renlavel.listvideoplay.mvideoplayer.ui;

import android.media.MediaPlayer;
import android.view.Surface;

/**
 * One MediaPlayer playing one URL. It is made on the main thread, so MediaPlayer calls its
 * listeners there, and they are passed on to a MainThreadMediaPlayerListener. The video starts as
 * soon as it is prepared.
 */
public class MediaPlayerWrapper {

    /**
     * Most methods mirror one MediaPlayer callback set up below. onVideoStoppedMainThread has no
     * counterpart here and is never raised by this class.
     */
    public interface MainThreadMediaPlayerListener {
        void onVideoSizeChangedMainThread(int width, int height);

        void onVideoPreparedMainThread();

        void onVideoCompletionMainThread();

        void onErrorMainThread(int what, int extra);

        void onBufferingUpdateMainThread(int percent);

        void onVideoStoppedMainThread();

        void onInfoMainThread(int what);
    }

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * While this is false, start, pause and seek do nothing, and the getters return 0 or false.
     */
    private boolean prepared = false;

    MediaPlayerWrapper(String url, Surface surface, final MainThreadMediaPlayerListener listener) throws Exception {
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // This is set before start() and before the listener runs, so a listener that asks
                // for duration or position in onVideoPrepared already gets real values.
                prepared = true;
                mp.start();
                listener.onVideoPreparedMainThread();
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                listener.onVideoSizeChangedMainThread(width, height);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onVideoCompletionMainThread();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // This is cleared so that later start, pause, seek and query calls skip a player
                // that has failed.
                prepared = false;
                listener.onErrorMainThread(what, extra);
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener as well.
                return true;
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                listener.onBufferingUpdateMainThread(percent);
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                listener.onInfoMainThread(what);
                // Returning true marks the info as handled; only the what code is passed on, and
                // extra is dropped.
                return true;
            }
        });
        // The surface may be null if the view's texture is not ready yet; setSurface attaches one
        // later.
        mediaPlayer.setSurface(surface);
        mediaPlayer.setDataSource(url);
        // This returns at once, and the result comes later through onPrepared or onError. Before
        // that, setDataSource can throw, and the constructor passes that exception to its caller.
        mediaPlayer.prepareAsync();
    }

    void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    void release() {
        // This does not reset prepared; VideoPlayerView sets its reference to null right after
        // calling it.
        mediaPlayer.release();
    }

    public void start() {
        if (prepared) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (prepared) {
            mediaPlayer.pause();
        }
    }

    public int getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public void seekToPosition(int position) {
        if (prepared) {
            mediaPlayer.seekTo(position);
        }
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }
}
