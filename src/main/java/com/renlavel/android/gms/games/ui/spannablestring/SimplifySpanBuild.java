/*
 * Joins the appended units, in order, into one styled text. Each non-empty unit gets size, style,
 * colour and click spans over its own range. Its TextView gets a shared movement method that also
 * tracks the pressed part. Every non-empty unit must carry a clickable unit with a TextView, since
 * build reads it.
 */
package com.renlavel.android.gms.games.ui.spannablestring;

import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Joins SpecialTextUnits into one styled text. build() also gives the TextView of every
 * unit a link movement method, so taps on its parts reach their listeners.
 */
public class SimplifySpanBuild {

    private final ArrayList<SpecialTextUnit> units = new ArrayList<SpecialTextUnit>();

    public SimplifySpanBuild append(SpecialTextUnit unit) {
        units.add(unit);
        return this;
    }

    public SpannableStringBuilder build() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (SpecialTextUnit unit : units) {
            int start = builder.length();
            builder.append(unit.text);
            int end = builder.length();
            // An empty unit is skipped because SPAN_EXCLUSIVE_EXCLUSIVE spans cannot have zero
            // length; units "a", "", "b" give ranges 0-1 and 1-2.
            if (start == end) {
                continue;
            }
            // true reads the size as sp; the cast drops any fraction, so 14.7 becomes 14.
            builder.setSpan(new AbsoluteSizeSpan((int) unit.textSize, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new StyleSpan(unit.textStyle), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(unit.textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new CustomClickableSpan(unit), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextView textView = unit.clickableUnit.textView;
            // The check sets the method once per TextView, even when several units share that
            // view.
            if (!(textView.getMovementMethod() instanceof PressMovementMethod)) {
                textView.setMovementMethod(PressMovementMethod.INSTANCE);
                // the pressed part shows its own press colour instead of the selection colour
                textView.setHighlightColor(Color.TRANSPARENT);
            }
        }
        return builder;
    }

    /** A LinkMovementMethod that marks the touched clickable part as pressed while the finger is down. */
    private static class PressMovementMethod extends LinkMovementMethod {
        static final PressMovementMethod INSTANCE = new PressMovementMethod();

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            // Down, up and cancel clear every pressed flag, so at most one part looks pressed and
            // none does after the finger lifts.
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                for (CustomClickableSpan span : buffer.getSpans(0, buffer.length(), CustomClickableSpan.class)) {
                    span.pressed = false;
                }
                Layout layout = widget.getLayout();
                if (action == MotionEvent.ACTION_DOWN && layout != null) {
                    // Padding is removed and scroll added to turn the touch into layout
                    // coordinates; a tap at x 40 with left padding 10 and no scroll reads position
                    // 30.
                    int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
                    int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
                    int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
                    CustomClickableSpan[] touched = buffer.getSpans(offset, offset, CustomClickableSpan.class);
                    if (touched.length > 0) {
                        touched[0].pressed = true;
                    }
                }
                // Redraws so updateDrawState sees the changed flags.
                widget.invalidate();
            }
            // The parent still delivers the click on ACTION_UP.
            return super.onTouchEvent(widget, buffer, event);
        }
    }
}
