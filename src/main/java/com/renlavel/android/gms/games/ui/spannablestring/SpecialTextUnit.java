package com.renlavel.android.gms.games.ui.spannablestring;

/** One piece of text with its size (sp), style, colour and click. */
public class SpecialTextUnit {

    String text;
    SpecialClickableUnit clickableUnit;
    float textSize;
    int textStyle;
    int textColor;

    public SpecialTextUnit(String text) {
        this.text = text;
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
        return this;
    }
}
