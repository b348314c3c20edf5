package com.renlavel.android.gms.common;

/**
 * Why a connection failed; 8 is an internal error.
 */
public class ConnectionResult {
    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
