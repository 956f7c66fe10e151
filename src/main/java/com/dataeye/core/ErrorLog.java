/*
 * Writes error and info log lines under the DataEye tag, plus one pipe-joined line for each API
 * outcome.
 */
package com.dataeye.core;

import android.util.Log;

public class ErrorLog {
    private static final String TAG = "DataEye";

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    /**
     * One line of an API call's outcome, e.g. pay|paymentSuccess|succ|order1|6.0|CNY|0|alipay.
     */
    public static void record(String category, String api, String result, String id, double amount,
            String currencyType, int virtualAmount, String payType) {
        // Fields appear in parameter order. A null string shows as null, and the amount prints as
        // a double, so 6 shows as 6.0.
        Log.i(TAG, category + "|" + api + "|" + result + "|" + id + "|" + amount + "|" + currencyType
                + "|" + virtualAmount + "|" + payType);
    }
}
