package com.renlavel.android.gms.games.ui.spannablestring;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/** The span of a clickable unit: hands clicks to the unit's listener and keeps the unit's text colour. */
public class CustomClickableSpan extends ClickableSpan {

    private final SpecialClickableUnit unit;
    private final SpecialTextUnit textUnit;
    boolean pressed = false;

    CustomClickableSpan(SpecialTextUnit textUnit) {
        this.textUnit = textUnit;
        this.unit = textUnit.clickableUnit;
    }

    public Object getTag() {
        return unit.tag;
    }

    @Override
    public void onClick(View widget) {
        unit.listener.onClick(unit.textView, this);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(textUnit.textColor);
        ds.setUnderlineText(false);
        if (pressed) {
            ds.bgColor = unit.pressBgColor;
        }
    }
}
