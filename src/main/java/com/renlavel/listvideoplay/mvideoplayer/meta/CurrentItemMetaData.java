package com.renlavel.listvideoplay.mvideoplayer.meta;

import android.view.View;

/** The playing list item; the callers pass its position and view, and nothing reads them. */
public class CurrentItemMetaData implements MetaData {

    public CurrentItemMetaData(int indexOfTheActiveItem, View activeItemView) {
    }
}
