/*
 * Small helpers: turning a string map into JSON text, and getting the device checksum from
 * GWCoreUtils.
 */
package com.brineria.gameworks_payment_java.utility;

import android.content.Context;

import com.brineria.gwjniutils.gwcoreutils.GWCoreUtils;

import org.json.JSONObject;

import java.util.Map;

public class Utility {
    public static String CreateJson(Map<String, String> items) {
        return new JSONObject(items).toString();
    }

    /**
     * Returns exactly what GWCoreUtils.getDeviceCRC gives for the context.
     */
    public static String GetFakeDeviceCRC(Context context) {
        return GWCoreUtils.getDeviceCRC(context);
    }
}
