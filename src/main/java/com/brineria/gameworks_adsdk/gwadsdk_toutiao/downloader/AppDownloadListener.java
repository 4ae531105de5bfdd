package com.brineria.gameworks_adsdk.gwadsdk_toutiao.downloader;

import android.app.Activity;

import com.brineria.gameworks_adsdk.utils.GLog;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

/** Handed to every Pangle ad: reports how the download of an advertised app goes. */
public class AppDownloadListener implements TTAppDownloadListener {
    private Activity activity;

    public AppDownloadListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        GLog.Log("[AppDownloadListener]downloading " + appName + ": " + currBytes + "/" + totalBytes);
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        GLog.LogError("[AppDownloadListener]download failed: " + appName);
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        GLog.Log("[AppDownloadListener]download finished: " + appName + " (" + fileName + ")");
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        GLog.Log("[AppDownloadListener]installed: " + appName);
    }

    /** Drops the activity it holds, so a destroyed activity is not kept alive. */
    public void clear() {
        activity = null;
    }
}
