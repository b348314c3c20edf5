package com.renlavel.android.gms.games.ui.spannablestring;

import android.widget.TextView;

/** Called when a clickable part of a built text is tapped. */
public interface OnClickableSpanListener {
    void onClick(TextView tv, CustomClickableSpan clickableSpan);
}
