package com.renlavel.android.gms.games.ui.adapters;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import java.util.Random;

public class VClientColorUtils {

    /** Dark card colours that white text reads well on. */
    private static final int[] COLORS = {
            0xFF1E88E5, 0xFF43A047, 0xFFE53935, 0xFF8E24AA, 0xFFFB8C00, 0xFF00897B, 0xFF3949AB, 0xFFD81B60
    };
    private static final Random random = new Random();

    /**
     * Paints the card in a colour picked at random from the palette and makes its texts white.
     * The score view may be null.
     */
    public static void getRandomColor(View card, TextView score, TextView text) {
        card.setBackgroundColor(COLORS[random.nextInt(COLORS.length)]);
        if (score != null) {
            score.setTextColor(Color.WHITE);
        }
        text.setTextColor(Color.WHITE);
    }
}
