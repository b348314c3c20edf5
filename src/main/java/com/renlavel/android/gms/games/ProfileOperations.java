package com.renlavel.android.gms.games;

import com.renlavel.android.gms.common.api.PendingResult;
import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.common.api.Result;

import org.json.JSONObject;

public interface ProfileOperations {
    /**
     * Request "getuserprofile": status 0 when an account has this email or phone ("+cc-number").
     */
    PendingResult<ProfileRequestResult> getUserProfile(RenlavelClient client, String email, String phone);

    /**
     * Request "login"; the reply's "player" is the signed-in player. dynamicProperties goes as
     * "props" (its text, "" for null).
     */
    PendingResult<ProfileRequestResult> loginUser(RenlavelClient client, String email, String phone, String password, JSONObject dynamicProperties);

    /**
     * Request "register"; the reply's "player" is the new player. p4, p7 and p8 are "", "" and
     * false at every caller and are not sent.
     */
    PendingResult<ProfileRequestResult> registerUser(RenlavelClient client, String email, String phone, String p4, String password,
                                                     String userName, String p7, boolean p8);

    /**
     * Request "genotp": the server sends a one-time code to the account with this phone or email.
     * Phone first.
     */
    PendingResult<ProfileRequestResult> generateOTP(RenlavelClient client, String phone, String email);

    /**
     * Request "loginotp"; the reply's "player" is the signed-in player.
     */
    PendingResult<ProfileRequestResult> LoginWithOTP(RenlavelClient client, String email, String phone, String otp);

    /**
     * Request "forgotpwd": the server sends the account's password to its owner.
     */
    PendingResult<ProfileRequestResult> forgotPassword(RenlavelClient client, String email, String phone);

    /**
     * "" leaves a value unchanged; p7 is "" at every caller and is not sent. Request
     * "updateprofile"; the reply's "player" is the updated player.
     */
    PendingResult<ProfileRequestResult> updateProfile(RenlavelClient client, String email, String phone, String password,
                                                      String imageBase64, String displayName, String p7, String playerId, String pushToken);

    /**
     * Changes the current player's password; refused when oldPassword is wrong. Request
     * "updatepassword"; the reply's "player" is the updated player.
     */
    PendingResult<ProfileRequestResult> updatePassword(RenlavelClient client, String oldPassword, String newPassword);

    interface ProfileRequestResult extends Result {
        Player getLoginPlayer();
    }
}
