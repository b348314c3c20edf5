package com.renlavel.android.gms.games.leaderboard;

import android.content.Intent;

import com.renlavel.android.gms.common.api.PendingResult;
import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.common.api.Result;

public interface Leaderboards {
    /**
     * The String extra of getLeaderboardIntent's Intent: the id of the leaderboard to show.
     */
    String EXTRA_LEADERBOARD_ID = "leaderboardid";

    /**
     * The leaderboards of the client's game.
     */
    PendingResult<LeaderboardMetadataResult> loadLeaderboardMetadata(RenlavelClient client, boolean forceReload);

    /**
     * One page of a leaderboard's top scores, best first: at most count scores from rank offset + 1.
     */
    PendingResult<LoadScoresResult> loadTopScores(RenlavelClient client, String leaderboardId, int offset, int count);

    Intent getLeaderboardIntent(RenlavelClient client, String leaderboardId);

    Intent getLeaderboardIntent(RenlavelClient client, String leaderboardId, String second);

    interface LeaderboardMetadataResult extends Result {
        LeaderboardBuffer getLeaderboards();
    }

    interface LoadScoresResult extends Result {
        LeaderboardScoreBuffer getScores();
    }
}
