/*
 * Read-only view of a tournament score: holder and shown score.
 */
package com.renlavel.android.gms.games.tournament;

import com.renlavel.android.gms.games.Player;

public interface TournamentScore {
    Player getScoreHolder();

    String getDisplayScore();
}
