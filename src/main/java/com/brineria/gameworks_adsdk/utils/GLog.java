/*
 * Static helpers that write debug, warning and error messages to the Android log, all under the
 * one fixed GWADSDK tag.
 */
package com.brineria.gameworks_adsdk.utils;

import android.util.Log;

public class GLog {
    public static final String DEBUG_TAG = "GWADSDK";

    public static void Log(String msg) {
        Log.d(DEBUG_TAG, msg);
    }

    public static void LogWarning(String msg) {
        Log.w(DEBUG_TAG, msg);
    }

    public static void LogError(String msg) {
        Log.e(DEBUG_TAG, msg);
    }
}
