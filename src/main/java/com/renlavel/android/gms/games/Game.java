package com.renlavel.android.gms.games;

public interface Game {
    String getApplicationId();

    String getDisplayName();

    /**
     * The id of the player connected for this game, or "".
     */
    String getConnectedPlayer();
}
