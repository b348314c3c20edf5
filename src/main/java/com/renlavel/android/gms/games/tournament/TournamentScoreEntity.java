/*
 * Immutable tournament score. A null score text becomes "", so getDisplayScore never returns null,
 * while the holder is kept as given and may be null.
 */
package com.renlavel.android.gms.games.tournament;

import com.renlavel.android.gms.games.Player;

public class TournamentScoreEntity implements TournamentScore {
    private final Player scoreHolder;
    private final String displayScore;

    public TournamentScoreEntity(Player scoreHolder, String displayScore) {
        this.scoreHolder = scoreHolder;
        this.displayScore = displayScore == null ? "" : displayScore;
    }

    public Player getScoreHolder() {
        return scoreHolder;
    }

    public String getDisplayScore() {
        return displayScore;
    }
}
