/*
 * Static helpers that write debug and error messages to the Android log, under the fixed GWPayment
 * tag unless the caller names a tag.
 */
package com.brineria.gameworks_payment_java.utility;

import android.util.Log;

public class GLog {
    public static final String DEBUG_TAG = "GWPayment";

    public static void Log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void Log(String msg) {
        Log.d(DEBUG_TAG, msg);
    }

    public static void LogError(String msg) {
        Log.e(DEBUG_TAG, msg);
    }
}
