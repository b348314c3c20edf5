package com.renlavel.android.gms.games.multiplayer.realtime;

public interface RealTimeMultiplayer {
    /**
     * The room of the real-time match in progress, or null.
     */
    Room getCurrentRoom();
}
