package com.renlavel.android.gms.games.tournament;

/**
 * What the game does for tournaments: deduct an entry fee from its wallet, learn of reward
 * claims, and start a tournament's game.
 */
public interface TournamentListener extends RewardsListener {
    void OnDeductUserWallet(String key, String value);

    void OnPlayTournament(String tournamentId, int action, String gameUrl, String orientationType);
}
