/*
 * Tells the game that a rewarded ad from the named plug-in has earned its reward.
 */
package com.brineria.gameworks_adsdk.gwadsdkcore;

public interface IGameworksADRewardListener {
    void onADRewardSuccess(String plugin);
}
