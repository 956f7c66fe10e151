/*
 * Writes debug-level log lines under the DataEye tag, and traceApi adds an Invoke prefix.
 */
package com.dataeye.core;

import android.util.Log;

public class DebugLog {
    private static final String TAG = "DataEye";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void traceApi(String api) {
        Log.d(TAG, "Invoke " + api);
    }
}
