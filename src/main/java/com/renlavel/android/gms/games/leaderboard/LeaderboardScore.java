/*
 * Read-only view of one score row: holder, shown score, rank.
 */
package com.renlavel.android.gms.games.leaderboard;

import com.renlavel.android.gms.games.Player;

public interface LeaderboardScore {
    Player getScoreHolder();

    String getDisplayScore();

    String getDisplayRank();
}
