/*
 * Passes a list of players to DataBuffer, typing its items as Player.
 */
package com.renlavel.android.gms.games;

import com.renlavel.android.gms.common.DataBuffer;

import java.util.List;

public class PlayerBuffer extends DataBuffer<Player> {
    public PlayerBuffer(List<Player> players) {
        super(players);
    }
}
