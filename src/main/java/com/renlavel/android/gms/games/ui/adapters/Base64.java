package com.renlavel.android.gms.games.ui.adapters;

/** Base64 text of bytes, on one line, as the server takes uploaded images. */
public class Base64 {

    public static String encode(byte[] bytes) {
        return android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
    }
}
