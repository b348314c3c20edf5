/*
 * Puts the invite parameters into serverParams and hands itself to doProcess from the constructor.
 * It has no parse override and no fields, so the object is its own bare Result.
 */
package com.renlavel.android.gms.games.internal.api;

import com.renlavel.android.gms.common.VGameUtils;
import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.common.api.Result;
import com.renlavel.android.gms.games.Games;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * "inviteplayers" with "players" (the invited ids), "variant" and "nonblocking"; only the status
 * is read.
 */
class InvitePlayersImpl extends Games.BaseGamesApiMethodImpl<Result> implements Result {

    InvitePlayersImpl(RenlavelClient client, ArrayList<String> playerIds, int variant, boolean nonblocking) {
        serverParams.put("reqQuery", "inviteplayers");
        // The ids are sent as a JSON array in the caller's order, so [p1, p2] goes out as
        // ["p1","p2"].
        serverParams.put("players", new JSONArray(playerIds));
        serverParams.put("variant", variant);
        serverParams.put("nonblocking", nonblocking);
        VGameUtils.getinstance().doProcess(client, this);
    }
}
