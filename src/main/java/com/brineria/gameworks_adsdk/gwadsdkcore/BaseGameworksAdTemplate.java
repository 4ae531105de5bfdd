/*
 * Builds per-plug-in configuration keys and reads them from the GWADLocalData singleton, so a
 * plug-in sees whatever the game last wrote under its name. Text values come back as they were
 * stored, and priorities are parsed into ints with a fallback.
 */
package com.brineria.gameworks_adsdk.gwadsdkcore;

import com.brineria.gameworks_adsdk.data.GWADLocalData;

/**
 * The configuration every ad plug-in reads, from GWADLocalData under
 * "&lt;plugin&gt;.appid" and "&lt;plugin&gt;.&lt;inst|video|banner&gt;.&lt;sceneid|priority&gt;".
 */
public abstract class BaseGameworksAdTemplate {

    public String getAppid(String plugin) {
        return readConfig(plugin + ".appid");
    }

    public String getInstSceneID(String plugin) {
        return readConfig(plugin + ".inst.sceneid");
    }

    public String getVideoSceneID(String plugin) {
        return readConfig(plugin + ".video.sceneid");
    }

    public String getBannerSceneID(String plugin) {
        return readConfig(plugin + ".banner.sceneid");
    }

    public int getInstAdPriority(String plugin, int defaultValue) {
        return readPriority(plugin + ".inst.priority", defaultValue);
    }

    public int getVideoAdPriority(String plugin, int defaultValue) {
        return readPriority(plugin + ".video.priority", defaultValue);
    }

    public int getBannerAdPriority(String plugin, int defaultValue) {
        return readPriority(plugin + ".banner.priority", defaultValue);
    }

    /**
     * A missing key reads as "", so none of the string getters returns null.
     */
    private static String readConfig(String key) {
        return GWADLocalData.GetInstance().readProperty(key, "");
    }

    /**
     * Surrounding spaces are trimmed, e.g. " 3 " gives 3. Unparsable text such as "high", or an
     * empty value, gives the caller's default; AdRulesTest relies on this for toutiao's inst
     * default of 10.
     */
    private static int readPriority(String key, int defaultValue) {
        try {
            return Integer.parseInt(readConfig(key).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
