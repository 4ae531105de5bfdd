/*
 * Drives the toutiao plug-in against the AdSlot and TTAdNative classes here, which fill only
 * positive numeric code ids and answer on the main looper. The tests cover full-screen and express
 * interstitials and rewarded video. They also cover shows before any preload, retry limits, and
 * the banner's layout, dislike and teardown.
 */
package com.brineria.gameworks_adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.brineria.gameworks_adsdk.gwadsdk_toutiao.GWADSDK_toutiao;
import com.brineria.testsupport.GameTestBase;
import com.bytedance.sdk.openadsdk.TTAdDislike;

import org.junit.Test;

import java.util.List;

public class ToutiaoTest extends GameTestBase {
    /**
     * Scene id 4001 for all three types; the plug-in comes back preloaded.
     */
    private GWADSDK_toutiao toutiao() {
        configure("toutiao", "4001");
        return preloaded(new GWADSDK_toutiao());
    }

    @Test
    public void preloadMakesInterstitialAndVideoAvailable() {
        GWADSDK_toutiao toutiao = toutiao();
        assertTrue(events.contains("onPreloadSuccess:toutiao"));
        assertTrue(toutiao.isInstAdAvaliable());
        assertTrue(toutiao.isVideoAdAvaliable());
    }

    @Test
    public void fullScreenInterstitialShowsClosesAndTheNextOneLoads() {
        GWADSDK_toutiao toutiao = toutiao();
        events.clear();
        toutiao.showAd(activity, "inst");
        idle();
        // Only the first three callbacks are compared, so anything the reload adds during the same
        // idle() is left out.
        assertEquals(List.of("onShowSuccess:toutiao", "onADComplete:toutiao", "onADClose:toutiao"),
                events.subList(0, 3));
        assertTrue(toutiao.isInstAdAvaliable());
    }

    @Test
    public void expressInterstitialWhenIsInstAdVideoIsFalse() throws Exception {
        // Lower-case false selects the express interstitial, so mTTInteractionAd is set after the
        // preload.
        write("toutiao.inst.is_inst_ad_video", "false");
        GWADSDK_toutiao toutiao = toutiao();
        assertNotNull(getField(toutiao, "mTTInteractionAd"));
        events.clear();
        toutiao.showAd(activity, "inst");
        idle();
        // TTNativeExpressAd.showInteractionExpressAd posts the show and then the dismiss; the
        // close follows, and the next interstitial preloads within the same idle().
        assertEquals(List.of("onShowSuccess:toutiao", "onADClose:toutiao", "onPreloadSuccess:toutiao"), events);
        assertTrue(toutiao.isInstAdAvaliable());
    }

    @Test
    public void rewardedVideoRewardsClosesAndReloads() {
        GWADSDK_toutiao toutiao = toutiao();
        events.clear();
        toutiao.showAd(activity, "video");
        idle();
        // The close is reported with "ok" and comes before the reward.
        assertEquals(List.of("onShowSuccess:toutiao", "onADClose:ok", "onADRewardSuccess:toutiao"),
                events.subList(0, 3));
        assertTrue(toutiao.isVideoAdAvaliable());
    }

    @Test
    public void showingBeforeThePreloadFails() {
        configure("toutiao", "4001");
        GWADSDK_toutiao toutiao = start(new GWADSDK_toutiao());
        toutiao.showAd(activity, "inst");
        toutiao.showAd(activity, "video");
        assertEquals(List.of("onShowFailed:toutiao", "onShowFailed:toutiao"), events);
    }

    @Test
    public void failedPreloadRetriesFiveTimesThenStops() {
        write("toutiao.appid", "1000");
        write("toutiao.inst.sceneid", "not-a-number");
        preloaded(new GWADSDK_toutiao());
        assertEquals(1, events.count("onPreloadFailed:toutiao"));
        // 20 × 15 s = 300 s of looper time yields 6 failures: the first plus five retries.
        idleFor(20 * 15_000);
        assertEquals(6, events.count("onPreloadFailed:toutiao"));
    }

    @Test
    public void bannerShowsRenderedAtBottomOrTopAndHides() {
        GWADSDK_toutiao toutiao = toutiao();
        toutiao.showBanner(activity);
        idle();
        // Here the banner sits inside a FrameLayout container, which is the only child of the
        // content frame.
        FrameLayout container = (FrameLayout) content().getChildAt(0);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        // The container keeps the 600:90 ratio the express view reports on render, so a width of
        // 1080 px gives 1080 × 90 / 600 = 162 px.
        assertEquals(params.width * 90 / 600, params.height);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);

        toutiao.hideBanner(activity);
        assertEquals(0, content().getChildCount());

        toutiao.setBannerLayoutGravity(Gravity.TOP);
        toutiao.reloadBanner(activity);
        idle();
        container = (FrameLayout) content().getChildAt(0);
        // After a hide, the reload puts the container back GONE, now at the top and still centred.
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
    }

    @Test
    public void dislikingTheBannerClosesIt() throws Exception {
        GWADSDK_toutiao toutiao = toutiao();
        toutiao.showBanner(activity);
        idle();
        // dislikeCallback is a private field of TTNativeExpressAd, reached by reflection because
        // only a user's choice would call it.
        TTAdDislike.DislikeInteractionCallback dislike = (TTAdDislike.DislikeInteractionCallback)
                getField(getField(toutiao, "mTTBannerAd"), "dislikeCallback");
        dislike.onSelected(0, "not interested");
        assertTrue(events.contains("onBannerClose:toutiao"));
        assertEquals(0, content().getChildCount());
    }

    @Test
    public void activityDestroyTearsTheBannerDown() {
        GWADSDK_toutiao toutiao = toutiao();
        toutiao.showBanner(activity);
        idle();
        // Called without idle(), so the container leaves the content frame synchronously.
        toutiao.onActivityDestroy(activity);
        assertEquals(0, content().getChildCount());
    }
}
