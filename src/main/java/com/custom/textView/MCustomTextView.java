package com.custom.textView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The TextView the layouts name for the project's texts. */
public class MCustomTextView extends TextView {

    public MCustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
