/*
 * Names the codes that Status.getStatusCode() is compared with, 0 meaning success, and builds a
 * Status from a code and message.
 */
package com.renlavel.android.gms.games;

import com.renlavel.android.gms.common.api.Status;

public final class GamesStatusCodes {
    public static final int STATUS_OK = 0;
    /**
     * The server could not be reached.
     */
    public static final int STATUS_NETWORK_ERROR = 6;
    public static final int STATUS_INTERNAL_ERROR = -9999;

    public static Status createStatusInstance(int code, String message) {
        return new Status(code, message);
    }
}
