package com.renlavel.android.gms.games.multiplayer;

import com.renlavel.android.gms.common.api.PendingResult;
import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.common.api.Result;

import java.util.ArrayList;

public interface Invitations {
    /**
     * Invites the players to the current player's match; variant 2 for an endless one, 0
     * otherwise. Status 0 means the invitations were sent. Request "inviteplayers".
     */
    PendingResult<Result> invitePlayers(RenlavelClient client, ArrayList<String> playerIds, int variant);

    /**
     * The same, without waiting for the invitees' answers ("nonblocking" true).
     */
    PendingResult<Result> invitePlayersNonblocking(RenlavelClient client, ArrayList<String> playerIds, int variant);
}
