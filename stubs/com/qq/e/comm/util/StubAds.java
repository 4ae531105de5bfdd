/* Stand-in for Tencent GDT ad SDK (not the real SDK): a plain replacement so that the gdt plug-in runs; it serves no ads. */
package com.qq.e.comm.util;

import android.os.Handler;
import android.os.Looper;

/** Stand-in helpers: callbacks reach the main looper after the call that caused them; a numeric, positive id fills. */
public class StubAds {
    public static final AdError NO_FILL = new AdError(5004, "no fill");

    public static void post(Runnable... steps) {
        Handler handler = new Handler(Looper.getMainLooper());
        for (Runnable step : steps) handler.post(step);
    }

    public static boolean fills(String posId) {
        try {
            return Long.parseLong(posId) > 0;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }
}
