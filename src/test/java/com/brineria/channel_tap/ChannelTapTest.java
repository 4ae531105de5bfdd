/*
 * Tests the Tap store channel through the steps a game takes: manifest meta-data in the
 * Robolectric package manager, Initalize with a sandbox-enabled store manager, and a recording
 * payment callback. Each case checks one behaviour: the delayed automatic login, the JSON from
 * Login, anti-addiction starting with or without a user, the fixed answers of the payment calls,
 * key handling, link opening, teardown, and manifest parsing. The channel and the SDK keep state
 * in static fields, so newProcess clears those before every test and each one starts as a fresh
 * process would. The activity, events recorder, idle and reflection helpers are inherited from
 * GameTestBase.
 */
package com.brineria.channel_tap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;

import com.brineria.gameworks_payment_java.ChannelStoreManager;
import com.brineria.gameworks_payment_java.payment.BasePaymentController;
import com.brineria.gwjniutils.gwcoreutils.GWCoreUtils;
import com.brineria.testsupport.GameTestBase;
import com.tapsdk.antiaddictionui.AntiAddictionUICallback;
import com.tapsdk.antiaddictionui.AntiAddictionUIKit;
import com.tapsdk.bootstrap.TapBootstrap;
import com.tapsdk.bootstrap.account.TDSUser;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

public class ChannelTapTest extends GameTestBase {
    private ChannelSDK_tap channel;

    @Before
    public void newProcess() throws Exception {
        // Without this reset, a user logged in or a game entered by one test would still be
        // current in the next one.
        setStatic(PaymentController.class, "isInit", false);
        setStatic(TDSUser.class, "currentUser", null);
        setStatic(TapBootstrap.class, "config", null);
        setStatic(AntiAddictionUIKit.class, "callback", null);
        setStatic(AntiAddictionUIKit.class, "inGame", false);
    }

    /** The game's start: meta-data in its manifest, the channel initialised, the payment callback handed in. */
    private BasePaymentController start(String... metaData) {
        Bundle bundle = new Bundle();
        // Arguments come as key/value pairs, e.g. start("tap_client_id", "12345") gives one entry;
        // an odd count throws at metaData[i + 1].
        for (int i = 0; i < metaData.length; i += 2) bundle.putString(metaData[i], metaData[i + 1]);
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = bundle;
        channel = new ChannelSDK_tap();
        // Sandbox is on here, which the teardown test reads back through isSandboxEnabled.
        channel.Initalize(new ChannelStoreManager(activity, true));
        BasePaymentController payment = channel.getPaymentController();
        payment.Initalize(events);
        return payment;
    }

    /**
     * Reads the SDK's private in-game flag by reflection.
     */
    private static boolean inGame() throws Exception {
        return (Boolean) getField(AntiAddictionUIKit.class, "inGame");
    }

    @Test
    public void initialiseLogsInAndEntersTheGameThreeSecondsLater() throws Exception {
        start("tap_client_id", "12345");
        // At 2900 ms no user exists yet; the next 100 ms reach 3000 and the login happens, showing
        // the login is scheduled exactly three seconds after Initalize.
        idleFor(2900);
        assertNull(TDSUser.currentUser());
        idleFor(100);
        assertNotNull(TDSUser.currentUser());
        assertTrue(inGame());
        assertEquals("TapTap账号登陆成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginReportsTheUserAndLogsInAgainSilently() throws Exception {
        PaymentController payment = (PaymentController) start("tap_client_id", "12345");
        payment.Login(events);
        idle();
        JSONObject login = new JSONObject(events.arg("onComplete"));
        assertEquals("0", login.getString("ret"));
        assertEquals("login complete", login.getString("msg"));
        assertEquals(TDSUser.currentUser().getObjectId(), login.getString("userId"));
        assertEquals(TDSUser.currentUser().get("nickname"), login.getString("nickname"));
        assertTrue(login.has("avatar"));

        events.clear();
        // No idle comes before the check, so a second Login answers synchronously with the same
        // JSON as the first and shows the auto-login toast.
        payment.Login(events);
        assertEquals(login.toString(), new JSONObject(events.arg("onComplete")).toString());
        assertEquals("正在使用TapTap账号自动登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedLoginReportsAndStartsAntiAddictionWithTheDeviceCrc() throws Exception {
        PaymentController payment = (PaymentController) start();
        // With no meta-data the login fails, and anti-addiction still starts after three seconds,
        // with the device CRC as its user id.
        idleFor(3000);
        assertEquals(GWCoreUtils.getDeviceCRC(activity), getField(AntiAddictionUIKit.class, "userId"));
        assertTrue(inGame());
        payment.Login(events);
        idle();
        assertTrue(events.arg("onFailed").contains("TapError"));
        assertEquals("TapTap账号登陆失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void antiAddictionAnswersEnterOrQuit() throws Exception {
        start("tap_client_id", "12345");
        idleFor(3000);
        AntiAddictionUICallback answer = (AntiAddictionUICallback) getField(AntiAddictionUIKit.class, "callback");
        // Clears the flag first so the check shows that code 500 itself sets it again.
        setStatic(AntiAddictionUIKit.class, "inGame", false);
        answer.onCallback(500, new HashMap<>());
        assertTrue(inGame());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        for (int code : new int[]{9002, 1050}) {
            // Resets the kill record so that each code, 9002 and then 1050, is shown on its own to
            // end the process.
            ShadowProcess.reset();
            answer.onCallback(code, new HashMap<>());
            assertTrue("code " + code, ShadowProcess.wasKilled(Process.myPid()));
        }
    }

    @Test
    public void purchaseReportsCode9000() throws Exception {
        // The purchase answers at once with no idle, carrying the item's ID and code 9000.
        start().PurchaseItem("gem_pack", "Gems", "100 gems", true);
        JSONObject purchase = new JSONObject(events.arg("OnPurchaseCallback"));
        assertEquals("gem_pack", purchase.getString("purchaseID"));
        assertEquals("9000", purchase.getString("code"));
    }

    @Test
    public void priceTableIsEmpty() {
        start().GetPriceTable();
        assertEquals("{}", events.arg("OnPriceGetCallback"));
    }

    @Test
    public void restoreAnswersEmpty() {
        start().RestorePurchase();
        assertEquals("{}", events.arg("OnRestoreCallback"));
    }

    @Test
    public void missingOrdersAnswerNone() {
        start().RequestMissingOrders();
        assertEquals("none", events.arg("OnMissingOrderCallback"));
    }

    @Test
    public void backKeyQuitsAndIsConsumedOtherKeysAreNot() {
        start();
        // The menu key returns false and leaves the process running; only back is consumed and
        // quits.
        assertFalse(channel.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(channel.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void openLinkStartsAViewIntent() {
        start();
        channel.openHPLink("https://example.com/news");
        // openHPLink starts an ACTION_VIEW intent whose data is the link exactly as given.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/news", intent.getDataString());
    }

    @Test
    public void destroyLeavesTheGameAndIdentityFollowsTheStoreManager() throws Exception {
        start("tap_client_id", "12345");
        idleFor(3000);
        // Destroying the channel leaves the game; the identity checks after it show the channel's
        // name and version and the store manager's sandbox flag and intent are still reported.
        channel.onDestroy();
        assertFalse(inGame());
        assertEquals("tap", channel.getChannelName());
        assertEquals("0.1", channel.getChannelVersion());
        assertTrue(channel.isSandboxEnabled());
        assertSame(activity.getIntent(), channel.getIntent());
    }

    @Test
    public void manifestInfoDropsTheStringPrefixAndFallsBackToTheDefault() {
        // A value stored as "String:" followed by the URL comes back without the prefix, and a key
        // that is missing gives the default passed in, here "0".
        start("tap_server_url", "String:http://localhost:8080");
        assertEquals("http://localhost:8080",
                ChannelSDK_tap.GetManifestInfo(activity.getApplication(), "tap_server_url", "none"));
        assertEquals("0", ChannelSDK_tap.GetManifestInfo(activity.getApplication(), "tap_client_token", "0"));
    }
}
