/* Stand-in for Tencent GDT ad SDK (not the real SDK): a plain replacement so that the gdt plug-in runs; it serves no ads. */
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onADReceive();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();

    void onADOpenOverlay();

    void onADCloseOverlay();

    void onNoAD(AdError error);
}
