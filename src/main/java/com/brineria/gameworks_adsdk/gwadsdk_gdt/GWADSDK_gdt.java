/*
 * Connects the ad SDK's interstitial, rewarded video and banner ads to the game's ad plugin
 * template. initComponents must run first. It stores the activity and sets isInitialized only when
 * an app id and at least one scene id are configured. Preloading and banner loading, showing and
 * hiding all return early without it. preloadAd saves the preload listener and starts the loads.
 * The SDK listener callbacks then flip the availability flags, forward events to the show, reward
 * and banner listeners, and schedule reloads after a close or failure. Show calls run on the UI
 * thread and start a fresh preload when nothing is ready.
 */
package com.brineria.gameworks_adsdk.gwadsdk_gdt;

import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.brineria.gameworks_adsdk.data.GWADLocalData;
import com.brineria.gameworks_adsdk.gwadsdkcore.BaseGameworksAdTemplate;
import com.brineria.gameworks_adsdk.gwadsdkcore.GWADBannerManager;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADBannerListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADPreloadListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADRewardListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADShowListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADTemplate;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksAdEventTrackListener;
import com.brineria.gameworks_adsdk.utils.GLog;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Date;
import java.util.Locale;

/**
 * Holds at most one interstitial object, one rewarded video object and one banner view at a time,
 * with flags that say whether each is loaded. The three anonymous SDK listener fields keep that
 * state current.
 */
public class GWADSDK_gdt extends BaseGameworksAdTemplate implements IGameworksADTemplate {
    /**
     * Set by initComponents and used to build every SDK ad object and the banner container.
     * showBanner and hideBanner do nothing while it is null.
     */
    private Activity currentActivity;

    private boolean isInitialized = false;
    private boolean isDebug = false;
    /**
     * Set true by onADReceive or by the media listener's onVideoReady. Cleared when a load starts,
     * on no-ad and on close. isInstAdAvaliable returns it unchanged.
     */
    private boolean instAdAvaliable = false;
    /**
     * Set on rewarded load and cleared on reward, close, error or a new request.
     * isVideoAdAvaliable combines it with the ad object's own shown and expiry state.
     */
    private boolean videoAdAvaliable = false;
    public static final String ADSRV_MARK = "gdt";
    public static final String ADSRV_VERSION = "4.170.1040";
    /**
     * One countdown shared by the interstitial and rewarded failure retries. Each delayed retry
     * decrements it first and reloads only while it stays above zero, so the starting value of 6
     * allows five retry loads in total across both ad types. Nothing in this class resets it.
     */
    private int retryTimes = 6;
    private UnifiedInterstitialAD mInstAd;
    private RewardVideoAD mRewardVideoAd;

    private FrameLayout mBannerContainer;
    private UnifiedBannerView mBannerAd;

    /**
     * Saved by preloadAd. Retries and reloads pass this field on, so callbacks after the first
     * preload reach the same caller.
     */
    private IGameworksADPreloadListener preloadListener;
    /**
     * Despite its name, it receives show, click, close and complete events for both interstitial
     * and rewarded ads. Set through setAdListener.
     */
    private IGameworksADShowListener videoListener;
    private IGameworksADBannerListener bannerlistener;
    private IGameworksADRewardListener rewardListener;

    /**
     * Holds only Gravity.BOTTOM or Gravity.TOP because setBannerLayoutGravity filters other
     * values. loadBannerAdSlot maps anything other than TOP to BOTTOM.
     */
    private int view_gravity = Gravity.BOTTOM;
    private boolean isRewardGot = false;

    /**
     * Local property key read by isInstAdVideo to choose between full-screen and regular
     * interstitial loading and showing.
     */
    private static final String INST_ISVIDEO_TAG = "gdt.inst.is_inst_ad_video";

    public GWADSDK_gdt() {
    }

    @Override
    public void enableTestMode() {
        // Do nothing
    }

    /**
     * Rewarded video SDK callbacks. They maintain videoAdAvaliable, forward rewards and close
     * events, and schedule the next load.
     */
    private RewardVideoADListener rewardVideoADListener = new RewardVideoADListener() {

        @Override
        public void onADLoad() {
            GLog.Log("GWADSDK_gdt::loadRewardVideoAd video onAdLoaded");

            // The expiry timestamp is on the elapsedRealtime clock. Adding wall-clock now and
            // subtracting elapsed time turns it into a wall-clock Date. For example, expiry
            // 1,000,000 ms at elapsed 400,000 ms logs now plus 600 seconds.
            GLog.Log("load ad success ! " + "expireTime = " + new Date
                    (System.currentTimeMillis() + mRewardVideoAd.getExpireTimestamp() -
                            SystemClock.elapsedRealtime()));

            videoAdAvaliable = true;
            isRewardGot = false;
        }

        @Override
        public void onVideoCached() {
            GLog.Log("GWADSDK_gdt::loadRewardVideoAd video onVideoCached");
        }

        @Override
        public void onADShow() {
            isRewardGot = false;
        }

        @Override
        public void onADExpose() {
            // Do nothing
        }

        @Override
        public void onReward() {
            isRewardGot = true;
            if (rewardListener != null) {
                rewardListener.onADRewardSuccess(ADSRV_MARK);
            }

            // The ad is spent once the reward is granted, so availability drops here, before the
            // close callback arrives.
            videoAdAvaliable = false;
            GLog.LogError("GWADSDK_gdt:onVideoComplete");
        }

        @Override
        public void onADClick() {
            // Do nothing
        }

        @Override
        public void onVideoComplete() {
            // Do nothing
        }

        @Override
        public void onADClose() {
            videoAdAvaliable = false;

            // Each rewarded close reports onShowSuccess and then onADClose to the show listener,
            // in that order.
            if (videoListener != null) {
                videoListener.onShowSuccess("ok");
            }

            if (videoListener != null) {
                videoListener.onADClose("ok");
            }
            // reload ad
            Handler handler = new Handler();
            // The Handler binds to the calling thread's looper. The next rewarded load runs 5
            // seconds (5 * 1000 ms) later with the saved preload listener. This close path does
            // not spend retryTimes.
            handler.postDelayed(new Runnable() {
                public void run() {
                    loadRewardVideoAdSlot(preloadListener);
                }
            }, 5 * 1000);
        }

        @Override
        public void onError(AdError errorInfo) {
            GLog.LogError("[GWADSDK_gdt]loadRewardVideoAd-> onAdFailed, " + errorInfo.getErrorMsg());
            videoAdAvaliable = false;
            if (preloadListener != null) {
                preloadListener.onPreloadFailed(ADSRV_MARK, errorInfo.getErrorMsg());
            }
            // reload ad
            Handler handler = new Handler();
            // The retry runs 75 seconds later (15 * 5000 ms) and spends one unit of the shared
            // retryTimes before deciding whether to load.
            handler.postDelayed(new Runnable() {
                public void run() {
                    retryTimes--;
                    if (retryTimes > 0) {
                        loadRewardVideoAdSlot(preloadListener);
                    }
                }
            }, 15 * 5000);
        }
    };

    /**
     * Interstitial SDK callbacks. A receive marks the ad available and notifies the preload
     * listener. Exposure and clicks go to the show listener. A close destroys the object and
     * schedules a new one.
     */
    private UnifiedInterstitialADListener interstitialADListener = new UnifiedInterstitialADListener() {

        @Override
        public void onADReceive() {
            GLog.Log("GWADSDK_gdt::loadFullScreenAdSlot inst onAdLoaded");

            if (preloadListener != null) {
                // Only this interstitial path reports onPreloadSuccess; the rewarded onADLoad sets
                // its flag without notifying the preload listener.
                preloadListener.onPreloadSuccess(ADSRV_MARK);
            }

            instAdAvaliable = true;
        }

        @Override
        public void onVideoCached() {
            // Do nothing
        }

        @Override
        public void onNoAD(AdError errorInfo) {
            GLog.LogError("GWADSDK_gdt::loadFullScreenAdSlot inst onAdFailed, ERROR :" + errorInfo.getErrorMsg());
            instAdAvaliable = false;
            if (preloadListener != null)
                preloadListener.onPreloadFailed(ADSRV_MARK, errorInfo.getErrorMsg());
            // reload ad
            Handler handler = new Handler();
            // Same 75-second delay and shared retryTimes countdown as the rewarded error path.
            handler.postDelayed(new Runnable() {
                public void run() {
                    retryTimes--;
                    if (retryTimes > 0) {
                        loadFullScreenAdSlot(preloadListener);
                    }
                }
            }, 15 * 5000);
        }

        @Override
        public void onADExposure() {
            // Interstitials report onShowSuccess on exposure, while the rewarded path reports it
            // on close.
            if (videoListener != null)
                videoListener.onShowSuccess(ADSRV_MARK);
        }

        @Override
        public void onADClicked() {
            if (videoListener != null)
                videoListener.onADClick(ADSRV_MARK);
        }

        @Override
        public void onADLeftApplication() {
            // Do nothing
        }

        @Override
        public void onADOpened() {
            // Do nothing
        }

        @Override
        public void onADClosed() {
            // Close is reported before complete, and both go out before the ad is torn down.
            if (videoListener != null)
                videoListener.onADClose(ADSRV_MARK);
            if (videoListener != null)
                videoListener.onADComplete(ADSRV_MARK);
            instAdAvaliable = false;

            if (mInstAd != null) {
                // The destroyed instance is dropped, so the reload below builds a new one in
                // loadFullScreenAdSlot.
                mInstAd.destroy();
                mInstAd = null;
            }

            // reload ad
            Handler handler = new Handler();
            // Runs 5 seconds later. Because mInstAd was nulled above, loadFullScreenAdSlot builds
            // a fresh object.
            handler.postDelayed(new Runnable() {
                public void run() {
                    loadFullScreenAdSlot(preloadListener);
                }
            }, 5 * 1000);
        }
    };

    @Override
    public synchronized void initComponents(final Activity activity) {
        currentActivity = activity;

        GLog.Log(String.format("GWADSDK_gdt::initComponents: Init gdt using appid:%s", getAppid(getPluginName())));

        if (getPriority("inst") < 1 && getPriority("video") < 1) {
            return;
        }

        try {
            String appid = getAppid(getPluginName());

            String banner_sceneid = getBannerSceneID(getPluginName());
            String inst_sceneid = getInstSceneID(getPluginName());
            String video_sceneid = getVideoSceneID(getPluginName());

            if (TextUtils.isEmpty(appid)) {
                isInitialized = false;
                return;
            }
            // A banner scene id alone is enough to pass this check once the interstitial or video
            // priority has passed the gate above.
            if (TextUtils.isEmpty(banner_sceneid) && TextUtils.isEmpty(inst_sceneid) && TextUtils.isEmpty(video_sceneid)) {
                isInitialized = false;
                return;
            }

            isInitialized = true;

        } catch (Exception e) {
            // Any exception from the configuration getters leaves the plugin uninitialized.
            e.printStackTrace();
            isInitialized = false;
        }
    }

    @Override
    public String getPluginName() {
        return ADSRV_MARK;
    }

    @Override
    public boolean isInstAdAvaliable() {
        return instAdAvaliable;
    }

    @Override
    public boolean isVideoAdAvaliable() {
        // Requires the flag, a constructed ad that has not been shown, and at least one second
        // before its expiry on the elapsedRealtime clock. For example, expiry 60,000 ms passes at
        // elapsed 58,999 but fails at 59,000.
        return videoAdAvaliable
                && mRewardVideoAd != null
                && !mRewardVideoAd.hasShown()
                && SystemClock.elapsedRealtime() < mRewardVideoAd.getExpireTimestamp() - 1000;
    }

    @Override
    public boolean isBannerAdAvaliable() {
        // Decided from configuration alone: priority must exceed 1 and a banner scene id must be
        // set. No loaded banner is checked. A priority of exactly 1 counts as unavailable here,
        // although it meets the >= 1 bar that preload_internal uses for interstitial and video.
        return getPriority("banner") > 1 && !TextUtils.isEmpty(getBannerSceneID(getPluginName()));
    }

    @Override
    public int getPriority(String adType) {
        if (adType.equals("inst")) {
            return getInstAdPriority(ADSRV_MARK, 10);
        }
        if (adType.equals("video")) {
            return getVideoAdPriority(ADSRV_MARK, 10);
        }
        if (adType.equals("banner")) {
            if (TextUtils.equals(getBannerSceneID(ADSRV_MARK), "0")
                    || TextUtils.equals(getBannerSceneID(ADSRV_MARK), "null")
                    || TextUtils.isEmpty(getBannerSceneID(ADSRV_MARK))) {
                return 0;
            } else {
                return getBannerAdPriority(ADSRV_MARK, 10);
            }
        }
        return 0;
    }

    // Interstitial ads load as full-screen video unless the local property is set to "false"
    private boolean isInstAdVideo() {
        String isVideo = GWADLocalData.GetInstance()
                .readProperty(INST_ISVIDEO_TAG, "true");
        // The comparison ignores case, so "FALSE" also selects regular loading. Any other value,
        // including an empty one, keeps full-screen.
        return !isVideo.equalsIgnoreCase("false");
    }

    @Override
    public void preloadAd(final Activity activity, IGameworksADPreloadListener listener) {
        // The saved field, not the parameter, is passed on, so later retries and reloads use the
        // same listener.
        preloadListener = listener;
        preload_internal(activity, preloadListener);
    }

    /**
     * Loads each ad type independently. The interstitial loads when its scene id is set and its
     * priority is at least 1, and the rewarded video follows the same rule with its own id and
     * priority. Either can be skipped with an error log while the other still proceeds.
     */
    private void preload_internal(final Activity activity, IGameworksADPreloadListener listener) {
        if (!isInitialized)
            return;

        GLog.LogWarning("GWADSDK_gdt::preloadAd，广告加载中");

        if (!TextUtils.isEmpty(getInstSceneID(getPluginName())) && getPriority("inst") >= 1) {
            loadFullScreenAdSlot(listener);
        } else {
            GLog.LogError(String.format(Locale.getDefault(), "GWADSDK_gdt::preloadAd，loadFullScreenAdSlot fail , inst id: %s  priority: %d", getInstSceneID(getPluginName()), getPriority("inst")));
        }
        if (!TextUtils.isEmpty(getVideoSceneID(getPluginName())) && getPriority("video") >= 1) {
            loadRewardVideoAdSlot(listener);
        } else {
            GLog.LogError(String.format(Locale.getDefault(), "GWADSDK_gdt::preloadAd，loadRewardVideoAdSlot fail , video id: %s  priority: %d", getVideoSceneID(getPluginName()), getPriority("video")));
        }
    }

    private void loadFullScreenAdSlot(IGameworksADPreloadListener listener) {
        // The ad object is built when none is held (at first, and after a close drops it) and
        // reused for the loads in between. Its video options are applied only at construction.
        if (mInstAd == null) {
            mInstAd = new UnifiedInterstitialAD(currentActivity, getAppid(getPluginName()), getInstSceneID(ADSRV_MARK), interstitialADListener);
            // Video creatives autoplay muted under the ALWAYS autoplay policy and the AUTO play
            // policy, with 30 passed as the maximum video duration.
            VideoOption option = new VideoOption.Builder()
                    .setAutoPlayMuted(true)
                    .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                    .build();
            mInstAd.setVideoOption(option);
            mInstAd.setVideoPlayPolicy(VideoOption.VideoPlayPolicy.AUTO);
            mInstAd.setMaxVideoDuration(30);
        }
        // A ready interstitial is kept, so repeated preload calls do not discard a loaded ad.
        if (isInstAdAvaliable()) {
            GLog.LogError("GWADSDK_gdt::loadFullScreenAdSlot inst ad is available, skip loading");
            return;
        }
        // A new media listener is attached on every load. Its onVideoReady is a second path that
        // marks the interstitial available, alongside onADReceive.
        mInstAd.setMediaListener(new UnifiedInterstitialMediaListener() {

            @Override
            public void onVideoInit() {
                GLog.Log("GWADSDK_gdt::loadFullScreenAdSlot video onVideoInit");
            }

            @Override
            public void onVideoLoading() {
                // Do nothing
            }

            @Override
            public void onVideoReady(long duration) {
                GLog.Log("GWADSDK_gdt::loadFullScreenAdSlot video onVideoReady");
                instAdAvaliable = true;
            }

            @Override
            public void onVideoStart() {
                // Do nothing
            }

            @Override
            public void onVideoPause() {
                // Do nothing
            }

            @Override
            public void onVideoComplete() {
                // Do nothing
            }

            @Override
            public void onVideoError(AdError error) {
                String errInfo = "onVideoError, code = " + error.getErrorCode() + ", msg = " + error.getErrorMsg();
                GLog.LogError("GWADSDK_gdt::loadFullScreenAdSlot video onVideoError " + errInfo);
            }

            @Override
            public void onVideoPageOpen() {
                // Do nothing
            }

            @Override
            public void onVideoPageClose() {
                // Do nothing
            }
        });
        // Cleared just before the request, so a show attempted between the request and its
        // callback fails and starts a preload.
        instAdAvaliable = false;

        try {
            // The same property picks loadFullScreenAD here and showFullScreenAD in showInstAd, so
            // load and show modes match unless the property changes in between.
            if (isInstAdVideo()) {
                mInstAd.loadFullScreenAD();
            } else {
                mInstAd.loadAD();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadRewardVideoAdSlot(IGameworksADPreloadListener listener) {
        // Unlike the interstitial, the rewarded object is never destroyed or dropped here, so it
        // is constructed only on the first call and reused afterwards.
        if (mRewardVideoAd == null) {
            mRewardVideoAd = new RewardVideoAD(currentActivity, getAppid(getPluginName()), getVideoSceneID(getPluginName()), rewardVideoADListener);
        }
        // loaded ad not shown yet and still valid
        if (!mRewardVideoAd.hasShown() && SystemClock.elapsedRealtime() < mRewardVideoAd.getExpireTimestamp() - 1000) {
            return;
        }
        // request ad
        videoAdAvaliable = false;
        // With the flag cleared, isVideoAdAvaliable stays false until onADLoad sets it again.
        try {
            mRewardVideoAd.loadAD();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the banner on every call. It tears down any previous view, sizes a new container,
     * attaches it to the root through GWADBannerManager and inserts a new banner view. With show
     * false the container stays GONE and no ad is requested.
     */
    private void loadBannerAdSlot(boolean show) {
        if (!isInitialized)
            return;

        // Requires banner priority above 1, the same bar as isBannerAdAvaliable.
        if (TextUtils.isEmpty(getBannerSceneID(getPluginName())) || getPriority("banner") <= 1)
            return;

        // Tears down the previous banner view before building a new one. The old container is
        // emptied and removed from the root.
        if (mBannerContainer != null) {
            if (mBannerAd != null) {
                try {
                    mBannerAd.destroy();
                } catch (Exception e) {
                    // Do nothing
                }
            }
            mBannerContainer.removeAllViews();
            GWADBannerManager.GetInstance().removeViewFromRoot(currentActivity, mBannerContainer);
        }

        int gravity = Gravity.BOTTOM;
        if (view_gravity == Gravity.TOP) {
            gravity = Gravity.TOP;
        }

        DisplayMetrics dm = currentActivity.getResources().getDisplayMetrics();
        int width320 = 320;
        int height50 = 50;
        int height;
        int width = dm.widthPixels;

        // Keeps a 320:50 aspect ratio. In portrait the banner spans the full width: 1080 px gives
        // 1080 * 50 / 320 = 168 px high after truncation. In landscape the height is 50/1136 of
        // the width: 2340 px gives 102 px high and 102 * 320 / 50 = 652 px wide.
        if (dm.widthPixels > dm.heightPixels) {
            height = (int) (height50 / 1136.0F * dm.widthPixels);
            width = (int) ((float) height * width320 / height50);
        } else {
            height = (int) ((float) width * height50 / width320);
        }

        mBannerContainer = new FrameLayout(currentActivity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.width = width;
        layoutParams.height = height;
        // The vertical edge comes from view_gravity, and the banner is always centred
        // horizontally.
        layoutParams.gravity = gravity | Gravity.CENTER_HORIZONTAL;
        GWADBannerManager.GetInstance().addViewToRoot(currentActivity, mBannerContainer, layoutParams);

        mBannerAd = new UnifiedBannerView(currentActivity, getAppid(getPluginName()), getBannerSceneID(ADSRV_MARK), bannerADListener);
        mBannerAd.setRefresh(20);
        mBannerAd.setDownConfirmPolicy(DownAPPConfirmPolicy.Default);

        mBannerContainer.addView(mBannerAd);

        if (show) {
            mBannerContainer.setVisibility(View.VISIBLE);
            mBannerContainer.bringToFront();
            mBannerAd.loadAD();
        } else {
            mBannerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards banner load, exposure and close events to the banner listener. A no-ad result also
     * hides the container, while clicks are only logged.
     */
    private UnifiedBannerADListener bannerADListener = new UnifiedBannerADListener() {
        @Override
        public void onADReceive() {
            GLog.LogWarning("[GWADSDK_gdt]" + "BANNER广告加载成功");
            if (bannerlistener != null)
                bannerlistener.onBannerLoaded(ADSRV_MARK);
        }

        @Override
        public void onADExposure() {
            GLog.LogWarning("[GWADSDK_gdt]" + "BANNER广告曝光");

            if (bannerlistener != null)
                bannerlistener.onBannerShow(ADSRV_MARK);
        }

        @Override
        public void onADClosed() {
            GLog.LogWarning("[GWADSDK_gdt]" + "BANNER广告关闭");

            if (bannerlistener != null)
                bannerlistener.onBannerClose(ADSRV_MARK);
        }

        @Override
        public void onADClicked() {
            GLog.LogWarning("[GWADSDK_gdt]" + "BANNER广告点击");
        }

        @Override
        public void onADLeftApplication() {
            // Do nothing
        }

        @Override
        public void onADOpenOverlay() {
            // Do nothing
        }

        @Override
        public void onADCloseOverlay() {
            // Do nothing
        }

        @Override
        public void onNoAD(AdError adError) {
            GLog.LogError("[GWADSDK_gdt]" + "BANNER广告加载错误" + adError.getErrorMsg());

            if (bannerlistener != null)
                bannerlistener.onBannerError(adError.getErrorMsg());

            if (mBannerContainer != null)
                mBannerContainer.setVisibility(View.GONE);
        }
    };

    @Override
    public void reloadAd(Activity activity) {
        // Treats an empty app id or the literal string "null" as missing and logs a warning before
        // returning.
        String appid = getAppid(ADSRV_MARK);

        if (TextUtils.isEmpty(appid) || TextUtils.equals(appid, "null")) {
            GLog.LogWarning("GWADSDK_dyd::preloadAd: gdt appid is null.Exit");
            return;
        }
    }

    @Override
    public void showAd(final Activity activity, String adType) {
        // Any type other than "inst" is shown as rewarded video.
        if (adType.equals("inst")) {
            showInstAd(activity);
        } else {
            showVideoAd(activity);
        }
    }

    @Override
    public void setBannerLayoutGravity(int gravity) {
        // Other values are ignored. The new gravity applies to the next container built by
        // loadBannerAdSlot and to the foreground gravity that showBanner sets.
        if (gravity == Gravity.BOTTOM || gravity == Gravity.TOP) {
            view_gravity = gravity;
        }
    }

    @Override
    public void showBanner(final Activity activity) {
        if (currentActivity == null) {
            return;
        }

        if (!isInitialized)
            return;

        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {

                    if (mBannerContainer != null && mBannerAd != null) {
                        GLog.Log("GWADSDK_gdt::BannerView SetVisible");
                        mBannerContainer.setForegroundGravity(view_gravity);
                        mBannerContainer.setVisibility(View.VISIBLE);
                        mBannerContainer.bringToFront();
                        mBannerAd.loadAD();
                    } else {
                        GLog.Log("GWADSDK_gdt::BannerView Reload and show");
                        loadBannerAdSlot(true);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void hideBanner(final Activity activity) {
        if (currentActivity == null) {
            return;
        }

        if (!isInitialized)
            return;

        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {

                    if (mBannerAd != null) {
                        mBannerAd.destroy();
                    }
                    mBannerAd = null;

                    if (mBannerContainer != null) {
                        mBannerContainer.removeAllViews();
                    }

                    if (mBannerContainer != null) {
                        GWADBannerManager.GetInstance().removeViewFromRoot(activity, mBannerContainer);
                        mBannerContainer = null;
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void reloadBanner(Activity activity) {
        try {
            loadBannerAdSlot(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showInstAd(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isInstAdAvaliable()) {
                    if (mInstAd != null) {
                        try {
                            if (isInstAdVideo()) {
                                mInstAd.showFullScreenAD(activity);
                            } else {
                                mInstAd.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            videoListener.onShowFailed(ADSRV_MARK, "gdt show failed");
                        }
                    } else {
                        videoListener.onShowFailed(ADSRV_MARK, "gdt inst ad not ready");
                        preload_internal(activity, preloadListener);
                    }
                } else {
                    videoListener.onShowFailed(ADSRV_MARK, "gdt inst ad not ready");
                    preload_internal(activity, preloadListener);
                }
            }
        });
    }

    @Override
    public void showVideoAd(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isVideoAdAvaliable()) {
                    if (mRewardVideoAd != null) {
                        try {
                            mRewardVideoAd.showAD(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                            videoListener.onShowFailed(ADSRV_MARK, "gdt reward ad not ready");
                        }
                    } else {
                        videoListener.onShowFailed(ADSRV_MARK, "gdt inst ad not ready");
                        preload_internal(activity, preloadListener);
                    }
                } else {
                    videoListener.onShowFailed(ADSRV_MARK, "gdt inst ad not ready");
                    preload_internal(activity, preloadListener);
                }
            }
        });
    }

    @Override
    public void setBannerListener(IGameworksADBannerListener listener) {
        bannerlistener = listener;
    }

    @Override
    public void setAdListener(IGameworksADShowListener listener) {
        // The listener setters only store references. Callbacks read the fields when events fire,
        // so a replacement also applies to ads already loading or showing.
        videoListener = listener;
    }

    @Override
    public void setAdRewardListener(IGameworksADRewardListener listener) {
        rewardListener = listener;
    }

    @Override
    public void setAdEventTrackListener(IGameworksAdEventTrackListener listener) {
        // Do nothing
    }

    @Override
    public String getVersionCode() {
        return ADSRV_VERSION;
    }

    @Override
    public void onActivityResume(Activity activity) {
        // Do nothing
    }

    @Override
    public void onActivityPause(Activity activity) {
        // Do nothing
    }

    @Override
    public void onActivityStop(Activity activity) {
        // Do nothing
    }

    @Override
    public void onActivityStart(Activity activity) {
        // Do nothing
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        // Only the interstitial is destroyed here. The rewarded object and the banner are left as
        // they are.
        if (mInstAd != null) {
            mInstAd.destroy();
        }
    }
}
