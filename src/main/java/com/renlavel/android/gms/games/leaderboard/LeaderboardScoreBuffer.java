/*
 * Wraps a list of scores in the shared DataBuffer type used by LoadScoresResult.
 */
package com.renlavel.android.gms.games.leaderboard;

import com.renlavel.android.gms.common.DataBuffer;

import java.util.List;

public class LeaderboardScoreBuffer extends DataBuffer<LeaderboardScore> {
    public LeaderboardScoreBuffer(List<LeaderboardScore> scores) {
        super(scores);
    }
}
