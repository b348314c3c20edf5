package com.renlavel.android.gms.games.ui.spannablestring;

import android.widget.TextView;

/** Makes a SpecialTextUnit clickable: the TextView it is shown in, its listener, a tag and a press colour. */
public class SpecialClickableUnit {

    TextView textView;
    OnClickableSpanListener listener;
    Object tag;
    int pressBgColor;

    public SpecialClickableUnit(TextView textView, OnClickableSpanListener listener) {
        this.textView = textView;
        this.listener = listener;
    }

    public SpecialClickableUnit setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    /** Background colour of the part while it is pressed. */
    public SpecialClickableUnit setPressBgColor(int color) {
        this.pressBgColor = color;
        return this;
    }
}
