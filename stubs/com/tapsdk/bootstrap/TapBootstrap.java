/* Stand-in for the TapTap SDK (not the real SDK): a plain replacement so that the tap channel runs; it signs nobody in for real. */
package com.tapsdk.bootstrap;

import android.app.Activity;

import com.tds.common.entities.TapConfig;

public class TapBootstrap {
    private static TapConfig config;

    public static synchronized void init(Activity activity, TapConfig tapConfig) {
        config = tapConfig;
    }

    /** The client id that init was given, or null before init. */
    public static synchronized String getClientId() {
        return config == null ? null : config.clientId;
    }
}
