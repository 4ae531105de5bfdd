/* Stand-in for the TapTap SDK (not the real SDK): a plain replacement so that the tap channel runs; it signs nobody in for real. */
package com.tapsdk.antiaddictionui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tapsdk.antiaddiction.config.AntiAddictionFunctionConfig;

import java.util.HashMap;

/** Anti-addiction: startup lets every player in (code 500, posted); enterGame and leaveGame mark the state. */
public class AntiAddictionUIKit {
    public static final int LOGIN_SUCCESS = 500;
    private static AntiAddictionUICallback callback;
    private static boolean inGame;
    private static String userId;

    public static synchronized void init(Activity activity, String clientId, AntiAddictionFunctionConfig config,
                                         AntiAddictionUICallback uiCallback) {
        callback = uiCallback;
    }

    public static synchronized void startup(Activity activity, boolean useTapLogin, String userIdentifier) {
        userId = userIdentifier;
        AntiAddictionUICallback kept = callback;
        if (kept != null) {
            new Handler(Looper.getMainLooper()).post(() -> kept.onCallback(LOGIN_SUCCESS, new HashMap<>()));
        }
    }

    public static synchronized void enterGame() {
        inGame = true;
    }

    public static synchronized void leaveGame() {
        inGame = false;
    }
}
