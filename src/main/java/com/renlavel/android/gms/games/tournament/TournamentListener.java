package com.renlavel.android.gms.games.tournament;

import java.util.ArrayList;

/**
 * What the game does for tournaments: deduct an entry fee from its wallet, learn of reward
 * claims, and start a tournament's game.
 */
public interface TournamentListener {
    void OnDeductUserWallet(String key, String value);

    void OnRewardsRequestInitiated(ArrayList<String> tournamentIds);

    void OnRewardsRequestStatus(boolean success, ArrayList<Reward> claimed);

    void OnPlayTournament(String tournamentId, int action, String gameUrl, String orientationType);
}
