/* Stand-in for the Pangle ad SDK (not the real SDK): a plain replacement so that the toutiao plug-in runs; it serves no ads. */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
