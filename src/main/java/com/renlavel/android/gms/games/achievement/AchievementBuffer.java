/*
 * Wraps a list of queued achievement updates in the shared DataBuffer type and adds nothing of its
 * own.
 */
package com.renlavel.android.gms.games.achievement;

import com.renlavel.android.gms.common.DataBuffer;

import java.util.List;

public class AchievementBuffer extends DataBuffer<AchievementEntity> {
    public AchievementBuffer(List<AchievementEntity> achievements) {
        super(achievements);
    }
}
