package com.renlavel.android.gms.games.achievement;

import com.renlavel.android.gms.common.api.PendingResult;
import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.common.api.Result;

import java.util.List;

public interface Achievements {
    /**
     * The achievements of playerId in the current game. Request "loadachievements".
     */
    PendingResult<LoadAchievementsResult> loadAchievements(RenlavelClient client, String playerId);

    interface LoadAchievementsResult extends Result {
        /**
         * In the server's order; never null.
         */
        List<Achievement> getAchievements();
    }
}
