package com.renlavel.android.gms.games.tournament;

import java.util.ArrayList;

/**
 * Told about a reward claim: the tournament ids before the request goes out, then the outcome
 * with the rewards claimed.
 */
public interface RewardsListener {
    void OnRewardsRequestInitiated(ArrayList<String> tournamentIds);

    void OnRewardsRequestStatus(boolean success, ArrayList<Reward> claimed);
}
