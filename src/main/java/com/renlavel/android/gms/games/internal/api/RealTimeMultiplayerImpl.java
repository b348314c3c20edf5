package com.renlavel.android.gms.games.internal.api;

import com.renlavel.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.renlavel.android.gms.games.multiplayer.realtime.Room;

/**
 * Nothing in the SDK creates real-time rooms, so there is never a current one (null).
 */
public class RealTimeMultiplayerImpl implements RealTimeMultiplayer {

    @Override
    public Room getCurrentRoom() {
        return null;
    }
}
