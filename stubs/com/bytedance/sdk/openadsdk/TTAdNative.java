/* Stand-in for the Pangle ad SDK (not the real SDK): a plain replacement so that the toutiao plug-in runs; it serves no ads. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Loads ads; every answer reaches the main looper after the load call. */
public class TTAdNative {
    private static final int NO_FILL = 20001;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAds(slot, listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAds(slot, listener);
    }

    /**
     * Unlike the real SDK, no network request is made. The answer depends on the slot alone and is
     * posted to the main looper, and a filled slot yields adCount ads.
     */
    private void loadExpressAds(AdSlot slot, NativeExpressAdListener listener) {
        if (!slot.fills()) {
            handler.post(() -> listener.onError(NO_FILL, "no fill"));
            return;
        }
        List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < slot.adCount; i++) ads.add(new TTNativeExpressAd(context));
        handler.post(() -> listener.onNativeExpressAdLoad(ads));
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        if (!slot.fills()) {
            handler.post(() -> listener.onError(NO_FILL, "no fill"));
            return;
        }
        handler.post(() -> listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd()));
        handler.post(listener::onFullScreenVideoCached);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (!slot.fills()) {
            handler.post(() -> listener.onError(NO_FILL, "no fill"));
            return;
        }
        handler.post(() -> listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot.rewardAmount, slot.rewardName)));
        handler.post(listener::onRewardVideoCached);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoCached();

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }
}
