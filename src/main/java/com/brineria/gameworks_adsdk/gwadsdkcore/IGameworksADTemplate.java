/*
 * Declares what a game calls on each ad plug-in: test mode and initialisation with an activity,
 * preloading, availability and priority for each ad type, showing interstitial, video and banner
 * ads, listener registration, and forwarding of activity lifecycle events.
 */
package com.brineria.gameworks_adsdk.gwadsdkcore;

import android.app.Activity;

/** The API the game calls on every ad plug-in. */
public interface IGameworksADTemplate {
    void enableTestMode();

    void initComponents(Activity activity);

    String getPluginName();

    boolean isInstAdAvaliable();

    boolean isVideoAdAvaliable();

    boolean isBannerAdAvaliable();

    /**
     * AdRulesTest shows that a configured priority overrides the plug-in's default, that
     * unparsable text falls back to the default, and that an unknown type such as "splash" gives
     * 0.
     */
    int getPriority(String adType);

    void preloadAd(Activity activity, IGameworksADPreloadListener listener);

    void reloadAd(Activity activity);

    /**
     * Takes the ad type as text; GameExample passes "inst" and "video".
     */
    void showAd(Activity activity, String adType);

    void setBannerLayoutGravity(int gravity);

    void showBanner(Activity activity);

    void hideBanner(Activity activity);

    void reloadBanner(Activity activity);

    void showInstAd(Activity activity);

    void showVideoAd(Activity activity);

    void setBannerListener(IGameworksADBannerListener listener);

    void setAdListener(IGameworksADShowListener listener);

    void setAdRewardListener(IGameworksADRewardListener listener);

    void setAdEventTrackListener(IGameworksAdEventTrackListener listener);

    String getVersionCode();

    void onActivityStart(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityStop(Activity activity);

    void onActivityDestroy(Activity activity);
}
