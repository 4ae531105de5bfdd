/*
 * Callbacks over a shown ad's life: shown or failed, then click, close and completion, each naming
 * the plug-in.
 */
package com.brineria.gameworks_adsdk.gwadsdkcore;

public interface IGameworksADShowListener {
    void onShowSuccess(String plugin);

    void onShowFailed(String plugin, String msg);

    void onADClick(String plugin);

    void onADClose(String plugin);

    void onADComplete(String plugin);
}
