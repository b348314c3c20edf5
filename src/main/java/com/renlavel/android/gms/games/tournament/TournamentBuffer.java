/*
 * Wraps tournaments in the DataBuffer type returned by getTournaments.
 */
package com.renlavel.android.gms.games.tournament;

import com.renlavel.android.gms.common.DataBuffer;

import java.util.List;

public class TournamentBuffer extends DataBuffer<Tournament> {
    public TournamentBuffer(List<Tournament> tournaments) {
        super(tournaments);
    }
}
