/* Stand-in for the Pangle ad SDK (not the real SDK): a plain replacement so that the toutiao plug-in runs; it serves no ads. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** An express ad: render() gives its view (a plain grey block); an interstitial one is then shown and dismissed. */
public class TTNativeExpressAd {
    /** The interaction type of an ad that opens a page (4 would be an app download). */
    private static final int INTERACTION_TYPE_BROWSER = 2;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private View view;
    private boolean destroyed;

    TTNativeExpressAd(Context context) {
        this.context = context;
    }

    public void setSlideIntervalTime(int intervalMs) {
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    public int getInteractionType() {
        return INTERACTION_TYPE_BROWSER;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Kept until the user dislikes the ad, which only a person (or a test) does. */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public void render() {
        if (destroyed) return;
        handler.post(() -> {
            if (destroyed || listener == null) return;
            view = new View(context);
            view.setBackgroundColor(Color.DKGRAY);
            listener.onRenderSuccess(view, 600, 90);
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        if (destroyed || view == null) return;
        ExpressAdInteractionListener l = listener;
        View shown = view;
        view = null;
        handler.post(() -> l.onAdShow(shown, INTERACTION_TYPE_BROWSER));
        if (l instanceof AdInteractionListener) handler.post(((AdInteractionListener) l)::onAdDismiss);
    }

    public void destroy() {
        destroyed = true;
        view = null;
        dislikeCallback = null;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
