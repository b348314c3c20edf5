package com.renlavel.android.gms.common.api;

/**
 * The outcome of a request: every result type of the Games APIs extends this.
 */
public interface Result {
    Status getStatus();
}
