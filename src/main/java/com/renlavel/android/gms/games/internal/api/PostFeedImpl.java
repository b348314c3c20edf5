package com.renlavel.android.gms.games.internal.api;

import com.renlavel.android.gms.common.VGameUtils;
import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.common.api.Result;
import com.renlavel.android.gms.games.Games;

/**
 * Request "postfeed": "feedtext" and the current player's "playerid"; the game is the client's
 * "gameid". The reply carries no data.
 */
class PostFeedImpl extends Games.BaseGamesApiMethodImpl<Result> implements Result {

    PostFeedImpl(RenlavelClient client, String feedText) {
        serverParams.put("reqQuery", "postfeed");
        serverParams.put("feedtext", feedText);
        serverParams.put("playerid", Games.Players.getCurrentPlayerId(client));
        VGameUtils.getinstance().doProcess(client, this);
    }
}
