/*
 * Before each test the GWADLocalData singleton is dropped and a resumed activity is built. write
 * and configure then store properties through GetInstance, and start hands the one Recorder to all
 * three listener setters before initComponents. preloaded adds preloadAd and a looper run. Posted
 * callbacks arrive only when idle or idleFor runs the main looper.
 */
package com.brineria.testsupport;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.FrameLayout;

import com.brineria.gameworks_adsdk.data.GWADLocalData;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADTemplate;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

/** The game's side: a fresh activity and configuration each test, listeners that record, the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected Activity activity;
    protected final Recorder events = new Recorder();

    @Before
    public void newGame() throws Exception {
        // Cleared by reflection first, so the object holding an earlier test's properties is no
        // longer the one in the static field.
        setStatic(GWADLocalData.class, "instance", null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** An app id and the same scene id for inst, video and banner, as the game writes them. */
    protected static void configure(String plugin, String sceneId) {
        write(plugin + ".appid", "1000");
        writeEachType(plugin, "sceneid", sceneId);
    }

    /** Writes &lt;plugin&gt;.&lt;inst|video|banner&gt;.&lt;name&gt; = value. */
    protected static void writeEachType(String plugin, String name, String value) {
        // configure("gdt", "2001") thus writes gdt.inst.sceneid, gdt.video.sceneid and
        // gdt.banner.sceneid, each set to 2001.
        for (String type : new String[]{"inst", "video", "banner"}) write(plugin + "." + type + "." + name, value);
    }

    protected static void write(String key, String value) {
        GWADLocalData.GetInstance().writeProperty(key, value);
    }

    /** Hands in the listeners and initialises the plug-in, as the game does. */
    protected <T extends IGameworksADTemplate> T start(T plugin) {
        // The listeners go in before initComponents, so any callback fired while initialising is
        // recorded.
        plugin.setAdListener(events);
        plugin.setAdRewardListener(events);
        plugin.setBannerListener(events);
        plugin.initComponents(activity);
        return plugin;
    }

    protected <T extends IGameworksADTemplate> T preloaded(T plugin) {
        start(plugin).preloadAd(activity, events);
        idle();
        return plugin;
    }

    protected FrameLayout content() {
        return activity.findViewById(android.R.id.content);
    }

    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static Object getField(Object owner, String name) throws Exception {
        // A Class argument reads a static field, passing null to get; getDeclaredField finds only
        // fields declared on that exact class, not inherited ones.
        Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner instanceof Class ? null : owner);
    }

    public static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
