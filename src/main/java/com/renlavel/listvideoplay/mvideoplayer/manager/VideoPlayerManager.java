/*
 * Declares the two calls a manager offers: start a video in a given view at a URL, and stop
 * whatever is playing.
 */
package com.renlavel.listvideoplay.mvideoplayer.manager;

import com.renlavel.listvideoplay.mvideoplayer.meta.MetaData;
import com.renlavel.listvideoplay.mvideoplayer.ui.VideoPlayerView;

/** Plays list videos in player views. */
public interface VideoPlayerManager<T extends MetaData> {

    void playNewVideo(T metaData, VideoPlayerView videoPlayerView, String videoUrl);

    void stopAnyPlayback();
}
