/* Stand-in for the Pangle ad SDK (not the real SDK): a plain replacement so that the toutiao plug-in runs; it serves no ads. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** A loaded rewarded video: shown once, played to its end, its reward verified, then closed. */
public class TTRewardVideoAd {
    private final int rewardAmount;
    private final String rewardName;
    private RewardAdInteractionListener listener;
    private boolean shown;

    TTRewardVideoAd(int rewardAmount, String rewardName) {
        this.rewardAmount = rewardAmount;
        this.rewardName = rewardName;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        if (shown || listener == null) return;
        shown = true;
        RewardAdInteractionListener l = listener;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(l::onAdShow);
        handler.post(l::onVideoComplete);
        handler.post(() -> l.onRewardVerify(true, rewardAmount, rewardName));
        handler.post(l::onAdClose);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean verified, int amount, String name);

        void onSkippedVideo();
    }
}
