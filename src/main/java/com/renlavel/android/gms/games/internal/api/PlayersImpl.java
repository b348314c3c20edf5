/*
 * Reads and writes the signed-in player and the friend lists directly through VGameUtils' SQLite
 * helper. Search, invitable-player and friend add/remove calls each build a new request object
 * that sends itself on construction. The friend list read by getFriendsList is the same one
 * AddRemovePlayersImpl rewrites after a successful add or remove.
 */
package com.renlavel.android.gms.games.internal.api;

import android.app.Activity;

import com.renlavel.android.gms.common.VGameUtils;
import com.renlavel.android.gms.common.api.PendingResult;
import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.games.Player;
import com.renlavel.android.gms.games.Players;
import com.renlavel.android.gms.games.ui.activities.VClientUserProfileScreenActivity;

import java.util.ArrayList;

/**
 * The synchronous getters read the local store and never call client.getInitialParams() (that
 * would recurse through RenlavelClientImpl.refreshParams). A method that asks the server returns
 * a new request object (LoadPlayersImpl or AddRemovePlayersImpl).
 */
public class PlayersImpl implements Players {

    @Override
    public Player getCurrentPlayer(RenlavelClient client) {
        return VGameUtils.getSqliteInstance().getCurrentPlayer();
    }

    @Override
    public String getCurrentPlayerId(RenlavelClient client) {
        Player player = getCurrentPlayer(client);
        // Maps a missing stored player to "", so the result is never null.
        return player == null ? "" : player.getPlayerId();
    }

    @Override
    public void setCurrentPlayer(Player player) {
        VGameUtils.getSqliteInstance().setCurrentPlayer(player);
    }

    @Override
    public ArrayList getFriendsList(RenlavelClient client, String playerId) {
        return VGameUtils.getSqliteInstance().getFriends(playerId);
    }

    @Override
    public PendingResult<LoadPlayersResult> searchPlayers(RenlavelClient client, int[] types, String query, int page) {
        // types is converted to a JSON array, so {2} is sent as [2]. page goes out unchanged.
        return new LoadPlayersImpl(client, "searchplayers", "types", LoadPlayersImpl.toJson(types), "query", query, "page", page);
    }

    @Override
    public PendingResult<LoadPlayersResult> searchPlayersFriend(RenlavelClient client, int[] types, String query, int page, String playerId) {
        // The same parameters as searchPlayers, plus the friend-list owner under "playerid".
        return new LoadPlayersImpl(client, "searchplayersfriend", "types", LoadPlayersImpl.toJson(types), "query", query, "page", page,
                "playerid", playerId);
    }

    @Override
    public PendingResult<LoadPlayersResult> loadInvitablePlayers(RenlavelClient client, int pageSize, boolean forceReload) {
        // forceReload is not sent, so every call asks the server with only "pagesize".
        return new LoadPlayersImpl(client, "invitableplayers", "pagesize", pageSize);
    }

    @Override
    public PendingResult<AddRemovePlayersResult> addPlayers(RenlavelClient client, String playerId) {
        // The boolean selects "addfriend"; removePlayers passes false for "removefriend".
        return new AddRemovePlayersImpl(client, true, playerId);
    }

    @Override
    public PendingResult<AddRemovePlayersResult> removePlayers(RenlavelClient client, String playerId) {
        return new AddRemovePlayersImpl(client, false, playerId);
    }

    /**
     * Starts the profile screen through its openAct.
     */
    @Override
    public void openUserProfile(RenlavelClient client, Activity activity, String playerId, boolean isDialog) {
        VClientUserProfileScreenActivity.openAct(activity, playerId, isDialog);
    }

    /**
     * Leaves no signed-in player.
     */
    public void resetcurrentPlayer() {
        // Makes the same store call as setCurrentPlayer, passing null. getCurrentPlayerId maps a
        // null stored player to "".
        VGameUtils.getSqliteInstance().setCurrentPlayer(null);
    }
}
