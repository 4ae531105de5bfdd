/*
 * Drives the kuaishou ad plug-in the same way as the other plug-in tests, but its callbacks
 * differ. Loads are reported per ad type, and the next ad loads within the same idle() as the
 * close. Failures to show carry "fail" as their argument, and retries come sooner and fewer.
 */
package com.brineria.gameworks_adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brineria.gameworks_adsdk.gwadsdk_kuaishou.GWADSDK_kuaishou;
import com.brineria.testsupport.GameTestBase;
import com.kwad.sdk.export.i.KsFullScreenVideoAd;
import com.kwad.sdk.export.i.KsRewardVideoAd;

import org.junit.Test;

import java.util.List;

public class KuaishouTest extends GameTestBase {
    /**
     * Scene id 3001 for all three types; the plug-in is preloaded and idled before it is returned.
     */
    private GWADSDK_kuaishou kuaishou() {
        configure("kuaishou", "3001");
        return preloaded(new GWADSDK_kuaishou());
    }

    @Test
    public void preloadReportsBothAdsLoaded() {
        GWADSDK_kuaishou kuaishou = kuaishou();
        // The video load is reported with "kuaishou-video" as its argument, the other callbacks
        // with "kuaishou".
        assertTrue(events.containsAll(List.of("onPreloadSuccess:kuaishou", "onInstADLoaded:kuaishou",
                "onVideoADLoaded:kuaishou-video")));
        assertTrue(kuaishou.isInstAdAvaliable());
        assertTrue(kuaishou.isVideoAdAvaliable());
    }

    @Test
    public void interstitialShowsClosesAndTheNextOneLoads() {
        GWADSDK_kuaishou kuaishou = kuaishou();
        events.clear();
        kuaishou.showAd(activity, "inst");
        idle();
        // Within one idle() the closed interstitial is followed by a fresh preload and load, so
        // the second show below needs no extra looper time.
        assertEquals(List.of("onShowSuccess:kuaishou", "onADComplete:kuaishou", "onADClose:kuaishou",
                "onPreloadSuccess:kuaishou", "onInstADLoaded:kuaishou"), events);
        events.clear();
        kuaishou.showAd(activity, "inst");
        idle();
        assertTrue(events.contains("onShowSuccess:kuaishou"));
    }

    @Test
    public void rewardedVideoRewardsAndReloads() {
        GWADSDK_kuaishou kuaishou = kuaishou();
        events.clear();
        kuaishou.showAd(activity, "video");
        idle();
        assertEquals(List.of("onShowSuccess:kuaishou", "onADComplete:kuaishou", "onADRewardSuccess:kuaishou",
                "onADClose:kuaishou", "onVideoADLoaded:kuaishou-video"), events);
        // Still available right after the show, since the replacement video loaded within the same
        // idle().
        assertTrue(kuaishou.isVideoAdAvaliable());
    }

    @Test
    public void skippedAdsStillReportTheCloseAndNoReward() throws Exception {
        GWADSDK_kuaishou kuaishou = kuaishou();
        events.clear();
        // The interaction listeners are read by reflection and called directly to act out a
        // skipped playback. With no play-end call, neither completion nor reward is recorded, only
        // show and close.
        KsFullScreenVideoAd.FullScreenVideoAdInteractionListener inst = (KsFullScreenVideoAd.FullScreenVideoAdInteractionListener)
                getField(kuaishou, "fullScreenVideoAdInteractionListener");
        inst.onVideoPlayStart();
        inst.onSkippedVideo();
        inst.onPageDismiss();
        KsRewardVideoAd.RewardAdInteractionListener video = (KsRewardVideoAd.RewardAdInteractionListener)
                getField(kuaishou, "rewardAdListener");
        video.onVideoPlayStart();
        video.onPageDismiss();
        assertEquals(List.of("onShowSuccess:kuaishou", "onADClose:kuaishou", "onShowSuccess:kuaishou",
                "onADClose:kuaishou"), events);
    }

    @Test
    public void showingBeforeThePreloadFails() {
        configure("kuaishou", "3001");
        GWADSDK_kuaishou kuaishou = start(new GWADSDK_kuaishou());
        kuaishou.showAd(activity, "inst");
        kuaishou.showAd(activity, "video");
        assertEquals(List.of("onShowFailed:fail", "onShowFailed:fail"), events);
    }

    @Test
    public void failedPreloadRetriesThreeTimesThenStops() {
        write("kuaishou.appid", "1000");
        // A negative scene id makes the preload fail.
        write("kuaishou.inst.sceneid", "-5");
        preloaded(new GWADSDK_kuaishou());
        assertEquals(1, events.count("onPreloadFailed:kuaishou"));
        idleFor(10 * 10_000);
        // 10 × 10 s = 100 s of looper time yields 4 failures: the first plus three retries.
        assertEquals(4, events.count("onPreloadFailed:kuaishou"));
    }
}
