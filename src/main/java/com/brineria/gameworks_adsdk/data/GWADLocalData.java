package com.brineria.gameworks_adsdk.data;

import java.util.HashMap;
import java.util.Map;

/**
 * The local property store the ad plug-ins read their configuration from
 * (e.g. "gdt.appid", "gdt.inst.sceneid", "gdt.inst.priority", "gdt.inst.is_inst_ad_video").
 * The game hands its ad configuration in through writeProperty.
 */
public class GWADLocalData {
    private static GWADLocalData instance;
    private final Map<String, String> properties = new HashMap<>();

    public static synchronized GWADLocalData GetInstance() {
        if (instance == null) instance = new GWADLocalData();
        return instance;
    }

    public synchronized String readProperty(String key, String defaultValue) {
        String value = properties.get(key);
        return value == null ? defaultValue : value;
    }

    public synchronized void writeProperty(String key, String value) {
        properties.put(key, value);
    }
}
