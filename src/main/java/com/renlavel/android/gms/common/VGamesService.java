package com.renlavel.android.gms.common;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.renlavel.android.gms.common.api.RenlavelClient;

/**
 * Bound by each client. Nothing asks the service for anything, so initClient, which the client
 * calls on connect, keeps nothing.
 */
public class VGamesService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new GameServiceBinder(this);
    }

    public void initClient(RenlavelClient client, boolean connected) {
    }
}
