package com.renlavel.listvideoplay.mvideoplayer.manager;

import com.renlavel.listvideoplay.mvideoplayer.meta.MetaData;
import com.renlavel.listvideoplay.mvideoplayer.ui.VideoPlayerView;

/** Plays one video at a time: a new video first stops the one playing. */
public class SingleVideoPlayerManager implements VideoPlayerManager<MetaData> {

    /** Told which item plays after each playNewVideo. */
    public interface PlayerItemChangeListener {
        void onPlayerItemChanged(MetaData currentItemMetaData);
    }

    private final PlayerItemChangeListener listener;
    private VideoPlayerView currentPlayer = null;

    public SingleVideoPlayerManager(PlayerItemChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void playNewVideo(MetaData metaData, VideoPlayerView videoPlayerView, String videoUrl) {
        stopAnyPlayback();
        currentPlayer = videoPlayerView;
        videoPlayerView.play(videoUrl);
        if (listener != null) {
            listener.onPlayerItemChanged(metaData);
        }
    }

    @Override
    public void stopAnyPlayback() {
        if (currentPlayer != null) {
            currentPlayer.stop();
            currentPlayer = null;
        }
    }
}
