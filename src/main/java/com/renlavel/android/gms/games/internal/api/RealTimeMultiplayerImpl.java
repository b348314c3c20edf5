package com.renlavel.android.gms.games.internal.api;

import com.renlavel.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.renlavel.android.gms.games.multiplayer.realtime.Room;

/**
 * Holds the current real-time room. Nothing in the SDK creates rooms, so there is none (null).
 */
public class RealTimeMultiplayerImpl implements RealTimeMultiplayer {
    private Room currentRoom;

    @Override
    public Room getCurrentRoom() {
        return currentRoom;
    }
}
