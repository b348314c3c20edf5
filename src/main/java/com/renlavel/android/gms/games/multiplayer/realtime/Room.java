package com.renlavel.android.gms.games.multiplayer.realtime;

/**
 * A real-time match's room. Callers only test whether there is one.
 */
public interface Room {
}
