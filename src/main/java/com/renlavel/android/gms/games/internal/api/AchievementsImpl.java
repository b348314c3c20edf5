/*
 * Implements Achievements by creating a LoadAchievementsImpl. That object's constructor hands the
 * request to VGameUtils' doProcess, and the same object serves as both the pending call and its
 * result.
 */
package com.renlavel.android.gms.games.internal.api;

import com.renlavel.android.gms.common.api.PendingResult;
import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.games.achievement.Achievements;

public class AchievementsImpl implements Achievements {

    @Override
    public PendingResult<LoadAchievementsResult> loadAchievements(RenlavelClient client, String playerId) {
        return new LoadAchievementsImpl(client, playerId);
    }
}
