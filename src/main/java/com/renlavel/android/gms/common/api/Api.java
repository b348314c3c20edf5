package com.renlavel.android.gms.common.api;

/**
 * Names an API that a client is built with (Games.API).
 */
public final class Api<O> {
}
