package com.renlavel.android.gms.games.internal.api;

import com.renlavel.android.gms.common.VGameUtils;
import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.common.api.RenlavelClientImpl;
import com.renlavel.android.gms.games.Game;
import com.renlavel.android.gms.games.GamesMetadata;

public class GamesMetadataImpl implements GamesMetadata {
    /**
     * The announced service-down window (epoch ms); 0 means none.
     */
    public static long fromval = 0;
    public static long toval = 0;

    /**
     * The client's game id (from the manifest, else the first stored game). No request.
     */
    @Override
    public String getCurrentGameID(RenlavelClient client) {
        return ((RenlavelClientImpl) client).getGameId();
    }

    @Override
    public Game getCurrentGame(RenlavelClient client) {
        return VGameUtils.getSqliteInstance().getGame(getCurrentGameID(client));
    }
}
