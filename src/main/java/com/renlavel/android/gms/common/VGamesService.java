package com.renlavel.android.gms.common;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.renlavel.android.gms.common.api.RenlavelClient;

/**
 * Bound by each client; it keeps the client that connected last.
 */
public class VGamesService extends Service {
    private RenlavelClient client;
    private boolean connected;

    @Override
    public IBinder onBind(Intent intent) {
        return new GameServiceBinder(this);
    }

    public void initClient(RenlavelClient client, boolean connected) {
        this.client = client;
        this.connected = connected;
    }
}
