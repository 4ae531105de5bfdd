/*
 * Declares what each store channel implements: hooks that mirror the Application and Activity
 * callbacks, Initalize with a ChannelStoreManager that supplies the activity and sandbox flag, and
 * accessors for the current activity, intent and store manager.
 */
package com.brineria.gameworks_payment_java;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

/** A store channel: the game forwards its application and activity events to it. */
public abstract class BaseGameCenterChannel2 {
    public abstract void onApplicationCreate(Application application);

    public abstract void onCreate(Activity activity, Bundle savedInstanceState);

    public abstract void Initalize(ChannelStoreManager pStoreManager);

    public abstract void onStart();

    public abstract void onStop();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onDestroy();

    public abstract void onNewIntent(Intent intent);

    public abstract Intent getIntent();

    public abstract Activity getCurrentActivity();

    public abstract void SetEnvironment();

    public abstract boolean isSandboxEnabled();

    public abstract ChannelStoreManager getStoreManager();

    /**
     * Returns whether the channel consumed the key; ChannelTapTest shows that the Tap channel
     * consumes back and quits, while other keys return false.
     */
    public abstract boolean onKeyDown(int keyCode, KeyEvent event);
}
