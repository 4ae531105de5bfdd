/*
 * Banner callbacks from a plug-in; an error carries only a message, not the plug-in name.
 */
package com.brineria.gameworks_adsdk.gwadsdkcore;

public interface IGameworksADBannerListener {
    void onBannerLoaded(String plugin);

    void onBannerShow(String plugin);

    void onBannerClose(String plugin);

    void onBannerError(String msg);
}
