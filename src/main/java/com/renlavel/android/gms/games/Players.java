package com.renlavel.android.gms.games;

import com.renlavel.android.gms.common.api.RenlavelClient;

import java.util.ArrayList;

public interface Players {
    /**
     * The signed-in player from the local store, or null. No request.
     */
    Player getCurrentPlayer(RenlavelClient client);

    /**
     * The signed-in player's id, or "". No request.
     */
    String getCurrentPlayerId(RenlavelClient client);

    /**
     * Stores the player as the signed-in one.
     */
    void setCurrentPlayer(Player player);

    /**
     * The stored friend ids of the player (Strings), never null. No request.
     */
    ArrayList getFriendsList(RenlavelClient client, String playerId);
}
