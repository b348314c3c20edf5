package com.renlavel.android.gms.games.ui.spannablestring;

import android.graphics.Color;
import android.graphics.Typeface;

/** One piece of text with its size (sp), style, colour and an optional click. */
public class SpecialTextUnit {

    String text;
    SpecialClickableUnit clickableUnit;
    float textSize = 0;
    int textStyle = Typeface.NORMAL;
    int textColor = Color.BLACK;
    boolean hasTextColor = false;

    public SpecialTextUnit(String text) {
        this.text = text == null ? "" : text;
    }

    public SpecialTextUnit setClickableUnit(SpecialClickableUnit clickableUnit) {
        this.clickableUnit = clickableUnit;
        return this;
    }

    public SpecialTextUnit setTextSize(float textSize) {
        this.textSize = textSize;
        return this;
    }

    /** A Typeface style: NORMAL, BOLD, ITALIC or BOLD_ITALIC. */
    public SpecialTextUnit setTextStyle(int textStyle) {
        this.textStyle = textStyle;
        return this;
    }

    public SpecialTextUnit setTextColor(int textColor) {
        this.textColor = textColor;
        this.hasTextColor = true;
        return this;
    }
}
