/*
 * Passes a list of games to DataBuffer, typing its items as Game.
 */
package com.renlavel.android.gms.games;

import com.renlavel.android.gms.common.DataBuffer;

import java.util.List;

public class GameBuffer extends DataBuffer<Game> {
    public GameBuffer(List<Game> games) {
        super(games);
    }
}
