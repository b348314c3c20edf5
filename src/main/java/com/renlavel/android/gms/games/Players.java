package com.renlavel.android.gms.games;

import android.app.Activity;

import com.renlavel.android.gms.common.api.PendingResult;
import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.common.api.Result;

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

    /**
     * Players whose user name holds query (types {2}) or whose user id is query (types {1}); page
     * is 0-based, 20 players a page. Request "searchplayers".
     */
    PendingResult<LoadPlayersResult> searchPlayers(RenlavelClient client, int[] types, String query, int page);

    /**
     * The same search over the friends of playerId. Request "searchplayersfriend".
     */
    PendingResult<LoadPlayersResult> searchPlayersFriend(RenlavelClient client, int[] types, String query, int page, String playerId);

    /**
     * The current player's recent players (getPlayers) and friends (getFriends). Request
     * "invitableplayers".
     */
    PendingResult<LoadPlayersResult> loadInvitablePlayers(RenlavelClient client, int pageSize, boolean forceReload);

    /**
     * Makes playerId a friend of the current player; on success the stored friend list holds it.
     * Request "addfriend".
     */
    PendingResult<AddRemovePlayersResult> addPlayers(RenlavelClient client, String playerId);

    /**
     * Ends the friendship; on success the stored friend list no longer holds playerId. Request
     * "removefriend".
     */
    PendingResult<AddRemovePlayersResult> removePlayers(RenlavelClient client, String playerId);

    /**
     * Opens the profile screen of playerId (as a dialog when isDialog). No request.
     */
    void openUserProfile(RenlavelClient client, Activity activity, String playerId, boolean isDialog);

    interface LoadPlayersResult extends Result {
        /**
         * Never null.
         */
        PlayerBuffer getPlayers();

        /**
         * Never null.
         */
        PlayerBuffer getFriends();
    }

    interface AddRemovePlayersResult extends Result {
        /**
         * The id added or removed; "" on failure.
         */
        String getPlayerId();
    }
}
