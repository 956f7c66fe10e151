/*
 * Small helpers for input strings, the clock in seconds and the connection state.
 */
package com.dataeye.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CommonUtil {

    /**
     * Trims; null gives "".
     */
    public static String normalize(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * Seconds since the epoch.
     */
    public static long currentTime() {
        // Integer division drops the remainder, so 2999 ms gives 2 s.
        return System.currentTimeMillis() / 1000;
    }

    public static long getCurrentTime() {
        return currentTime();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // False when there is no ConnectivityManager, no active network, or a network that is not
        // yet connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
