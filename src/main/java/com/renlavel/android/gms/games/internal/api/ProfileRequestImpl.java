/*
 * Sends one profile request whose parameters are given as a reqQuery plus alternating key/value
 * strings, then keeps the player parsed from the reply. doProcess runs after all parameters are in
 * place, and parse later fills loginPlayer for getLoginPlayer to return.
 */
package com.renlavel.android.gms.games.internal.api;

import com.renlavel.android.gms.common.VGameUtils;
import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.common.api.VPraserUtils;
import com.renlavel.android.gms.games.Games;
import com.renlavel.android.gms.games.Player;
import com.renlavel.android.gms.games.ProfileOperations;

import org.json.JSONObject;

/**
 * A profile request: reqQuery plus key/value pairs; the reply's "player", if any, is the login
 * player.
 */
class ProfileRequestImpl extends Games.BaseGamesApiMethodImpl<ProfileOperations.ProfileRequestResult>
        implements ProfileOperations.ProfileRequestResult {
    /**
     * Stays null until parse sees a "player" object, and remains null for replies without one.
     */
    private Player loginPlayer;

    ProfileRequestImpl(RenlavelClient client, String reqQuery, String... keysAndValues) {
        serverParams.put("reqQuery", reqQuery);
        // The i + 1 bound drops an unpaired trailing key. For example, three strings give one pair
        // (0, 1) and ignore the third.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            serverParams.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        VGameUtils.getinstance().doProcess(client, this);
    }

    @Override
    protected void parse(JSONObject reply) throws Exception {
        // optJSONObject yields null when the key is missing or holds no object, so such replies
        // leave loginPlayer unset.
        JSONObject player = reply.optJSONObject("player");
        if (player != null) {
            loginPlayer = VPraserUtils.getPlayer(player);
        }
    }

    @Override
    public Player getLoginPlayer() {
        return loginPlayer;
    }
}
