/* Stand-in for the Kuaishou ad SDK (not the real SDK): a plain replacement so that the kuaishou plug-in runs; it serves no ads. */
package com.kwad.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsFullScreenVideoAd;
import com.kwad.sdk.export.i.KsRewardVideoAd;
import com.kwad.sdk.protocol.model.AdScene;

import java.util.Collections;

public class KsAdSDK {
    private static IAdRequestManager adManager;

    public static synchronized void init(Context context, SdkConfig config) {
        adManager = new AdRequestManager();
    }

    public static synchronized IAdRequestManager getAdManager() {
        return adManager;
    }

    /** A load fills for a positive scene id and answers "no fill" otherwise; answers reach the main looper. */
    private static class AdRequestManager implements IAdRequestManager {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void loadFullScreenVideoAd(AdScene scene, FullScreenVideoAdListener listener) {
            if (scene.posId > 0) {
                handler.post(() -> listener.onFullScreenVideoAdLoad(Collections.singletonList(new KsFullScreenVideoAd())));
            } else {
                handler.post(() -> listener.onError(40003, "no fill"));
            }
        }

        @Override
        public void loadRewardVideoAd(AdScene scene, RewardVideoAdListener listener) {
            if (scene.posId > 0) {
                handler.post(() -> listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd())));
            } else {
                handler.post(() -> listener.onError(40003, "no fill"));
            }
        }
    }
}
