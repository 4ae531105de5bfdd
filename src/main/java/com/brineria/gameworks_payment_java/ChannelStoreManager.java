package com.brineria.gameworks_payment_java;

import android.app.Activity;

/** What a store channel is initialised with: the game's activity and its sandbox choice. */
public class ChannelStoreManager {
    private final Activity currentActivity;
    private final boolean sandboxEnabled;

    public ChannelStoreManager(Activity currentActivity, boolean sandboxEnabled) {
        this.currentActivity = currentActivity;
        this.sandboxEnabled = sandboxEnabled;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public boolean isSandboxEnabled() {
        return sandboxEnabled;
    }
}
