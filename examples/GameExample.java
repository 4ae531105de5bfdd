/*
 * Runs as a Robolectric test that drives each ad plug-in and the Tap store channel from start to
 * end, printing every callback instead of asserting. It first writes the plug-in settings into the
 * shared GWADLocalData singleton and puts fake meta-data into the activity's manifest. For gdt,
 * kuaishou and toutiao it registers itself as every listener, then initialises the plug-in,
 * preloads it and shows an interstitial and a video. After each step it pumps the main looper so
 * that posted callbacks arrive. It then initialises the channel, waits three simulated seconds for
 * the automatic login, and calls login, purchase, price table, restore and missing orders before
 * destroying the channel.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import com.brineria.channel_tap.ChannelSDK_tap;
import com.brineria.channel_tap.PaymentController;
import com.brineria.gameworks_adsdk.data.GWADLocalData;
import com.brineria.gameworks_adsdk.gwadsdk_gdt.GWADSDK_gdt;
import com.brineria.gameworks_adsdk.gwadsdk_kuaishou.GWADSDK_kuaishou;
import com.brineria.gameworks_adsdk.gwadsdk_toutiao.GWADSDK_toutiao;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADBannerListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADPreloadListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADRewardListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADShowListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADTemplate;
import com.brineria.gameworks_payment_java.ChannelStoreManager;
import com.brineria.gameworks_payment_java.ILoginCallback;
import com.brineria.gameworks_payment_java.IPaymentCallback;
import com.brineria.gameworks_payment_java.payment.BasePaymentController;
import com.tapsdk.bootstrap.account.TDSUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The game's part: configures and drives the three ad plug-ins and the TapTap channel, printing what comes back. */
@RunWith(RobolectricTestRunner.class)
public class GameExample implements IGameworksADPreloadListener, IGameworksADShowListener,
        IGameworksADBannerListener, IGameworksADRewardListener, IPaymentCallback {

    @Test
    public void playTheGame() {
        // setup() takes the activity through create, start and resume, so the plug-ins and the
        // channel get an activity in its normal running state.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GWADLocalData config = GWADLocalData.GetInstance();
        // The keys match those BaseGameworksAdTemplate builds, e.g. "gdt" gives "gdt.appid" and
        // "gdt.inst.sceneid"; no priority is written, so each plug-in keeps its default
        // priorities.
        for (String plugin : new String[]{"gdt", "kuaishou", "toutiao"}) {
            config.writeProperty(plugin + ".appid", "1000");
            config.writeProperty(plugin + ".inst.sceneid", "2001");
            config.writeProperty(plugin + ".video.sceneid", "2002");
            config.writeProperty(plugin + ".banner.sceneid", "2003");
        }
        Bundle metaData = new Bundle();
        metaData.putString("tap_client_id", "12345");
        metaData.putString("tap_client_token", "example-token");
        metaData.putString("tap_server_url", "http://localhost:8080");
        // The channel reads tap_client_id and the other values from the application's manifest
        // meta-data, so the shadow package info stands in for a manifest.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = metaData;

        // Each plug-in goes through the same cycle on the same activity, and the callbacks print
        // under that plug-in's name.
        for (IGameworksADTemplate ads : new IGameworksADTemplate[]{new GWADSDK_gdt(), new GWADSDK_kuaishou(), new GWADSDK_toutiao()}) {
            System.out.println("== " + ads.getPluginName() + " " + ads.getVersionCode());
            ads.setAdListener(this);
            ads.setAdRewardListener(this);
            ads.setBannerListener(this);
            ads.initComponents(activity);
            ads.preloadAd(activity, this);
            // A zero-length idle runs the tasks already due on the main looper without moving the
            // clock, so callbacks posted by preloadAd arrive before showAd.
            idle(0);
            ads.showAd(activity, "inst");
            idle(0);
            ads.showAd(activity, "video");
            idle(0);
            // AdRulesTest shows that gdt and toutiao report a banner only when the banner priority
            // is above 1, and nothing here writes one.
            if (ads.isBannerAdAvaliable()) {
                ads.showBanner(activity);
                idle(0);
                // A banner that is shown sits in the activity's android.R.id.content frame, so a
                // child count above zero means it was attached.
                System.out.println("banner shown: " + (activityContentChildren(activity) > 0));
                ads.hideBanner(activity);
                // No idle comes before this check, so it shows whether hideBanner removed the view
                // straight away.
                System.out.println("banner hidden: " + (activityContentChildren(activity) == 0));
            }
        }

        System.out.println("== tap");
        ChannelSDK_tap channel = new ChannelSDK_tap();
        channel.Initalize(new ChannelStoreManager(activity, false));
        BasePaymentController payment = channel.getPaymentController();
        // Until this call the controller has no callback, and each purchase, restore and
        // missing-order result would be dropped.
        payment.Initalize(this);
        // The channel logs in three simulated seconds after Initalize (ChannelTapTest checks 2900
        // ms gives no user and 3000 ms gives one), so currentUser is set by the next line.
        idle(3000);
        System.out.println("logged in as " + TDSUser.currentUser().getObjectId());
        ((PaymentController) payment).Login(new ILoginCallback() {
            @Override public void onComplete(String json) { System.out.println("login: " + json); }
            @Override public void onFailed(String json) { System.out.println("login failed: " + json); }
        });
        // ChannelTapTest shows that these four calls answer synchronously: a purchase with code
        // 9000, a price table of "{}", a restore of "{}" and missing orders of "none".
        payment.PurchaseItem("gem_pack", "Gems", "100 gems", true);
        payment.GetPriceTable();
        payment.RestorePurchase();
        payment.RequestMissingOrders();
        // Destroying the channel takes the player out of the anti-addiction game state.
        channel.onDestroy();
    }

    /**
     * Counts the views attached to the content frame, the place where a banner container is added.
     */
    private static int activityContentChildren(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount();
    }

    /**
     * Advances the paused main looper's clock by the given time and runs every task that falls due
     * in it.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Every listener callback prints through here as "event: value".
     */
    private static void print(String event, String value) {
        System.out.println(event + ": " + value);
    }

    /**
     * The listener methods only print, so the output shows the order in which the plug-ins and the
     * channel call back.
     */
    @Override public void onPreloadSuccess(String plugin) { print("preload success", plugin); }
    @Override public void onPreloadFailed(String plugin, String msg) { print("preload failed", plugin + " " + msg); }
    @Override public void onInstADLoaded(String plugin) { print("interstitial loaded", plugin); }
    @Override public void onVideoADLoaded(String plugin) { print("video loaded", plugin); }
    @Override public void onShowSuccess(String plugin) { print("show", plugin); }
    @Override public void onShowFailed(String plugin, String msg) { print("show failed", plugin + " " + msg); }
    @Override public void onADClick(String plugin) { print("click", plugin); }
    @Override public void onADClose(String plugin) { print("close", plugin); }
    @Override public void onADComplete(String plugin) { print("complete", plugin); }
    @Override public void onADRewardSuccess(String plugin) { print("reward", plugin); }
    @Override public void onBannerLoaded(String plugin) { print("banner loaded", plugin); }
    @Override public void onBannerShow(String plugin) { print("banner show", plugin); }
    @Override public void onBannerClose(String plugin) { print("banner close", plugin); }
    @Override public void onBannerError(String msg) { print("banner error", msg); }
    @Override public void OnPriceGetCallback(String json) { print("price table", json); }
    @Override public void OnPurchaseCallback(String json) { print("purchase", json); }
    @Override public void OnRestoreCallback(String json) { print("restore", json); }
    @Override public void OnMissingOrderCallback(String json) { print("missing orders", json); }
}
