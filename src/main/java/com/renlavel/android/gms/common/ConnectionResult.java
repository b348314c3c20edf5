package com.renlavel.android.gms.common;

/**
 * Why a connection failed (the client passes 8, an internal error). Nothing reads the code, so it
 * is not kept.
 */
public class ConnectionResult {
    public ConnectionResult(int errorCode) {
    }
}
