package com.renlavel.android.gms.common.api;

/**
 * The result of a request that is still running. The callback runs on the main thread, also when
 * the reply arrived before it was set.
 */
public interface PendingResult<R> {
    void setResultCallback(ResultCallback<? super R> callback);
}
