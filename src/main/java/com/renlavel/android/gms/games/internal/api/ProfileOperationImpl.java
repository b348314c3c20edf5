package com.renlavel.android.gms.games.internal.api;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.renlavel.android.gms.common.api.PendingResult;
import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.games.ProfileOperations;

import org.json.JSONObject;

/**
 * Each method sends one request; methods whose result is a ProfileRequestResult reuse
 * ProfileRequestImpl with their own reqQuery and values.
 */
public class ProfileOperationImpl implements ProfileOperations {

    @Override
    public PendingResult<ProfileRequestResult> getUserProfile(RenlavelClient client, String email, String phone) {
        return new ProfileRequestImpl(client, "getuserprofile", "email", email, "phone", phone);
    }

    @Override
    public PendingResult<ProfileRequestResult> loginUser(RenlavelClient client, String email, String phone, String password, JSONObject dynamicProperties) {
        // A null dynamicProperties is sent as an empty string. Otherwise the object is serialized
        // with toString, because the varargs only carry Strings.
        return new ProfileRequestImpl(client, "login", "email", email, "phone", phone, "password", password,
                "props", dynamicProperties == null ? "" : dynamicProperties.toString());
    }

    @Override
    public PendingResult<ProfileRequestResult> registerUser(RenlavelClient client, String email, String phone, String p4, String password,
                                                            String userName, String p7, boolean p8) {
        // Each key is paired with the value right after it, so adding a field means inserting a
        // key and its value next to each other.
        return new ProfileRequestImpl(client, "register", "email", email, "phone", phone, "password", password, "name", userName);
    }

    @Override
    public PendingResult<ProfileRequestResult> generateOTP(RenlavelClient client, String phone, String email) {
        // Takes phone before email, unlike its siblings. The pairs still bind each value to its
        // own key, so the server sees the same shape as getUserProfile.
        return new ProfileRequestImpl(client, "genotp", "email", email, "phone", phone);
    }

    @Override
    public PendingResult<ProfileRequestResult> LoginWithOTP(RenlavelClient client, String email, String phone, String otp) {
        // Same email/phone pair as login, with the one-time code under "otp" in place of a
        // password.
        return new ProfileRequestImpl(client, "loginotp", "email", email, "phone", phone, "otp", otp);
    }

    @Override
    public PendingResult<ProfileRequestResult> forgotPassword(RenlavelClient client, String email, String phone) {
        return new ProfileRequestImpl(client, "forgotpwd", "email", email, "phone", phone);
    }

    @Override
    public PendingResult<ProfileRequestResult> updateProfile(RenlavelClient client, String email, String phone, String password,
                                                             String imageBase64, String displayName, String p7, String playerId, String pushToken) {
        // The image travels as a Base64 string under "image". The player id comes from the caller
        // and is not looked up from the client here.
        return new ProfileRequestImpl(client, "updateprofile", "email", email, "phone", phone, "password", password,
                "image", imageBase64, "name", displayName, "playerid", playerId, "pushtoken", pushToken);
    }

    @Override
    public PendingResult<ProfileRequestResult> updatePassword(RenlavelClient client, String oldPassword, String newPassword) {
        // Only the two passwords go with the reqQuery; no email or phone key is added.
        return new ProfileRequestImpl(client, "updatepassword", "oldpassword", oldPassword, "newpassword", newPassword);
    }

    private static Uri tournamentUri(String providerAuthority) {
        return Uri.parse("content://" + providerAuthority + "/tournament");
    }

    /**
     * The tournament id that the launching app left in its provider (column "tournid"), or "".
     */
    public static String retriveTournamentInfo(RenlavelClient client, String providerAuthority) {
        // try-with-resources closes the cursor even on an early return. A null cursor is allowed
        // there and is simply skipped by the check below.
        try (Cursor c = client.getContext().getContentResolver().query(tournamentUri(providerAuthority), null, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                // Only the first row is read. getColumnIndexOrThrow throws if the column is
                // absent, and the catch below turns that into "".
                return c.getString(c.getColumnIndexOrThrow("tournid"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on no cursor, an empty cursor or any exception.
        return "";
    }

    /**
     * Writes value as the provider's tournament id; nothing when no such provider is installed.
     */
    public static void unsetTounrmentId(RenlavelClient client, String providerAuthority, String value) {
        try {
            ContentValues values = new ContentValues();
            values.put("tournid", value);
            // Null selection updates every row of the table, and the returned row count is
            // ignored. A failure such as an unknown authority is caught below.
            client.getContext().getContentResolver().update(tournamentUri(providerAuthority), values, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
