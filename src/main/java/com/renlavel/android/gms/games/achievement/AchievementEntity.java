/*
 * Holds one queued achievement update: its local row id, achievement id, step count and timestamp.
 * All four fields are final, are set only by the constructor, and are read back through plain
 * getters.
 */
package com.renlavel.android.gms.games.achievement;

/**
 * An achievement update waiting in the local queue to be sent.
 */
public class AchievementEntity {
    private final long rowId;
    private final String achievementId;
    private final int steps;
    private final long timestamp;

    public AchievementEntity(long rowId, String achievementId, int steps, long timestamp) {
        this.rowId = rowId;
        this.achievementId = achievementId;
        this.steps = steps;
        this.timestamp = timestamp;
    }

    public long getRowId() {
        return rowId;
    }

    public String getAchievementId() {
        return achievementId;
    }

    public int getSteps() {
        return steps;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
