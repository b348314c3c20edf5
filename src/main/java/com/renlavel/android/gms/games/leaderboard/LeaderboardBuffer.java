/*
 * Wraps a list of leaderboards in the shared DataBuffer type for results.
 */
package com.renlavel.android.gms.games.leaderboard;

import com.renlavel.android.gms.common.DataBuffer;

import java.util.List;

public class LeaderboardBuffer extends DataBuffer<Leaderboard> {
    public LeaderboardBuffer(List<Leaderboard> leaderboards) {
        super(leaderboards);
    }
}
