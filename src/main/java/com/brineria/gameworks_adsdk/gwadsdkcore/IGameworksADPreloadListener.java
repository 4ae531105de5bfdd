/*
 * Preload callbacks: overall success or failure, and a separate notice for each of the
 * interstitial and video ads once loaded.
 */
package com.brineria.gameworks_adsdk.gwadsdkcore;

public interface IGameworksADPreloadListener {
    void onPreloadSuccess(String plugin);

    void onPreloadFailed(String plugin, String msg);

    void onInstADLoaded(String plugin);

    void onVideoADLoaded(String plugin);
}
