/*
 * Connects the KsAdSDK to the Gameworks ad template so one full-screen (inst) ad and one reward
 * (video) ad can be loaded and shown. initComponents must run first: it sets up the SDK and
 * isInitialized, and every preload and show call returns early without it. preloadAd requests both
 * ads by numeric scene IDs on the UI thread. The load callbacks keep the first ad returned, set
 * the availability flags and notify the preload listener; failed loads retry after a delay,
 * sharing one counter. showAd plays the stored ad and forwards its events to the show and reward
 * listeners, and closing an ad starts the next load. Banner methods do nothing and banners are
 * never reported available.
 */
package com.brineria.gameworks_adsdk.gwadsdk_kuaishou;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.SdkConfig;
import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsFullScreenVideoAd;
import com.kwad.sdk.export.i.KsRewardVideoAd;
import com.kwad.sdk.protocol.model.AdScene;
import com.kwad.sdk.video.VideoPlayConfig;
import com.brineria.gameworks_adsdk.gwadsdkcore.BaseGameworksAdTemplate;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADBannerListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADPreloadListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADRewardListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADShowListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADTemplate;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksAdEventTrackListener;
import com.brineria.gameworks_adsdk.utils.GLog;

import java.util.List;
import java.util.Locale;

/**
 * Holds at most one loaded ad of each kind, plus the listeners set by the host. Load callbacks and
 * show methods talk to each other only through these fields.
 */
public class GWADSDK_kuaishou extends BaseGameworksAdTemplate implements IGameworksADTemplate {

    /**
     * Also returned by getPluginName, so it is the key for every config lookup (app id,
     * priorities, scene IDs) and the tag passed to listener callbacks.
     */
    public static final String ADSRV_MARK = "kuaishou";
    public static final String ADSRV_VERSION = "2.5.0";

    /**
     * Set true only by a load callback that gets a non-empty list, and false by that loader's
     * onError. The show methods require the flag and a non-null ad.
     */
    private boolean instAdAvaliable = false;
    private boolean videoAdAvaliable = false;

    /**
     * Set only at the end of initComponents, after KsAdSDK.init; preloadAd, preload, showBanner,
     * showInstAd and showVideoAd return early while it is false.
     */
    private boolean isInitialized = false;
    /**
     * Read only inside initComponents as the SDK debug flag, so enableTestMode has effect only if
     * called before initComponents.
     */
    private boolean isTestMode = false;
    private boolean showDefault = false;

    private Activity currentActivity;

    private KsFullScreenVideoAd mFullScreenVideoAd;
    private KsRewardVideoAd mRewardVideoAd;

    private IGameworksADPreloadListener preloadListener;
    private IGameworksADShowListener videoListener;
    private IGameworksADBannerListener bannerListener;
    private IGameworksADRewardListener rewardListener;

    /**
     * One counter shared by both loaders, decremented before each delayed retry. Starting at 4, a
     * run of failures gives three retries (3, 2, 1 retry; 0 stops), counted across both ad kinds
     * together.
     */
    private int retryTimes = 4;

    // Initialize
    @Override
    public void initComponents(Activity activity) {
        currentActivity = activity;

        // Banner priority is not checked here, unlike in preload, so a config with only a banner
        // priority above 1 never initializes the SDK.
        boolean shouldInit = getPriority("inst") > 1 ||
                getPriority("video") > 1;
        if (!shouldInit) {
            return;
        }

        // A null or empty app id returns before init, which leaves isInitialized false and turns
        // every later preload and show into a no-op.
        String appId = getAppid(getPluginName());
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        // The app name comes from the application label. isTestMode is read here once, so later
        // enableTestMode calls do not change the SDK's debug setting.
        KsAdSDK.init(currentActivity.getApplication(), new SdkConfig.Builder()
                .appId(appId)
                .appName(currentActivity.getApplication().getApplicationInfo().loadLabel(currentActivity.getPackageManager()).toString())
                .showNotification(true)
                .debug(isTestMode)
                .build());

        isInitialized = true;
    }

    // Availability
    @Override
    public boolean isBannerAdAvaliable() {
        // Banners are never offered by this adapter, whatever getPriority("banner") returns.
        return false;
    }

    @Override
    public boolean isInstAdAvaliable() {
        return instAdAvaliable;
    }

    @Override
    public boolean isVideoAdAvaliable() {
        return videoAdAvaliable;
    }

    // Priority
    @Override
    public int getPriority(String type) {
        // Defaults of 10 for inst and video and 0 for banner are passed to the base lookups. Any
        // other type gives 0, and a null type throws on equals.
        if (type.equals("inst")) {
            return getInstAdPriority(getPluginName(),10);
        }
        else if (type.equals("video")) {
            return getVideoAdPriority(getPluginName(),10);
        }
        else if (type.equals("banner")) {
            return getBannerAdPriority(getPluginName(),0);
        }
        return  0;
    }

    private String getCurrentVideoSceneID() {
        return getVideoSceneID(getPluginName());
    }

    private String getCurrentInstSceneID() {
        return getInstSceneID(getPluginName());
    }

    private String getCurrentBannerSceneID() {
        return getBannerSceneID(getPluginName());
    }

    @Override
    public void enableTestMode() {
        isTestMode = true;
    }

    @Override
    public void preloadAd(final Activity activity, final IGameworksADPreloadListener listener) {
        if (!isInitialized) {
            return;
        }

        // Loading runs on the UI thread, so the SDK requests and the Handler created in onError
        // start from the main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                preload(activity, listener);
            }
        });
    }

    private void preload(Activity activity, IGameworksADPreloadListener listener)
    {
        if (!isInitialized) {
            return;
        }

        // A priority of 1 or less for every kind skips loading altogether, so no preload callback
        // is ever made.
        boolean shouldInit = getPriority("inst") > 1 ||
                getPriority("video") > 1
                || getPriority("banner") > 1;
        if (!shouldInit) {
            return;
        }

        GLog.LogWarning("GWADSDK_kuaishou::preloadAd");
        // Stored in a field so that delayed retries and reloads started by onPageDismiss report to
        // the most recent preload listener.
        preloadListener = listener;
        // Both requests are independent, so one preload can produce two results for the listener,
        // for example a failure from one loader and a success from the other.
        loadFullscreenAd();
        loadRewardAd();
    }

    private void loadFullscreenAd() {
        String instSceneID = getCurrentInstSceneID();
        // 0 marks "no request": a null or non-numeric scene ID makes parseLong throw, the error is
        // logged and nothing is requested or reported. "12345" is requested, while "abc" is
        // silently skipped.
        long sceneID = 0;
        try {
            sceneID = Long.parseLong(instSceneID);
        } catch (Exception e) {
            GLog.LogError(String.format("GWADSDK_kuaishou::getInstSceneID not a valid id:%s,\n %s", instSceneID, e.getMessage()));
        }

        if (sceneID != 0) {
            // Cleared before the new request, so a show attempted while the load is pending takes
            // the "null id" path even if instAdAvaliable is still true.
            mFullScreenVideoAd = null;
            AdScene scene = new AdScene(sceneID);
            KsAdSDK.getAdManager().loadFullScreenVideoAd(scene, new IAdRequestManager.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    GLog.LogWarning(String.format(Locale.getDefault(),
                            "GWADSDK_kuaishou::preloadAd: onPreloadFailed %d, %s",
                            code, msg));
                    if (preloadListener != null) {
                        preloadListener.onPreloadFailed(ADSRV_MARK, msg);
                    }
                    instAdAvaliable = false;
                    // Waits 10000 ms (10 s) and retries only while the shared counter stays above
                    // 0 after the decrement.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            retryTimes--;
                            if (retryTimes > 0) {
                                loadFullscreenAd();
                            }
                        }
                    }, 10000);
                }

                @Override
                public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList) {
                    // A null or empty list changes nothing: no listener call, no flag change and
                    // no retry.
                    if (adList != null && adList.size() > 0) {
                        mFullScreenVideoAd = adList.get(0);
                        instAdAvaliable = true;

                        // A full-screen load reports both onPreloadSuccess and onInstADLoaded,
                        // while a reward load reports only onVideoADLoaded. Neither resets
                        // retryTimes here.
                        if (preloadListener != null) {
                            preloadListener.onPreloadSuccess(ADSRV_MARK);
                        }
                        if (preloadListener != null) {
                            preloadListener.onInstADLoaded(ADSRV_MARK);
                        }
                    }
                }
            });
        }
    }

    private void loadRewardAd() {
        String videoSceneID = getCurrentVideoSceneID();
        long sceneID = 0;
        try {
            sceneID = Long.parseLong(videoSceneID);
        } catch (Exception e) {
            GLog.LogError(String.format("GWADSDK_kuaishou::getInstSceneID not a valid id:%s \n %s", videoSceneID, e.getMessage()));
        }

        if (sceneID != 0) {
            // Same reset as the full-screen path: between this line and a successful load,
            // showVideoAd falls into its "null id" branch.
            mRewardVideoAd = null;
            AdScene scene = new AdScene(sceneID);
            KsAdSDK.getAdManager().loadRewardVideoAd(scene, new IAdRequestManager.RewardVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    GLog.LogWarning(String.format(Locale.getDefault(),
                            "GWADSDK_kuaishou::preloadAd: onRewardedVideoAdFailedToLoad %d, %s",
                            code, msg));
                    videoAdAvaliable = false;
                    if (preloadListener != null) {
                        preloadListener.onPreloadFailed(ADSRV_MARK, msg);
                    }
                    // Uses the same counter as the full-screen retry, so failures of one ad kind
                    // reduce the retries left for the other.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            retryTimes--;
                            if (retryTimes > 0) {
                                loadRewardAd();
                            }
                        }
                    }, 10000);
                }

                @Override
                public void onRewardVideoAdLoad(List<KsRewardVideoAd> adList) {
                    if (adList != null && adList.size() > 0) {
                        mRewardVideoAd = adList.get(0);
                        GLog.LogWarning(String.format("GWADSDK_kuaishou::preloadAd: onRewardedVideoAdLoaded %s",
                                ADSRV_MARK + "video"));
                        if (preloadListener != null) {
                            // The loaded callback gets ADSRV_MARK plus "-video", while all
                            // show-time callbacks get the plain mark.
                            preloadListener.onVideoADLoaded(ADSRV_MARK + "-video");
                        }
                        videoAdAvaliable = true;
                        // Reset to 6 after any reward load success, which allows five further
                        // retries (5, 4, 3, 2, 1; 0 stops) for either ad kind.
                        retryTimes = 6;

                        // Attached at load time as well as before each show, so events reach
                        // rewardAdListener whichever path shows the ad.
                        mRewardVideoAd.setRewardAdInteractionListener(rewardAdListener);
                    }
                }

            });
        }
    }

    @Override
    public void showAd(Activity activity, String type) {
        // Only "inst" and "video" are dispatched; "banner" or any other value is ignored with no
        // callback.
        if (type.equals("inst")) {
            showInstAd(activity);
        }
        else if (type.equals("video")) {
            showVideoAd(activity);
        }
    }

    private int view_gravity = -1;
    @Override
    public void setBannerLayoutGravity(int gravity) {
        view_gravity = gravity;
    }

    @Override
    public void showBanner(Activity activity) {
        if (!isInitialized) {
            return;
        }

        if (currentActivity == null) {
            return;
        }
    }

    @Override
    public void reloadBanner(Activity activity) {
    }

    @Override
    public void hideBanner(Activity activity) {
    }

    @Override
    public void reloadAd(Activity activity) {
    }

    @Override
    public void showInstAd(Activity activity) {
        if (!isInitialized) {
            return;
        }

        // Only this show method updates currentActivity, and showVideoAd later posts through
        // whatever activity is stored.
        currentActivity = activity;
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Failures are reported through videoListener, the shared show listener: "null id"
                // when the flag is false or no ad is held, and "not ready" when the SDK says the
                // ad is not enabled.
                if (isInstAdAvaliable() && mFullScreenVideoAd != null) {
                    // Attached on every show, so fullScreenVideoAdInteractionListener receives the
                    // play, click and dismiss events for this ad.
                    mFullScreenVideoAd.setFullScreenVideoAdInteractionListener(fullScreenVideoAdInteractionListener);

                    // The two enabled branches differ only in the showLandscape value passed in
                    // VideoPlayConfig.
                    if (mFullScreenVideoAd.isAdEnable() && isLandscape(activity)) {
                        VideoPlayConfig videoPlayConfig = new VideoPlayConfig.Builder()
                                .showLandscape(true)
                                .build();

                        mFullScreenVideoAd.showFullScreenVideoAd(activity, videoPlayConfig);
                    } else if (mFullScreenVideoAd.isAdEnable() && !isLandscape(activity)) {

                        VideoPlayConfig videoPlayConfig = new VideoPlayConfig.Builder()
                                .showLandscape(false)
                                .build();

                        mFullScreenVideoAd.showFullScreenVideoAd(activity, videoPlayConfig);
                    }
                    else {
                        GLog.LogWarning(String.format("GWADSDK_kuaishou::showInstAd: kuaishou ad %s not ready. Can't show ad.", getCurrentInstSceneID()));
                        if (videoListener != null) {
                            videoListener.onShowFailed("fail", "not ready");
                        }
                    }
                }
                else {
                    GLog.LogWarning(String.format("GWADSDK_kuaishou::showInstAd: kuaishou scene id is %s. Can't show ad.", getCurrentInstSceneID()));
                    if (videoListener != null) {
                        videoListener.onShowFailed("fail", "null id");
                    }
                }
            }
        });
    }

    @Override
    public void showVideoAd(Activity activity) {
        if (!isInitialized) {
            return;
        }

        // Posts through the stored currentActivity, which initComponents or the last showInstAd
        // set, while the ad itself is shown in the activity passed here.
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same checks and failure strings as showInstAd, so a listener cannot tell from
                // onShowFailed which ad type failed.
                if (isVideoAdAvaliable() && mRewardVideoAd != null) {
                    mRewardVideoAd.setRewardAdInteractionListener(rewardAdListener);

                    if (mRewardVideoAd.isAdEnable() && isLandscape(activity)) {
                        VideoPlayConfig videoPlayConfig = new VideoPlayConfig.Builder()
                                .showLandscape(true)
                                .build();

                        mRewardVideoAd.showRewardVideoAd(activity, videoPlayConfig);
                    } else if (mRewardVideoAd.isAdEnable() && !isLandscape(activity)) {

                        VideoPlayConfig videoPlayConfig = new VideoPlayConfig.Builder()
                                .showLandscape(false)
                                .build();

                        mRewardVideoAd.showRewardVideoAd(activity, videoPlayConfig);
                    }
                    else {
                        GLog.LogWarning(String.format("GWADSDK_kuaishou::showVideoAd: kuaishou ad %s not ready. Can't show ad.", getCurrentVideoSceneID()));
                        if (videoListener != null) {
                            videoListener.onShowFailed("fail", "not ready");
                        }
                    }
                }
                else {
                    GLog.LogWarning(String.format("GWADSDK_kuaishou::showVideoAd: kuaishou scene id is %s. Can't show ad.", getCurrentVideoSceneID()));
                    if (videoListener != null) {
                        videoListener.onShowFailed("fail", "null id");
                    }
                }
            }
        });
    }

    @Override
    public void onActivityStart(Activity activity) {
    }

    @Override
    public void onActivityResume(Activity activity) {

    }

    @Override
    public void onActivityPause(Activity activity) {

    }

    @Override
    public void onActivityStop(Activity activity) {

    }

    @Override
    public void onActivityDestroy(Activity activity) {

    }

    /**
     * Stored only; no shown code calls the banner listener.
     */
    @Override
    public void setBannerListener(IGameworksADBannerListener listener) {
        bannerListener = listener;
    }

    @Override
    public void setAdListener(IGameworksADShowListener listener) {
        videoListener = listener;
    }

    @Override
    public void setAdRewardListener(IGameworksADRewardListener listener) {
        rewardListener = listener;
    }

    @Override
    public void setAdEventTrackListener(IGameworksAdEventTrackListener listener) {
    }

    // Orientation is queried but ads are always shown in portrait
    private boolean isLandscape(Activity activity)
    {
        activity.getRequestedOrientation();

        return false;
    }

    // KsFullScreenVideoAd callback
    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener = new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
        @Override
        public void onAdClicked() {
            if (videoListener != null) {
                videoListener.onADClick(ADSRV_MARK);
            }
        }

        @Override
        public void onPageDismiss() {
            // Once the ad page closes, played to its end or skipped, the close is reported and the
            // next full-screen ad is requested at once so it can be shown again.
            if (videoListener != null) {
                videoListener.onADClose(ADSRV_MARK);
            }
            loadFullscreenAd();
        }

        @Override
        public void onVideoPlayError(int code, int extra) {
        }

        // Completion is reported at the end of playback; the close comes with onPageDismiss.
        @Override
        public void onVideoPlayEnd() {
            if (videoListener != null) {
                videoListener.onADComplete(ADSRV_MARK);
            }
        }

        // onShowSuccess is sent when the video starts playing, not when show is called, so a show
        // call that is never played reports neither success nor failure.
        @Override
        public void onVideoPlayStart() {
            if (videoListener != null) {
                videoListener.onShowSuccess(ADSRV_MARK);
            }
        }

        @Override
        public void onSkippedVideo() {
        }
    };

    // KsRewardVideoAd callback
    private KsRewardVideoAd.RewardAdInteractionListener rewardAdListener = new KsRewardVideoAd.RewardAdInteractionListener() {
        @Override
        public void onAdClicked() {
            if (videoListener != null) {
                videoListener.onADClick(ADSRV_MARK);
            }
        }

        @Override
        public void onPageDismiss() {
            // Once the ad page closes, played to its end or skipped, the close is reported and the
            // next reward ad is requested at once.
            if (videoListener != null) {
                videoListener.onADClose(ADSRV_MARK);
            }
            loadRewardAd();
        }

        @Override
        public void onVideoPlayError(int code, int extra) {
        }

        // The reward is granted when playback ends, not in onRewardVerify, which is empty. The
        // order is complete, then reward; the close comes with onPageDismiss.
        @Override
        public void onVideoPlayEnd() {
            if (videoListener != null) {
                videoListener.onADComplete(ADSRV_MARK);
            }

            if (rewardListener != null) {
                rewardListener.onADRewardSuccess(ADSRV_MARK);
            }
        }

        @Override
        public void onVideoPlayStart() {
            // Same as the full-screen path: success is signalled at play start and is sent through
            // the shared videoListener.
            if (videoListener != null) {
                videoListener.onShowSuccess(ADSRV_MARK);
            }
        }

        @Override
        public void onRewardVerify() {
        }
    };

    @Override
    public String getPluginName() {
        return ADSRV_MARK;
    }

    @Override
    public String getVersionCode() {
        return ADSRV_VERSION;
    }

}
