package com.renlavel.android.gms.games;

import com.renlavel.android.gms.common.api.RenlavelClient;

/**
 * The current game, read from the client and the local store (no request).
 */
public interface GamesMetadata {
    String getCurrentGameID(RenlavelClient client);

    Game getCurrentGame(RenlavelClient client);
}
