/* Stand-in for the TapTap SDK (not the real SDK): a plain replacement so that the tap channel runs; it signs nobody in for real. */
package com.tapsdk.antiaddictionui;

import java.util.Map;

public interface AntiAddictionUICallback {
    void onCallback(int code, Map<String, Object> extras);
}
