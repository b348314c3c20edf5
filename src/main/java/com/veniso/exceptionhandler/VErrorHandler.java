package com.veniso.exceptionhandler;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the crash reporter the SDK registers (not served here): it logs an uncaught
 * exception, then hands it to the handler that was there before.
 */
public class VErrorHandler {
    private static boolean registered;

    public static void register(Context context) {
        if (registered) {
            return;
        }
        registered = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                Log.e("VErrorHandler", "uncaught in " + thread.getName(), e);
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });
    }
}
