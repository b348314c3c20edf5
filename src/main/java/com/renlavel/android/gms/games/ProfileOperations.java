package com.renlavel.android.gms.games;

import com.renlavel.android.gms.common.api.PendingResult;
import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.common.api.Result;

public interface ProfileOperations {
    /**
     * "" leaves a value unchanged; p7 is "" at every caller and is not sent. Request
     * "updateprofile"; the reply's "player" is the updated player.
     */
    PendingResult<ProfileRequestResult> updateProfile(RenlavelClient client, String email, String phone, String password,
                                                      String imageBase64, String displayName, String p7, String playerId, String pushToken);

    interface ProfileRequestResult extends Result {
        Player getLoginPlayer();
    }
}
