/*
 * Connects the TTAdSdk ad library to the host's ad template interface, serving interstitial,
 * rewarded-video and banner placements for one activity. initComponents must run first: it stores
 * the activity, reads the app id and sets isInitialized, which gates every later preload, show and
 * banner call; onActivityDestroy clears the flag again. preloadAd moves to the UI thread and
 * requests an interstitial and a rewarded video, and SDK callbacks then set the availability
 * flags, store the ad objects and notify the preload listener. On a load error, a delayed retry
 * goes back through preloadAd while the shared videoRetryTimes counter stays positive. Show calls
 * attach the shared interaction listeners defined at the bottom, and their close callbacks clear
 * the flags and request the next ad. Banners are loaded when first shown, placed in a FrameLayout
 * attached through GWADBannerManager, and destroyed when hidden.
 */
package com.brineria.gameworks_adsdk.gwadsdk_toutiao;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.brineria.gameworks_adsdk.data.GWADLocalData;
import com.brineria.gameworks_adsdk.gwadsdk_toutiao.downloader.AppDownloadListener;
import com.brineria.gameworks_adsdk.gwadsdk_toutiao.downloader.HttpStack;
import com.brineria.gameworks_adsdk.gwadsdkcore.BaseGameworksAdTemplate;
import com.brineria.gameworks_adsdk.gwadsdkcore.GWADBannerManager;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADBannerListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADPreloadListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADRewardListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADShowListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADTemplate;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksAdEventTrackListener;
import com.brineria.gameworks_adsdk.utils.GLog;
import com.brineria.gwjniutils.gwcoreutils.GWCoreUtils;

import java.util.List;

/**
 * One instance holds the SDK manager, the loaded ad of each kind and the host listeners; the
 * isXxxAvaliable methods report from the boolean flags combined with null checks on those ad
 * fields.
 */
public class GWADSDK_toutiao extends BaseGameworksAdTemplate implements IGameworksADTemplate {
    /**
     * Returned as the plugin name, so it is the key for the app-id, scene-id and priority lookups,
     * and it is passed as the source mark to every listener callback.
     */
    public static final String ADSRV_MARK = "toutiao";
    public static final String ADSRV_VERSION = "2.8.0.3";
    /**
     * GWADLocalData key; when the stored value is "true", or nothing is stored (the default is
     * "true"), interstitials load as fullscreen videos, and any other value switches them to
     * interaction express ads.
     */
    private static final String INST_ISVIDEO_TAG = "toutiao.inst.is_inst_ad_video";
    /**
     * Set by the load or cache callbacks and cleared on load errors and on ad close; the matching
     * ad field must also be non-null for the ad to count as available.
     */
    private boolean instAdAvaliable = false;
    private boolean videoAdAvaliable = false;

    /**
     * The listener from the last preloadAd call, reused by reloadAd and by the close callbacks
     * when they request the next ad.
     */
    private IGameworksADPreloadListener preloadListener;

    /**
     * Becomes true only after the priority and app-id checks in initComponents pass, so a plugin
     * with no app id never loads or shows anything.
     */
    private boolean isInitialized = false;

    /**
     * Decremented on each banner load error and set to 3 when a banner list arrives.
     */
    private int retryTimes = 6;
    /**
     * Shared by the interstitial and rewarded retries. Each delayed retry decrements it first and
     * retries only while it stays above 0, so from 6 the retries happen at 5, 4, 3, 2 and 1 and
     * stop at 0. A successful load sets it to 3 and a cache callback sets it to 6.
     */
    private int videoRetryTimes = retryTimes;

    /**
     * Only TOP or BOTTOM, as setBannerLayoutGravity enforces; it is read when a banner container
     * is built and again in showBanner.
     */
    private int view_gravity = Gravity.BOTTOM;

    /**
     * showBanner returns early while this is true; a banner load error and a dislike selection
     * both clear it.
     */
    private boolean isBannerShowing = false;
    private boolean isInterstitialShowing = false;
    private boolean isRewardAdShowing = false;

    /**
     * Passed to the SDK config as debug, so it only takes effect if enableTestMode runs before
     * initComponents builds that config.
     */
    private boolean isDebugMode = false;

    /**
     * Given to the SDK config as its custom network stack.
     */
    private HttpStack okHttpStack = new HttpStack();

    private boolean mBanerDownloadStarted = false;

    //region 广告对象相关
    TTAdManager ttAdManager;
    /**
     * The first ad of the last banner list, destroyed when the banner is reloaded or hidden.
     */
    private TTNativeExpressAd mTTBannerAd;
    private TTNativeExpressAd mTTInteractionAd;

    /**
     * Created in initComponents and attached as the download listener to each loaded ad;
     * onActivityDestroy clears it.
     */
    private AppDownloadListener downloadService;

    /**
     * Non-null only while a banner container is attached to the root view; hideBanner removes it
     * and sets it to null.
     */
    private FrameLayout mBannerContainer;
    private TTAdNative mTTAdBannerAdReq;

    private TTRewardVideoAd mTTRewardVideoAd;
    private TTFullScreenVideoAd mTTFullVideoAd;

    /**
     * These host listeners receive the show, close, click and reward events. The failure branches
     * of showInstAd and showVideoAd call videoListener without a null check, so setAdListener must
     * be called before those shows.
     */
    private IGameworksADBannerListener bannerlistener;
    private IGameworksADShowListener videoListener;
    private IGameworksADRewardListener rewardListener;
    //endregion

    private long startTime = 0;


    public GWADSDK_toutiao() {
    }

    /**
     * Looks up the label resource id from the package's ApplicationInfo and resolves it through
     * the resources. Any exception is printed and an empty string is returned, and initComponents
     * passes that empty string to the SDK as the app name.
     */
    private static synchronized String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRid = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Set at the start of initComponents, even when initialization returns early. It is the
     * activity used for UI-thread posts, ad-native creation, the banner container and the
     * orientation lookup.
     */
    Activity currentActivity;


    /**
     * Resume, pause, start and stop do nothing here; only onActivityDestroy has per-activity work.
     */
    @Override
    public void onActivityResume(Activity activity) {

    }

    @Override
    public void onActivityPause(Activity activity) {

    }

    @Override
    public void onActivityStart(Activity activity) {

    }

    @Override
    public void onActivityStop(Activity activity) {

    }

    /**
     * Stores the activity first, then leaves isInitialized false if every placement priority is
     * below 1 or the app id is empty. Otherwise it builds the download listener and initializes
     * the SDK, keeping the returned manager that later createAdNative calls depend on.
     */
    @Override
    public synchronized void initComponents(Activity activity) {
        currentActivity=activity;
        String appId = getAppid(getPluginName());
        GLog.Log(String.format("[GWADSDK_toutiao]initComponents: Init toutiao using appid:%s", appId));
        GLog.Log(String.format("[GWADSDK_toutiao]当前头条穿山甲广告版本号:%s", ADSRV_VERSION));

        // getPriority falls back to 10, so this returns only when all three priorities are
        // configured as 0 or less; for example inst=0, banner=0 and video=2 still initializes.
        if (getPriority("inst") < 1 && getPriority("banner") < 1 && getPriority("video") < 1)
            return;


        if (TextUtils.isEmpty(appId)) {
            return;
        }

        String appName = getAppName(activity);

        // Set before the SDK init call, so preload and show calls made later pass their gate as
        // soon as this method returns.
        isInitialized = true;
        if (isDebugMode) {
            GLog.LogError("[GWADSDK_toutiao]当前处于调试模式，LOG会记录详细的日志情况，在上线后一定要关闭：isDebugMode:" + isDebugMode);
        }

        //#region region 初始化/下载器
        downloadService = new AppDownloadListener(currentActivity);

        ttAdManager = TTAdSdk.init(currentActivity,
                new TTAdConfig.Builder()
                        .appId(appId)
                        .useTextureView(true) //使用TextureView控件播放视频
                        .appName(appName)
                        .titleBarTheme(-1)
                        .allowShowNotify(true) //是否允许sdk展示通知栏提示
                        .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                        .debug(this.isDebugMode) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                        .directDownloadNetworkType(4) //允许直接下载的网络状态
                        .supportMultiProcess(true)//是否支持多进程
                        .httpStack(okHttpStack)//自定义网络库
                        .build());
    }

    /**
     * Event tracking is accepted but ignored by this plugin.
     */
    @Override
    public void setAdEventTrackListener(IGameworksAdEventTrackListener pAdTrackListener) {

    }

    /**
     * Checks the ad object for the current interstitial mode before the flag. For example, in
     * fullscreen-video mode with mTTFullVideoAd null it returns false even if instAdAvaliable is
     * true. The mode is re-read from storage on each call, so changing the stored mode after a
     * load makes the loaded ad count as unavailable.
     */
    @Override
    public boolean isInstAdAvaliable() {
        if (this.mTTFullVideoAd == null && isInstFullscreenVideo())
            return false;
        if (this.mTTInteractionAd == null && !isInstFullscreenVideo())
            return false;

        return this.instAdAvaliable;
    }

    /**
     * Requires both a stored rewarded ad and the flag; the flag alone is not enough.
     */
    @Override
    public boolean isVideoAdAvaliable() {
        if (this.mTTRewardVideoAd == null)
            return false;
        return this.videoAdAvaliable;
    }

    /**
     * Does not look at any loaded banner. It needs a banner priority strictly above 1, so a
     * priority of 1 reports false, together with a non-empty banner scene id; this matches the
     * check in loadBannerAdSlot.
     */
    @Override
    public boolean isBannerAdAvaliable() {
        return getPriority("banner") > 1 && !TextUtils.isEmpty(getBannerSceneID(getPluginName()));
    }


    /**
     * The stored value is compared exactly with "true"; for example "TRUE" selects interaction
     * ads.
     */
    private boolean isInstFullscreenVideo() {
        return GWADLocalData.GetInstance().readProperty(INST_ISVIDEO_TAG, "true").equals("true");
    }

    @Override
    public String getPluginName() {
        return ADSRV_MARK;
    }

    /**
     * Maps a creative name to the base-class priority lookup for this plugin, defaulting to 10
     * when none is configured; any other creative name gets 0.
     */
    @Override
    public int getPriority(String creative) {
        if (creative.equals("inst")) {
            return getInstAdPriority(getPluginName(), 10);
        } else if (creative.equals("video")) {
            return getVideoAdPriority(getPluginName(), 10);
        } else if (creative.equals("banner")) {
            return getBannerAdPriority(getPluginName(), 10);
        } else
            return 0;
    }

    @Override
    public String getVersionCode() {
        return ADSRV_VERSION;
    }

    /**
     * Only sets the flag; the SDK debug option is fixed when initComponents builds the config.
     */
    @Override
    public void enableTestMode() {
        isDebugMode = true;

        if (currentActivity == null)
            return;

    }

    @Override
    public void setBannerListener(IGameworksADBannerListener listener) {
        this.bannerlistener = listener;
    }

    @Override
    public void setAdListener(IGameworksADShowListener listener) {
        this.videoListener = listener;
    }

    @Override
    public void setAdRewardListener(IGameworksADRewardListener listener) {
        this.rewardListener = listener;
    }

    /**
     * Keeps the listener for later reloads, then runs the loading on the UI thread of the given
     * activity. The delayed retry callbacks also come back through here.
     */
    @Override
    public void preloadAd(final Activity activity, final IGameworksADPreloadListener preloadListener) {
        this.preloadListener = preloadListener;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                preload_internal(activity, preloadListener);
            }
        });

    }

    /**
     * Requests the interstitial and the rewarded video independently. Each is skipped when its
     * scene id is empty or its priority is below 1, so one can load while the other is skipped.
     */
    private void preload_internal(Activity activity, IGameworksADPreloadListener preloadListener) {
        //#region region 头条广告-视频广告加载设置
        if (!isInitialized) {
            GLog.LogError("[GWADSDK_toutiao]广告插件尚未初始化，跳过预加载");
            return;
        }
        GLog.LogWarning("GWADSDK_toutiao::preloadAd");
        if (TextUtils.isEmpty(getInstSceneID(getPluginName())) || getPriority("inst") < 1) {
            GLog.LogError("[GWADSDK_toutiao]优先级过低或无广告id，跳过插屏视频加载");
        } else {
            this.loadFullScreenAdSlot(preloadListener);
        }
        if (TextUtils.isEmpty(getVideoSceneID(getPluginName())) || getPriority("video") < 1) {
            GLog.LogError("[GWADSDK_toutiao]优先级过低或无广告id，跳过奖励视频加载");
        } else {
            this.loadRewardVideoAdSlot(preloadListener);
        }

        //#endregion
    }

    /**
     * Replaces any current banner with a new container sized to the screen, attaches it to the
     * root, and requests an express banner. When rendering succeeds, the view goes into the
     * container, which is shown when bShowAfterLoad is true (the showBanner path) and kept GONE
     * when it is false (the reloadBanner path).
     */
    private void loadBannerAdSlot(final boolean bShowAfterLoad){
        if (!isInitialized) {
            GLog.LogError("[GWADSDK_toutiao]广告插件尚未初始化，跳过banner加载");
            return;
        }
        final String bannerId = getBannerSceneID(getPluginName());

        // Uses the same rule as isBannerAdAvaliable, so a banner priority of 1 is skipped.
        if (TextUtils.isEmpty(bannerId) || getPriority("banner") <= 1) {
            GLog.LogError("[GWADSDK_toutiao]优先级过低或无banner id，跳过banner加载");
        } else {
            // An earlier container is cleared and detached from the root, and its banner ad
            // destroyed, before a new container is created.
            if(mBannerContainer!=null){
                mBannerContainer.removeAllViews();
                GWADBannerManager.GetInstance().removeViewFromRoot(currentActivity, mBannerContainer);
                if (mTTBannerAd != null)
                    mTTBannerAd.destroy();
            }


            // Only the vertical edge comes from view_gravity; horizontal centering is added to the
            // layout params below.
            int adgravity=Gravity.BOTTOM;
            if(view_gravity==Gravity.TOP)
                adgravity=Gravity.TOP;

            //region 设置banner大小
            int adHeight = 90;
            DisplayMetrics dm = currentActivity.getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;//屏幕宽度
            int screenHeight = dm.heightPixels;//屏幕高度
            int bannerWidth = screenWidth;//banner宽度
            // Both branches keep a 600:90 ratio. On a 1080x1920 portrait screen the width is 1080
            // and the height is 1080*90/600 = 162. On a 1920x1080 landscape screen the height is
            // 90/1136*1920 = 152 and the width is 152*600/90 = 1013, using integer division.
            if (screenWidth<=screenHeight) {
                //竖屏
                //宽度
                bannerWidth = screenWidth;
                //高度  按600:90的比例
                int bannerHeight = (int) (((float) screenWidth * 90) / 600);
                adHeight = bannerHeight;
            } else {
                //横屏
                int bannerHeight = (int) (90 / 1136f * screenWidth);
                bannerWidth = bannerHeight * 600 / 90;
                adHeight = bannerHeight;
            }
            //endregion

            mBannerContainer = new FrameLayout(currentActivity);
            // The sizes are in pixels, while the ad slot below asks for 600x90 in the SDK's own
            // units.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bannerWidth, adHeight);
            params.width = bannerWidth;
            params.height = adHeight;
            params.gravity = adgravity | Gravity.CENTER_HORIZONTAL;

            // Attached before the request so the container already exists when onRenderSuccess
            // fills it.
            GWADBannerManager.GetInstance().addViewToRoot(currentActivity,mBannerContainer,params);

            //请求广告
            mTTAdBannerAdReq = ttAdManager.createAdNative(currentActivity);
            //设置广告请求参数
            AdSlot bannerSlot = new AdSlot.Builder()
                    .setCodeId(bannerId) //广告位id
                    .setSupportDeepLink(true)
                    .setAdCount(3) //请求广告数量为1到3条
                    //个性化模板广告广告图片期望大小，单位dp，代码位是否属于个性化模版广告，请查看广告平台位置管理（如果不是，可不设置）
                    .setExpressViewAcceptedSize(600, 90)
                    .setImageAcceptedSize(600, 90)
                    .build();

            // Every callback below runs against the fields as they are at callback time, so a
            // hideBanner that runs in between nulls the container and makes the rendered view be
            // dropped.
            mTTAdBannerAdReq.loadBannerExpressAd(bannerSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int i, String s) {
                    GLog.LogError("[GWADSDK_toutiao]banner加载错误：" + s);
                    isBannerShowing = false;
                    if (bannerlistener != null) {
                        bannerlistener.onBannerError(s);
                    }
                    retryTimes--;
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    // An empty result is only logged; no listener is told, and any earlier banner
                    // fields remain.
                    if (list == null || list.size() == 0) {
                        GLog.LogError("[GWADSDK_toutiao]banner加载错误：" + "onNativeExpressAdLoad 收到了广告，但是广告内容为null");
                        return;
                    }
                    retryTimes = 3;
                    // Up to three ads may be returned, but only the first is kept and rendered.
                    mTTBannerAd = list.get(0);
                    // Carousel interval in milliseconds, so 15 seconds.
                    mTTBannerAd.setSlideIntervalTime(15 * 1000);
                    mTTBannerAd.setDownloadListener(downloadService);
                    mTTBannerAd.render();

                    mTTBannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int i) {
                            GLog.LogWarning("[GWADSDK_toutiao]BANNER广告被点击");
                        }

                        @Override
                        public void onAdShow(View view, int i) {
                            GLog.LogWarning("[GWADSDK_toutiao]BANNER广告展示");
                        }

                        @Override
                        public void onRenderFail(View view, String s, int i) {
                            GLog.LogError("[GWADSDK_toutiao]BANNER广告展示渲染失败: " + s + "code:" + i);
                        }

                        // Swaps the rendered view into the container; if hideBanner has already
                        // set the container to null, the view is discarded.
                        @Override
                        public void onRenderSuccess(View view, float v, float v1) {
                            GLog.Log("[GWADSDK_toutiao]BANNER广告展示渲染成功");
                            if (mBannerContainer != null) {
                                mBannerContainer.removeAllViews();
                                mBannerContainer.addView(view);

                                // A hidden preload leaves the container GONE, so a later
                                // showBanner only has to make it visible instead of loading again.
                                if (!bShowAfterLoad) {
                                    mBannerContainer.setVisibility(View.GONE);
                                } else {
                                    mBannerContainer.setVisibility(View.VISIBLE);
                                    mBannerContainer.bringToFront();
                                }
                            }

                        }
                    });

                    // Choosing a dislike reason tears the banner down through hideBanner and
                    // reports a close; cancelling changes nothing.
                    mTTBannerAd.setDislikeCallback(currentActivity, new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onSelected(int i, String s) {
                            isBannerShowing = false;
                            hideBanner(currentActivity);
                            if (bannerlistener != null) {
                                bannerlistener.onBannerClose(ADSRV_MARK);
                            }
                        }
                        @Override
                        public void onCancel() {
                        }
                    });


                }


            });
        }
    }

    /**
     * Maps the requested orientation to the value the ad slot expects: 1 for the four portrait
     * constants and 2 for everything else, including unspecified and sensor orientations.
     */
    private int getCurrentOrientation() {
        int orientation = currentActivity.getRequestedOrientation();
        boolean isPortrait = orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ||
                orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT ||
                orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT ||
                orientation == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT;
        if (isPortrait)
            return 1; //竖版
        else
            return 2; //横版
    }

    /**
     * Loads the interstitial in the current mode. The fullscreen-video path builds its request on
     * the UI thread, while the interaction-ad path runs on the calling thread. Both report to the
     * given preload listener and retry through preloadAd after 15 seconds on error.
     */
    private void loadFullScreenAdSlot(final IGameworksADPreloadListener currentPreloadListener) {

        final String codeId = getInstSceneID(getPluginName());
        if (isInstFullscreenVideo()) {
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int orientation = getCurrentOrientation();

                    AdSlot adSlot = new AdSlot.Builder()
                            .setCodeId(codeId) //广告位id
                            .setSupportDeepLink(true)
                            .setImageAcceptedSize(1080, 1920)
                            .setOrientation(orientation) //必填参数，表示请求的广告是横版广告还是竖版广告
                            .setAdCount(1)
                            .build();
                    ttAdManager.createAdNative(currentActivity).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                                @Override
                                public void onError(int i, String s) {
                                    GLog.LogError("[GWADSDK_toutiao]loadFullScreenAdSlot-> onError, " + codeId + " " + s);
                                    instAdAvaliable = false;
                                    if (currentPreloadListener != null) {
                                        currentPreloadListener.onPreloadFailed(ADSRV_MARK, s);
                                    }
                                    // The Handler binds to the UI thread's looper because this
                                    // callback chain started from runOnUiThread.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            videoRetryTimes--;
                                            if (videoRetryTimes > 0)
                                                preloadAd(currentActivity, currentPreloadListener);
                                        }
                                    }, 15 * 1000);

                                }

                                @Override
                                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                                    if (currentPreloadListener != null) {
                                        currentPreloadListener.onPreloadSuccess(ADSRV_MARK);
                                    }
                                    videoRetryTimes = 3;
                                    instAdAvaliable = true;
                                    mTTFullVideoAd = ttFullScreenVideoAd;
                                    mTTFullVideoAd.setDownloadListener(downloadService);
                                    mTTFullVideoAd.setFullScreenVideoAdInteractionListener(fullScreenVideoAdInteractionListener);
                                }

                                @Override
                                public void onFullScreenVideoCached() {
                                    instAdAvaliable = true;
                                    videoRetryTimes = 6;
                                    if (currentPreloadListener != null)
                                        currentPreloadListener.onPreloadSuccess(ADSRV_MARK);
                                }
                            }

                    );

                }
            });
        } else {


            // The previous interaction ad is destroyed and dropped before a new one is requested,
            // so only one is held at a time and a destroyed one is never offered.
            if (mTTInteractionAd != null) {
                //销毁原有的广告
                mTTInteractionAd.destroy();
                mTTInteractionAd = null;
            }

            // The interaction ad uses the activity-bound ad native, not the application context
            // that the rewarded path uses.
            TTAdNative adNative = ttAdManager.createAdNative(currentActivity);

            // The express view width is the screen width in dp, from getScreenRectDp.
            Rect dm = getScreenRectDp(currentActivity);
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(600, 900)
                    .setExpressViewAcceptedSize(dm.width(), 0)
                    .build();

            //请求广告
            //加载广告
            adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int i, String s) {

                    GLog.LogError("[GWADSDK_toutiao]loadFullScreenAdSlot-> onError, " + codeId + " " + s);
                    instAdAvaliable = false;
                    if (currentPreloadListener != null) {
                        currentPreloadListener.onPreloadFailed(ADSRV_MARK, s);
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            videoRetryTimes--;
                            if (videoRetryTimes > 0)
                                preloadAd(currentActivity, currentPreloadListener);
                        }
                    }, 15 * 1000);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    // An empty result returns silently, leaving instAdAvaliable and the listener
                    // untouched.
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    GLog.Log("[GWADSDK_toutiao]" + "loadFullScreenAdSlot-> onNativeExpressAdLoad");
                    TTNativeExpressAd ttNativeExpressAd = list.get(0);
                    videoRetryTimes = 3;
                    instAdAvaliable = true;
                    // Only the interaction listener is attached here; the ad is rendered and shown
                    // later by showInstAd and interactionListener.onRenderSuccess.
                    mTTInteractionAd = ttNativeExpressAd;
                    mTTInteractionAd.setExpressInteractionListener(interactionListener);
                    // 下载类广告
                    if (mTTInteractionAd.getInteractionType() == 4) {
                        mTTInteractionAd.setDownloadListener(downloadService);
                    }

                    // The start point for the render-time logs in interactionListener.
                    startTime = System.currentTimeMillis();
                    if (currentPreloadListener != null)
                        currentPreloadListener.onPreloadSuccess(ADSRV_MARK);
                    instAdAvaliable = true;
                }
            });
        }
    }

    /**
     * Skips the request when a rewarded ad is already available, so reloads and retries never
     * replace a ready ad. The request uses the device CRC as the user id, and the SDK delivers
     * load and cache events to the callbacks below.
     */
    private void loadRewardVideoAdSlot(final IGameworksADPreloadListener currentPreloadListener) {
        final String codeId = getVideoSceneID(getPluginName());
        if (isVideoAdAvaliable()) {
            return;
        }
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                int orientation = getCurrentOrientation();

                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(codeId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .setRewardName("奖励") //奖励的名称
                        .setUserID(GWCoreUtils.getDeviceCRC(currentActivity))//用户id
                        .setRewardAmount(1)  //奖励的数量
                        .setMediaExtra("media_extra") //附加参数
                        .setOrientation(orientation)
                        .build();
                //请求广告，并进行奖励发放
                ttAdManager.createAdNative(currentActivity.getApplicationContext()).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

                    @Override
                    public void onError(int i, String s) {
                        // The retry waits 25 seconds. The flag is cleared only when a retry
                        // actually goes ahead; for example, with videoRetryTimes at 1 it drops to
                        // 0, no retry runs, and the flag is left as it was.
                        GLog.LogError("[GWADSDK_toutiao]loadRewardVideoAd-> onError, " + codeId + " " + s);
                        if (currentPreloadListener != null) {
                            currentPreloadListener.onPreloadFailed(ADSRV_MARK, s);
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                videoRetryTimes--;
                                if (videoRetryTimes > 0) {
                                    videoAdAvaliable = false;
                                    preloadAd(currentActivity, currentPreloadListener);
                                }
                            }
                        }, 25 * 1000);
                    }

                    //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
                    @Override
                    public void onRewardVideoCached() {
                        // Like the interstitial cache callback, this can be a second success
                        // report for the same load.
                        videoAdAvaliable = true;
                        videoRetryTimes = 6;
                        if (currentPreloadListener != null)
                            currentPreloadListener.onPreloadSuccess(ADSRV_MARK);
                    }

                    //视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验。
                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                        // The flag is set before the ad is stored, but isVideoAdAvaliable also
                        // requires the ad field to be non-null.
                        videoAdAvaliable = true;

                        if (currentPreloadListener != null) {
                            currentPreloadListener.onPreloadSuccess(ADSRV_MARK);
                        }
                        mTTRewardVideoAd = ttRewardVideoAd;
                        mTTRewardVideoAd.setRewardAdInteractionListener(rewardAdListener);
                        mTTRewardVideoAd.setDownloadListener(downloadService);
                    }

                });
            }
        });
    }


    /**
     * Reloads only the rewarded video, with the last stored preload listener; the activity
     * argument is not used.
     */
    @Override
    public void reloadAd(Activity activity) {
        loadRewardVideoAdSlot(preloadListener);
    }

    /**
     * Requires both an activity and a completed initialization. Only "inst" and "video" are
     * handled; banners go through showBanner, and other names are ignored.
     */
    @Override
    public void showAd(Activity activity, String creative) {
        if (currentActivity == null || isInitialized == false) {
            return;
        }

        if (creative.equals("inst")) {
            showInstAd(activity);
        } else if (creative.equals("video")) {
            showVideoAd(activity);
        }
    }

    /**
     * Values other than TOP and BOTTOM are ignored. A new value applies to the next container
     * built, and showBanner reuses it as the foreground gravity.
     */
    @Override
    public void setBannerLayoutGravity(int gravity) {
        if(gravity==Gravity.BOTTOM || gravity==Gravity.TOP)
            view_gravity = gravity;
    }

    /**
     * Reveals the existing banner when both the container and the ad exist; otherwise it starts a
     * load that shows the banner once it renders.
     */
    @Override
    public void showBanner(final Activity activity) {
        if (currentActivity == null || isInitialized == false ||  isBannerShowing == true) {
            return;
        }

        //region 头条-显示Banner
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBannerContainer != null && mTTBannerAd != null) {
                    GLog.Log("GWADSDK_toutiao::BannerView SetVisible");
                    mBannerContainer.setForegroundGravity(view_gravity);
                    mBannerContainer.setVisibility(View.VISIBLE);
                    mBannerContainer.bringToFront();

                } else {
                    GLog.Log("GWADSDK_toutiao::BannerView show");
                    loadBannerAdSlot(true);
                }
            }
        });
        //endregion
    }

    /**
     * Tears the banner down completely instead of just hiding it, so the next showBanner has to
     * load a new one. The ad is destroyed, the request object dropped, and the container detached
     * and set to null, all on the UI thread.
     */
    @Override
    public void hideBanner(final Activity activity) {
        if (currentActivity == null || isInitialized == false) {
            return;
        }

        //region Banner-隐藏逻辑
        {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mBannerContainer != null)
                        mBannerContainer.removeAllViews();

                    if (mTTBannerAd != null)
                        mTTBannerAd.destroy();
                    mTTAdBannerAdReq = null;
                    if (mBannerContainer != null) {
                        GWADBannerManager.GetInstance().removeViewFromRoot(activity, mBannerContainer);
                        mBannerContainer = null;
                    }
                }
            });
        }
        //endregion
    }

    /**
     * Loads a banner that stays hidden, replacing any current banner because loadBannerAdSlot
     * tears down the old container first.
     */
    @Override
    public void reloadBanner(Activity activity) {
        loadBannerAdSlot(false);
    }

    /**
     * Shows the fullscreen video directly. An interaction ad is only rendered here, and it appears
     * when interactionListener.onRenderSuccess calls showInteractionExpressAd. A missing ad or any
     * exception is reported through videoListener.onShowFailed.
     */
    @Override
    public void showInstAd(final Activity activity) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {


                    //region 头条-显示Fullscreen广告
                    if (isInstAdAvaliable()) {
                        if (isInstFullscreenVideo() && mTTFullVideoAd != null) {
                            mTTFullVideoAd.setFullScreenVideoAdInteractionListener(fullScreenVideoAdInteractionListener);
                            mTTFullVideoAd.setDownloadListener(downloadService);
                            mTTFullVideoAd.showFullScreenVideoAd(activity);
                        } else if (mTTInteractionAd != null) {
                            mTTInteractionAd.setExpressInteractionListener(interactionListener);
                            mTTInteractionAd.setDownloadListener(downloadService);
                            mTTInteractionAd.render();
                        }

                    } else {
                        videoListener.onShowFailed(ADSRV_MARK, "toutiao inst ad not ready");
                    }
                    //endregion

                } catch (Exception e) {
                    videoListener.onShowFailed(ADSRV_MARK, "toutiao inst ad show fail, " + e.getMessage());
                }
            }
        });
    }

    /**
     * Re-attaches the shared listeners before showing, so events from this show go to
     * rewardAdListener.
     */
    @Override
    public void showVideoAd(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                //region 头条-显示视频广告
                if (isVideoAdAvaliable()) {
                    mTTRewardVideoAd.setDownloadListener(downloadService);
                    mTTRewardVideoAd.setRewardAdInteractionListener(rewardAdListener);
                    mTTRewardVideoAd.showRewardVideoAd(activity);
                } else {
                    videoListener.onShowFailed(ADSRV_MARK, "toutiao reward video ad not ready");
                }
                //endregion
            }
        });
    }


    @Override
    public void onActivityDestroy(Activity activity) {
        // The banner is torn down on the UI thread first, while hideBanner still runs. Clearing
        // the flag then makes later show and preload calls return early until initComponents
        // runs again.
        hideBanner(activity);
        isInitialized = false;
        // Runs after hideBanner has only been posted, so the banner teardown may still be pending
        // when this clears the download listener.
        if (downloadService != null) {
            downloadService.clear();
        }
    }

    //region Service相关SDK事件

    /**
     * 获取屏幕大小（dp）
     */
    private Rect getScreenRectDp(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        //屏幕宽（像素，如：480px）
        int screenWidthPx = dm.widthPixels;
        //屏幕高（像素，如：800p）
        int screenHeightPx = dm.heightPixels;
        //屏幕密度（像素比例：0.75/1.0/1.5/2.0）
        float density = dm.density;

        Rect result = new Rect();
        result.set(0, 0, (int) (screenWidthPx / density), (int) (screenHeightPx / density));
        return result;
    }


    /**
     * Shared by every interaction ad. Showing happens in onRenderSuccess, after showInstAd calls
     * render. Dismissal reports a close, clears the flag and requests the next interstitial with
     * the stored preload listener.
     */
    private TTNativeExpressAd.AdInteractionListener interactionListener = new TTNativeExpressAd.AdInteractionListener() {
        @Override
        public void onAdShow(View view, int i) {

            if (videoListener != null) {
                videoListener.onShowSuccess(ADSRV_MARK);
            }
        }

        @Override
        public void onAdClicked(View view, int i) {

        }

        @Override
        public void onAdDismiss() {
            if (videoListener != null) {
                videoListener.onADClose(ADSRV_MARK);
            }

            instAdAvaliable = false;
            loadFullScreenAdSlot(preloadListener);
        }

        @Override
        public void onRenderFail(View view, String s, int i) {

            // Logs the milliseconds since the ad was loaded, measured from startTime.
            Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
        }

        @Override
        public void onRenderSuccess(View view, float v, float v1) {
            Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
            //渲染成功后展示插屏
            mTTInteractionAd.showInteractionExpressAd(currentActivity);

        }
    };
    /**
     * Shared by every fullscreen-video interstitial. The video-bar click maps to onADClick,
     * completion to onADComplete, and close to onADClose followed by a new interstitial load.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
        @Override
        public void onAdShow() {
            if (videoListener != null) {
                videoListener.onShowSuccess(ADSRV_MARK);
            }
        }

        @Override
        public void onAdVideoBarClick() {
            if (videoListener != null) {
                videoListener.onADClick(ADSRV_MARK);
            }
        }

        @Override
        public void onAdClose() {
            if (videoListener != null) {
                videoListener.onADClose(ADSRV_MARK);
            }
            instAdAvaliable = false;
            loadFullScreenAdSlot(preloadListener);
        }

        @Override
        public void onVideoComplete() {
            if (videoListener != null) {
                videoListener.onADComplete(ADSRV_MARK);
            }
        }

        @Override
        public void onSkippedVideo() {

        }
    };
    /**
     * Shared by every rewarded ad. The reward is granted on video completion, not in
     * onRewardVerify, which does nothing. Completion and close both clear the flag, so the
     * reloadAd triggered by close is not skipped by the availability check.
     */
    TTRewardVideoAd.RewardAdInteractionListener rewardAdListener = new TTRewardVideoAd.RewardAdInteractionListener() {
        @Override
        public void onAdShow() {
            GLog.Log("GWADSDK_toutiao::onAdShow - onShowAd");
            if (videoListener != null) {
                videoListener.onShowSuccess(ADSRV_MARK);
            }
        }


        @Override
        public void onAdVideoBarClick() {
            if (videoListener != null) {
                videoListener.onADClick(ADSRV_MARK);
            }
        }

        @Override
        public void onAdClose() {
            // Sends no close event to videoListener; that is done by onVideoComplete.
            videoAdAvaliable = false;
            reloadAd(currentActivity);
        }

        @Override
        public void onVideoComplete() {
            // The close is reported with "ok" as its mark, not ADSRV_MARK, and the reward listener
            // is then told of success.
            if (videoListener != null) {
                videoListener.onADClose("ok");
            }
            if (rewardListener != null) {
                rewardListener.onADRewardSuccess(ADSRV_MARK);
            }
            videoAdAvaliable = false;
            GLog.LogError("GWADSDK_toutiao::onAdShow - onVideoComplete");
        }

        @Override
        public void onVideoError() {
            // Reported as a show failure; the flag stays set, so the same ad still counts as
            // available.
            GLog.LogError("GWADSDK_toutiao::onAdShow - onVideoError");
            if (videoListener != null) {
                videoListener.onShowFailed(ADSRV_MARK, "VIDEO ERROR");
            }
        }

        @Override
        public void onRewardVerify(boolean b, int i, String s) {

        }

        @Override
        public void onSkippedVideo() {
            // A skip is reported as a show failure, and no reward is sent.
            if (videoListener != null) {
                videoListener.onShowFailed(ADSRV_MARK, "跳过了广告");
            }
            GLog.LogError("GWADSDK_toutiao::onAdShow - onSkippedVideo");
        }
    };
    //endregion

}
