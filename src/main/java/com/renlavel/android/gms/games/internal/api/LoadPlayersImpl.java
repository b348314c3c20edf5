/*
 * Provides a generic player-list request that PlayersImpl uses for its search and invitable calls.
 * The constructor takes the request name plus alternating key/value arguments, copies them into
 * serverParams and hands the object to doProcess. parse then replaces both buffers from the reply.
 * The static helpers are shared: toJson is used by PlayersImpl and buffer is used by
 * LoadFeedsImpl.
 */
package com.renlavel.android.gms.games.internal.api;

import com.renlavel.android.gms.common.VGameUtils;
import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.common.api.VPraserUtils;
import com.renlavel.android.gms.games.Games;
import com.renlavel.android.gms.games.Player;
import com.renlavel.android.gms.games.PlayerBuffer;
import com.renlavel.android.gms.games.Players;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A request for lists of players: reqQuery plus key/value pairs; the reply's "players" and
 * "friends" arrays (either may be absent) fill getPlayers() and getFriends().
 */
class LoadPlayersImpl extends Games.BaseGamesApiMethodImpl<Players.LoadPlayersResult>
        implements Players.LoadPlayersResult {
    /**
     * Both buffers start as buffers built over null, so the getters return a buffer object even
     * before any reply.
     */
    private PlayerBuffer players = new PlayerBuffer(null);
    private PlayerBuffer friends = new PlayerBuffer(null);

    LoadPlayersImpl(RenlavelClient client, String reqQuery, Object... keysAndValues) {
        serverParams.put("reqQuery", reqQuery);
        // Arguments are taken in pairs, and a trailing unpaired argument is dropped. With five
        // arguments, pairs (0,1) and (2,3) are put and argument 4 is ignored. Every even-position
        // argument must be a String, or the cast throws.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            serverParams.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        VGameUtils.getinstance().doProcess(client, this);
    }

    static JSONArray toJson(int[] values) {
        JSONArray list = new JSONArray();
        for (int value : values) {
            list.put(value);
        }
        return list;
    }

    static PlayerBuffer buffer(JSONArray list) {
        ArrayList<Player> items = new ArrayList<>();
        // A null list gives an empty buffer. A non-object entry reaches getPlayer as null.
        for (int i = 0; list != null && i < list.length(); i++) {
            items.add(VPraserUtils.getPlayer(list.optJSONObject(i)));
        }
        return new PlayerBuffer(items);
    }

    @Override
    protected void parse(JSONObject reply) throws Exception {
        // Each array is rebuilt independently, so an absent key leaves an empty buffer, not the
        // earlier one.
        players = buffer(reply.optJSONArray("players"));
        friends = buffer(reply.optJSONArray("friends"));
    }

    @Override
    public PlayerBuffer getPlayers() {
        return players;
    }

    @Override
    public PlayerBuffer getFriends() {
        return friends;
    }
}
