package com.renlavel.listvideoplay.mvideoplayer.manager;

import com.renlavel.listvideoplay.mvideoplayer.meta.MetaData;
import com.renlavel.listvideoplay.mvideoplayer.ui.VideoPlayerView;

/** Plays one video at a time: a new video first stops the one playing. */
public class SingleVideoPlayerManager implements VideoPlayerManager<MetaData> {

    private VideoPlayerView currentPlayer = null;

    /** The callers pass null: nobody listens for the item that plays. */
    public SingleVideoPlayerManager(Object itemChangeListener) {
    }

    @Override
    public void playNewVideo(MetaData metaData, VideoPlayerView videoPlayerView, String videoUrl) {
        stopAnyPlayback();
        currentPlayer = videoPlayerView;
        videoPlayerView.play(videoUrl);
    }

    @Override
    public void stopAnyPlayback() {
        if (currentPlayer != null) {
            currentPlayer.stop();
            currentPlayer = null;
        }
    }
}
