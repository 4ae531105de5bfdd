/*
 * Drives the gdt ad plug-in on Robolectric. Each test writes configuration, starts or preloads the
 * plug-in through GameTestBase and runs the main looper. It then checks the Recorder's callbacks,
 * their order and both availability flags. Tests clear events after preloading, so only the
 * callbacks of the step under test remain.
 */
package com.brineria.gameworks_adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.brineria.gameworks_adsdk.gwadsdk_gdt.GWADSDK_gdt;
import com.brineria.testsupport.GameTestBase;

import org.junit.Test;

import java.util.List;

public class GdtTest extends GameTestBase {
    /**
     * Scene id 2001 for all three ad types; the plug-in comes back preloaded with the looper
     * already idled.
     */
    private GWADSDK_gdt gdt() {
        configure("gdt", "2001");
        return preloaded(new GWADSDK_gdt());
    }

    @Test
    public void preloadMakesInterstitialAndVideoAvailable() {
        GWADSDK_gdt gdt = gdt();
        assertTrue(events.contains("onPreloadSuccess:gdt"));
        assertTrue(gdt.isInstAdAvaliable());
        assertTrue(gdt.isVideoAdAvaliable());
    }

    @Test
    public void interstitialShowsClosesAndASecondOneLoadsAfterTheClose() {
        GWADSDK_gdt gdt = gdt();
        events.clear();
        gdt.showAd(activity, "inst");
        idle();
        assertEquals(List.of("onShowSuccess:gdt", "onADClose:gdt", "onADComplete:gdt"), events);
        assertFalse(gdt.isInstAdAvaliable());

        // Right after the close nothing is available, but after 5 s of looper time the next
        // interstitial is, so the reload only completes on a delayed task.
        idleFor(5000);
        assertTrue(gdt.isInstAdAvaliable());
        events.clear();
        gdt.showAd(activity, "inst");
        idle();
        assertEquals(List.of("onShowSuccess:gdt", "onADClose:gdt", "onADComplete:gdt"), events);
    }

    @Test
    public void plainInterstitialWhenIsInstAdVideoIsFalse() throws Exception {
        // Written before gdt() so it is in place at preload; even the upper-case FALSE leaves the
        // interstitial with fullScreen false, read by reflection below.
        write("gdt.inst.is_inst_ad_video", "FALSE");
        GWADSDK_gdt gdt = gdt();
        assertEquals(false, getField(getField(gdt, "mInstAd"), "fullScreen"));
        events.clear();
        gdt.showAd(activity, "inst");
        idle();
        assertEquals(List.of("onShowSuccess:gdt", "onADClose:gdt", "onADComplete:gdt"), events);
    }

    @Test
    public void rewardedVideoRewardsClosesAndReloads() {
        GWADSDK_gdt gdt = gdt();
        events.clear();
        gdt.showAd(activity, "video");
        idle();
        // The reward comes first, and the show and the close carry "ok" as their argument rather
        // than the plug-in name.
        assertEquals(List.of("onADRewardSuccess:gdt", "onShowSuccess:ok", "onADClose:ok"), events);
        assertFalse(gdt.isVideoAdAvaliable());
        idleFor(5000);
        assertTrue(gdt.isVideoAdAvaliable());
    }

    @Test
    public void showingBeforeThePreloadFailsAndStartsOne() {
        configure("gdt", "2001");
        GWADSDK_gdt gdt = start(new GWADSDK_gdt());
        gdt.showAd(activity, "inst");
        gdt.showAd(activity, "video");
        // Both failures are recorded before any idle(), so showing fails synchronously; the loads
        // complete only once the looper runs.
        assertEquals(List.of("onShowFailed:gdt", "onShowFailed:gdt"), events);
        idle();
        assertTrue(gdt.isInstAdAvaliable());
        assertTrue(gdt.isVideoAdAvaliable());
    }

    @Test
    public void failedPreloadRetriesFiveTimesThenStops() {
        write("gdt.appid", "1000");
        write("gdt.inst.sceneid", "not-a-number");
        preloaded(new GWADSDK_gdt());
        assertEquals(1, events.count("onPreloadFailed:gdt"));
        // After 74 s there is still only one failure, so the first retry waits longer than that.
        idleFor(74_000);
        assertEquals(1, events.count("onPreloadFailed:gdt"));
        // 20 × 75 s = 1,500 s leaves room for many retries, yet the count reaches only 6: the
        // first failure plus five retries.
        idleFor(20 * 75_000);
        assertEquals(6, events.count("onPreloadFailed:gdt"));
    }

    @Test
    public void bannerShowsSizedAtBottomOrTopAndHides() {
        GWADSDK_gdt gdt = gdt();
        gdt.showBanner(activity);
        idle();
        assertEquals(1, content().getChildCount());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content().getChildAt(0).getLayoutParams();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, params.width);
        // A 320:50 strip across the full width: a screen 480 px wide gives 480 × 50 / 320 = 75 px.
        assertEquals(width * 50 / 320, params.height);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        assertTrue(events.containsAll(List.of("onBannerLoaded:gdt", "onBannerShow:gdt")));

        gdt.hideBanner(activity);
        assertEquals(0, content().getChildCount());

        gdt.setBannerLayoutGravity(Gravity.TOP);
        // LEFT, set after TOP, leaves the vertical placement at TOP and the banner horizontally
        // centred, as the gravity check below expects.
        gdt.setBannerLayoutGravity(Gravity.LEFT);
        gdt.reloadBanner(activity);
        View banner = content().getChildAt(0);
        // Reloading after a hide adds the view back without an idle(), but keeps it GONE.
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
    }
}
