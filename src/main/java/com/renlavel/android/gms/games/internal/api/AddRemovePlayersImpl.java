/*
 * Handles one friend add or remove. The constructor fills serverParams and hands the object to
 * doProcess. parse then receives the reply and rewrites the stored friend list of the player who
 * was current when the call began. The object is its own result and exposes the reply's id through
 * getPlayerId.
 */
package com.renlavel.android.gms.games.internal.api;

import com.renlavel.android.gms.common.VGameUtils;
import com.renlavel.android.gms.common.VGamesDbHelper;
import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.games.Games;
import com.renlavel.android.gms.games.Players;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * "addfriend" or "removefriend" with "friendid"; the reply's "friendid" is the id added or
 * removed, and the current player's stored friend list (getFriendsList) follows it.
 */
class AddRemovePlayersImpl extends Games.BaseGamesApiMethodImpl<Players.AddRemovePlayersResult>
        implements Players.AddRemovePlayersResult {
    private final String currentPlayerId;
    private final boolean add;
    /**
     * Stays "" until a reply names an id. optString also yields "" when "friendid" is missing, so
     * a failed call reports "".
     */
    private String playerId = "";

    AddRemovePlayersImpl(RenlavelClient client, boolean add, String friendId) {
        this.add = add;
        // The id is captured here, not in parse, so the list that gets updated belongs to whoever
        // was signed in when the request was made.
        currentPlayerId = Games.Players.getCurrentPlayerId(client);
        serverParams.put("reqQuery", add ? "addfriend" : "removefriend");
        serverParams.put("friendid", friendId);
        VGameUtils.getinstance().doProcess(client, this);
    }

    @Override
    protected void parse(JSONObject reply) throws Exception {
        playerId = reply.optString("friendid");
        // An empty id counts as failure and leaves the stored list untouched.
        if (!playerId.equals("")) {
            VGamesDbHelper db = VGameUtils.getSqliteInstance();
            ArrayList<String> friends = db.getFriends(currentPlayerId);
            // The id is removed first so that an add never duplicates it. For example, [a, b] plus
            // an add of b gives [a, b], not [a, b, b]. A remove of an absent id changes nothing.
            friends.remove(playerId);
            if (add) {
                friends.add(playerId);
            }
            db.saveFriends(currentPlayerId, friends);
        }
    }

    @Override
    public String getPlayerId() {
        return playerId;
    }
}
