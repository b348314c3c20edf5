/*
 * Implements Invitations with one InvitePlayersImpl per call. The two methods differ only in the
 * nonblocking flag sent: false for invitePlayers and true for invitePlayersNonblocking.
 */
package com.renlavel.android.gms.games.internal.api;

import com.renlavel.android.gms.common.api.PendingResult;
import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.common.api.Result;
import com.renlavel.android.gms.games.multiplayer.Invitations;

import java.util.ArrayList;

public class InvitationsImpl implements Invitations {

    @Override
    public PendingResult<Result> invitePlayers(RenlavelClient client, ArrayList<String> playerIds, int variant) {
        return new InvitePlayersImpl(client, playerIds, variant, false);
    }

    @Override
    public PendingResult<Result> invitePlayersNonblocking(RenlavelClient client, ArrayList<String> playerIds, int variant) {
        return new InvitePlayersImpl(client, playerIds, variant, true);
    }
}
