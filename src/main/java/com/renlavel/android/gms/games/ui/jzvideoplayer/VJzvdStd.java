package com.renlavel.android.gms.games.ui.jzvideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

/**
 * The player with its controls: a poster image until the video plays, a play/pause button in the
 * middle and a full-screen button at the bottom right. Taps on the poster and the play button
 * reach the player's own click listener.
 */
public class VJzvdStd extends VJzvd {

    public ImageView posterImageView;
    private ImageView startButton;
    private ImageView fullscreenButton;

    public VJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (48 * getResources().getDisplayMetrics().density);

        posterImageView = new ImageView(getContext());
        posterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(posterImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        startButton = new ImageView(getContext());
        startButton.setImageResource(android.R.drawable.ic_media_play);
        addView(startButton, new LayoutParams(size, size, Gravity.CENTER));

        fullscreenButton = new ImageView(getContext());
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        addView(fullscreenButton, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));
        fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickFullscreen();
            }
        });
        onStateChanged();
    }

    @Override
    protected void onStateChanged() {
        boolean started = state == STATE_PLAYING || state == STATE_PAUSE;
        posterImageView.setVisibility(started ? GONE : VISIBLE);
        startButton.setVisibility(state == STATE_PLAYING || state == STATE_PREPARING ? GONE : VISIBLE);
        fullscreenButton.setVisibility(started ? VISIBLE : GONE);
    }
}
