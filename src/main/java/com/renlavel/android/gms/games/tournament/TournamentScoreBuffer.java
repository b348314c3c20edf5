/*
 * Wraps a list of tournament scores in the shared DataBuffer type.
 */
package com.renlavel.android.gms.games.tournament;

import com.renlavel.android.gms.common.DataBuffer;

import java.util.List;

public class TournamentScoreBuffer extends DataBuffer<TournamentScore> {
    public TournamentScoreBuffer(List<TournamentScore> scores) {
        super(scores);
    }
}
