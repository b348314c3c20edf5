/*
 * Holds one leaderboard score built by one of two constructors. The display form keeps holder,
 * score text and rank. The queue form also keeps a row id, leaderboard id, raw score and
 * timestamp, and derives the display fields from them.
 */
package com.renlavel.android.gms.games.leaderboard;

import com.renlavel.android.gms.games.Player;

/**
 * A score: either shown (holder, score, rank) or waiting in the local queue to be submitted
 * (row id, leaderboard id, raw score, time).
 */
public class LeaderboardScoreEntity implements LeaderboardScore {
    private final Player scoreHolder;
    private final String displayScore;
    private final String displayRank;
    /**
     * In display-form scores, rowId, rawScore and timestamp stay 0 and leaderboardId stays "".
     */
    private long rowId;
    private String leaderboardId = "";
    private long rawScore;
    private long timestamp;

    public LeaderboardScoreEntity(Player scoreHolder, String displayScore, String displayRank) {
        this.scoreHolder = scoreHolder;
        this.displayScore = displayScore == null ? "" : displayScore;
        this.displayRank = displayRank == null ? "" : displayRank;
    }

    public LeaderboardScoreEntity(long rowId, String leaderboardId, long rawScore, long timestamp) {
        // Delegates so the display score is the raw score's decimal text, e.g. 1500 becomes
        // "1500", with a null holder and an empty rank.
        this(null, rawScore + "", "");
        this.rowId = rowId;
        // Assigned directly, so a null id passed here stays null, unlike the display strings.
        this.leaderboardId = leaderboardId;
        this.rawScore = rawScore;
        this.timestamp = timestamp;
    }

    public Player getScoreHolder() {
        return scoreHolder;
    }

    public String getDisplayScore() {
        return displayScore;
    }

    public String getDisplayRank() {
        return displayRank;
    }

    public long getRowId() {
        return rowId;
    }

    public String getLeaderboardId() {
        return leaderboardId;
    }

    public long getRawScore() {
        return rawScore;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
