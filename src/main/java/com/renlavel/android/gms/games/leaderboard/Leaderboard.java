/*
 * Read-only view of a leaderboard's id, name, icon URL and game.
 */
package com.renlavel.android.gms.games.leaderboard;

import com.renlavel.android.gms.games.Game;

public interface Leaderboard {
    String getLeaderboardId();

    String getDisplayName();

    String getIconImageUrl();

    Game getGame();
}
