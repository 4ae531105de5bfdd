/* Stand-in for the TapTap SDK (not the real SDK): a plain replacement so that the tap channel runs; it signs nobody in for real. */
package com.tapsdk.antiaddictionui.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void safeToast(Context context, String text) {
        if (context != null) Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
