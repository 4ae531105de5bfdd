/*
 * Collects every callback into the list itself, so tests compare it with List.of through ArrayList
 * equality, clear it between steps and count entries. One instance serves all four ad listener
 * interfaces and both payment callbacks. Because GameTestBase.start gives that same object to each
 * setter, callbacks of every kind share one order.
 */
package com.brineria.testsupport;

import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADBannerListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADPreloadListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADRewardListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADShowListener;
import com.brineria.gameworks_payment_java.ILoginCallback;
import com.brineria.gameworks_payment_java.IPaymentCallback;

import java.util.ArrayList;

/** Plays the game's listeners: each callback is recorded as "name:argument". */
public class Recorder extends ArrayList<String> implements IGameworksADPreloadListener, IGameworksADShowListener,
        IGameworksADBannerListener, IGameworksADRewardListener, ILoginCallback, IPaymentCallback {

    /** The argument of the latest callback of that name, or null. */
    public String arg(String name) {
        // Scans from the end, so the latest match wins: after onShowSuccess:gdt then
        // onShowSuccess:ok, arg("onShowSuccess") gives "ok". The ":" added to the prefix stops
        // "onBanner" from matching onBannerShow.
        for (int i = size() - 1; i >= 0; i--) {
            if (get(i).startsWith(name + ":")) return get(i).substring(name.length() + 1);
        }
        return null;
    }

    public long count(String event) {
        // Counts exact matches only, so the event string must include its argument, as in
        // "onPreloadFailed:gdt".
        return stream().filter(event::equals).count();
    }

    @Override public void onPreloadSuccess(String p) { add("onPreloadSuccess:" + p); }
    /**
     * The message is dropped, so failures compare only by their plug-in argument.
     */
    @Override public void onPreloadFailed(String p, String msg) { add("onPreloadFailed:" + p); }
    @Override public void onInstADLoaded(String p) { add("onInstADLoaded:" + p); }
    @Override public void onVideoADLoaded(String p) { add("onVideoADLoaded:" + p); }
    @Override public void onShowSuccess(String p) { add("onShowSuccess:" + p); }
    @Override public void onShowFailed(String p, String msg) { add("onShowFailed:" + p); }
    @Override public void onADClick(String p) { add("onADClick:" + p); }
    @Override public void onADClose(String p) { add("onADClose:" + p); }
    @Override public void onADComplete(String p) { add("onADComplete:" + p); }
    @Override public void onADRewardSuccess(String p) { add("onADRewardSuccess:" + p); }
    @Override public void onBannerLoaded(String p) { add("onBannerLoaded:" + p); }
    @Override public void onBannerShow(String p) { add("onBannerShow:" + p); }
    @Override public void onBannerClose(String p) { add("onBannerClose:" + p); }
    /**
     * Banner errors record the message, since this callback has no plug-in argument.
     */
    @Override public void onBannerError(String msg) { add("onBannerError:" + msg); }
    @Override public void onComplete(String json) { add("onComplete:" + json); }
    @Override public void onFailed(String json) { add("onFailed:" + json); }
    @Override public void OnPriceGetCallback(String json) { add("OnPriceGetCallback:" + json); }
    @Override public void OnPurchaseCallback(String json) { add("OnPurchaseCallback:" + json); }
    @Override public void OnRestoreCallback(String json) { add("OnRestoreCallback:" + json); }
    @Override public void OnMissingOrderCallback(String json) { add("OnMissingOrderCallback:" + json); }
}
