package com.renlavel.android.gms.games.internal.api;

import com.renlavel.android.gms.common.VGameUtils;
import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.games.Player;
import com.renlavel.android.gms.games.Players;

import java.util.ArrayList;

/**
 * The synchronous getters read the local store and never call client.getInitialParams() (that
 * would recurse through RenlavelClientImpl.refreshParams). A method that asks the server returns
 * a new request object, one class per method, as ProfileOperationImpl.updateProfile does.
 */
public class PlayersImpl implements Players {

    @Override
    public Player getCurrentPlayer(RenlavelClient client) {
        return VGameUtils.getSqliteInstance().getCurrentPlayer();
    }

    @Override
    public String getCurrentPlayerId(RenlavelClient client) {
        Player player = getCurrentPlayer(client);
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

    /**
     * Leaves no signed-in player.
     */
    public void resetcurrentPlayer() {
        VGameUtils.getSqliteInstance().setCurrentPlayer(null);
    }
}
