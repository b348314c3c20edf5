/*
 * Holds feed rows in a DataBuffer built from the given list.
 */
package com.renlavel.android.gms.social.feed;

import com.renlavel.android.gms.common.DataBuffer;

import java.util.List;

public class FeedBuffer extends DataBuffer<Feed> {
    public FeedBuffer(List<Feed> feeds) {
        super(feeds);
    }
}
