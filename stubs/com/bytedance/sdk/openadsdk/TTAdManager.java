/* Stand-in for the Pangle ad SDK (not the real SDK): a plain replacement so that the toutiao plug-in runs; it serves no ads. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
