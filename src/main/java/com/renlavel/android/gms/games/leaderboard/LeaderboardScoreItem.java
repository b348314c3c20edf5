package com.renlavel.android.gms.games.leaderboard;

/**
 * A row of the top-scores list: itemType 99 is a score row (itemScore set), -999 the loading row.
 */
public class LeaderboardScoreItem {
    public int itemType;
    public LeaderboardScore itemScore;
}
