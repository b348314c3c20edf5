package com.renlavel.android.gms.common.api;

/**
 * Names a scope that a client is built with (Games.SCOPE_GAMES).
 */
public final class Scope {
}
