package com.renlavel.android.gms.common;

import android.os.Binder;

/**
 * The local binder that VGamesService hands to the client that binds it.
 */
public class GameServiceBinder extends Binder {
    private final VGamesService service;

    public GameServiceBinder(VGamesService service) {
        this.service = service;
    }

    public VGamesService getService() {
        return service;
    }
}
