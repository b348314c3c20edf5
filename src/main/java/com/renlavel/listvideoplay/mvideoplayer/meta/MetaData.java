package com.renlavel.listvideoplay.mvideoplayer.meta;

/** What a video player manager knows about the list item that plays. */
public interface MetaData {
}
