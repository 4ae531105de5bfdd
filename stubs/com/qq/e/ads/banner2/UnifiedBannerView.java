/* Stand-in for Tencent GDT ad SDK (not the real SDK): a plain replacement so that the gdt plug-in runs; it serves no ads. */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.comm.util.StubAds;

/** The banner's view: a plain grey block that stands where the ad would be. */
public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private boolean destroyed;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        setBackgroundColor(Color.DKGRAY);
    }

    public void setRefresh(int seconds) {
    }

    public void setDownConfirmPolicy(DownAPPConfirmPolicy policy) {
    }

    public void loadAD() {
        if (destroyed) return;
        if (!StubAds.fills(posId)) {
            StubAds.post(() -> listener.onNoAD(StubAds.NO_FILL));
            return;
        }
        StubAds.post(listener::onADReceive, listener::onADExposure);
    }

    public void destroy() {
        destroyed = true;
    }
}
