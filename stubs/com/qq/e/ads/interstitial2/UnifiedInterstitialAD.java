/* Stand-in for Tencent GDT ad SDK (not the real SDK): a plain replacement so that the gdt plug-in runs; it serves no ads. */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.StubAds;

public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private boolean loaded;
    /** How the ad was loaded: it shows only the same way. */
    private boolean fullScreen;
    private boolean destroyed;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAD() {
        load(false);
    }

    public void loadFullScreenAD() {
        load(true);
    }

    private void load(boolean asFullScreen) {
        if (destroyed) return;
        loaded = false;
        fullScreen = asFullScreen;
        if (!StubAds.fills(posId)) {
            StubAds.post(() -> listener.onNoAD(StubAds.NO_FILL));
            return;
        }
        loaded = true;
        StubAds.post(listener::onADReceive, listener::onVideoCached);
    }

    public void show() {
        showAd(false);
    }

    public void showFullScreenAD(Activity activity) {
        showAd(true);
    }

    private void showAd(boolean asFullScreen) {
        if (destroyed || !loaded || asFullScreen != fullScreen) return;
        loaded = false;
        StubAds.post(listener::onADOpened, listener::onADExposure, () -> {
            if (mediaListener != null) mediaListener.onVideoComplete();
        }, listener::onADClosed);
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
