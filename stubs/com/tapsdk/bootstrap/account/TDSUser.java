/* Stand-in for the TapTap SDK (not the real SDK): a plain replacement so that the tap channel runs; it signs nobody in for real. */
package com.tapsdk.bootstrap.account;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tapsdk.bootstrap.Callback;
import com.tapsdk.bootstrap.TapBootstrap;
import com.tapsdk.bootstrap.exceptions.TapError;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** The signed-in user. A login succeeds once TapBootstrap has a client id other than empty or "0". */
public class TDSUser {
    private static TDSUser currentUser;
    private final String objectId;
    private final Map<String, Object> profile = new HashMap<>();

    private TDSUser(String objectId) {
        this.objectId = objectId;
        profile.put("nickname", "TapTap user " + objectId.substring(0, 8));
        profile.put("avatar", "");
    }

    public static synchronized TDSUser currentUser() {
        return currentUser;
    }

    public static void loginWithTapTap(Activity activity, Callback<TDSUser> callback, String... permissions) {
        String clientId = TapBootstrap.getClientId();
        Handler handler = new Handler(Looper.getMainLooper());
        if (clientId == null || clientId.isEmpty() || clientId.equals("0")) {
            handler.post(() -> callback.onFail(new TapError(400, "invalid client id: " + clientId)));
            return;
        }
        String objectId = UUID.nameUUIDFromBytes(clientId.getBytes(StandardCharsets.UTF_8)).toString();
        handler.post(() -> {
            TDSUser user = new TDSUser(objectId);
            synchronized (TDSUser.class) {
                currentUser = user;
            }
            callback.onSuccess(user);
        });
    }

    public String getObjectId() {
        return objectId;
    }

    public Object get(String key) {
        return profile.get(key);
    }
}
