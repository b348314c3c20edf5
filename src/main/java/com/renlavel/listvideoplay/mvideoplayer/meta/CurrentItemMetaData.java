package com.renlavel.listvideoplay.mvideoplayer.meta;

import android.view.View;

/** The list position of the playing item and the view it plays in. */
public class CurrentItemMetaData implements MetaData {

    public final int indexOfTheActiveItem;
    public final View activeItemView;

    public CurrentItemMetaData(int indexOfTheActiveItem, View activeItemView) {
        this.indexOfTheActiveItem = indexOfTheActiveItem;
        this.activeItemView = activeItemView;
    }
}
