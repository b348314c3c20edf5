package com.renlavel.android.gms.games.tournament;

import com.renlavel.android.gms.common.api.PendingResult;
import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.common.api.Result;

import java.util.ArrayList;
import java.util.HashMap;

public interface Tournaments {
    /**
     * The tournaments of a game and the current player's rewards. type 2 gives every state, 1 the
     * running and 0 the ended ones; gameId "" means the client's own game.
     */
    PendingResult<TournamentMetadataResult> loadTournamentMetadata(RenlavelClient client, int type, boolean forceReload, String gameId);

    /**
     * Claims the current player's rewards of these tournaments.
     */
    PendingResult<RewardResult> claimReward(RenlavelClient client, ArrayList<String> tournamentIds, String gameId);

    /**
     * The listener the game set with RenlavelClient.setTournamentActionListener, or null.
     */
    TournamentListener getAllTournamentListener();

    /**
     * The player's wallet as the server last sent it (currency key to balance); empty before any
     * tournaments were loaded.
     */
    HashMap<String, String> getUserWalletMap();

    /**
     * Opens the tournament's detail screen, which hands entry fees and play to listener.
     */
    void openTournamentDetailAct(RenlavelClient client, String tournamentId, HashMap<String, String> userWallet,
                                 TournamentListener listener, String gameId);

    void openTournamentDetailAct(RenlavelClient client, String tournamentId, HashMap<String, String> userWallet,
                                 TournamentListener listener, String gameId, boolean directPlay);

    interface TournamentMetadataResult extends Result {
        TournamentBuffer getTournaments();

        /**
         * The current player's rewards, claimed or not.
         */
        ArrayList<Reward> getAllRewards();
    }

    interface RewardResult extends Result {
        /**
         * The ids of the tournaments whose reward was claimed.
         */
        ArrayList<String> getClaimedSuccessIds();
    }
}
