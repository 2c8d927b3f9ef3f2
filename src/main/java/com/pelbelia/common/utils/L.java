/*
 * Logs errors to Android's log, and the one-argument form uses the tag log.
 */
package com.pelbelia.common.utils;

import android.util.Log;

public class L {
    private static final String TAG = "log";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
