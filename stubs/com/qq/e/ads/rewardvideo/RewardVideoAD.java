/* Stand-in for Tencent GDT ad SDK (not the real SDK): a plain replacement so that the gdt plug-in runs; it serves no ads. */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.qq.e.comm.util.StubAds;

public class RewardVideoAD {
    /** How long a loaded ad stays valid, on the elapsedRealtime clock. */
    private static final long VALID_MS = 30 * 60 * 1000;
    private final String posId;
    private final RewardVideoADListener listener;
    private long expireTimestamp;
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        if (!StubAds.fills(posId)) {
            StubAds.post(() -> listener.onError(StubAds.NO_FILL));
            return;
        }
        loaded = true;
        shown = false;
        expireTimestamp = SystemClock.elapsedRealtime() + VALID_MS;
        StubAds.post(listener::onADLoad, listener::onVideoCached);
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD(Activity activity) {
        if (!loaded || shown) return;
        shown = true;
        StubAds.post(listener::onADShow, listener::onADExpose, listener::onVideoComplete, listener::onReward,
                listener::onADClose);
    }
}
