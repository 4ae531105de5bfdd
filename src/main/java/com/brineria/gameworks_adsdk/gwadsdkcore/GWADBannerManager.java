/*
 * Attaches banner views to the activity's content frame and detaches them again, through one
 * lazily created shared instance.
 */
package com.brineria.gameworks_adsdk.gwadsdkcore;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Puts a plug-in's banner container over the activity's content, and takes it off again. */
public class GWADBannerManager {
    /**
     * Created on first GetInstance call and kept for the life of the process.
     */
    private static GWADBannerManager instance;

    public static synchronized GWADBannerManager GetInstance() {
        if (instance == null) instance = new GWADBannerManager();
        return instance;
    }

    public void addViewToRoot(Activity activity, View view, FrameLayout.LayoutParams params) {
        // The standard content frame is a FrameLayout, which is why the params are
        // FrameLayout.LayoutParams.
        FrameLayout root = activity.findViewById(android.R.id.content);
        root.addView(view, params);
    }

    public void removeViewFromRoot(Activity activity, View view) {
        // Detaches from whatever parent holds the view; a view that is not attached is ignored, so
        // hiding twice is harmless.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) parent.removeView(view);
    }
}
