/*
 * Tests the configuration rules that the three ad plug-ins share. The first case runs each plug-in
 * three times, starting each time from configure(name, "5001") and then breaking one requirement:
 * an empty appid, empty scene ids, or priority 0 for every ad type. It checks that preloading and
 * showBanner then send no listener event and add no view. The second case fixes default and
 * configured priorities and the rule that a banner needs a priority above 1.
 */
package com.brineria.gameworks_adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brineria.gameworks_adsdk.data.GWADLocalData;
import com.brineria.gameworks_adsdk.gwadsdk_gdt.GWADSDK_gdt;
import com.brineria.gameworks_adsdk.gwadsdk_kuaishou.GWADSDK_kuaishou;
import com.brineria.gameworks_adsdk.gwadsdk_toutiao.GWADSDK_toutiao;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADTemplate;
import com.brineria.testsupport.GameTestBase;

import org.junit.Test;

import java.util.List;
import java.util.function.Supplier;

public class AdRulesTest extends GameTestBase {
    private static final List<Supplier<IGameworksADTemplate>> PLUGINS =
            List.of(GWADSDK_gdt::new, GWADSDK_kuaishou::new, GWADSDK_toutiao::new);

    @Test
    public void pluginStaysInertWithoutAppIdSceneIdOrPriority() throws Exception {
        for (Supplier<IGameworksADTemplate> plugin : PLUGINS) {
            String name = plugin.get().getPluginName();
            for (String gate : new String[]{"appid", "sceneid", "priority"}) {
                // Dropping the singleton makes the next GetInstance start an empty store, so a
                // requirement broken in one round does not carry into the next.
                setStatic(GWADLocalData.class, "instance", null);
                configure(name, "5001");
                if (gate.equals("appid")) write(name + ".appid", "");
                if (gate.equals("sceneid")) writeEachType(name, "sceneid", "");
                if (gate.equals("priority")) writeEachType(name, "priority", "0");
                // A fresh plug-in is built after the broken write, because the setting must be in
                // place when the plug-in first reads it.
                IGameworksADTemplate inert = preloaded(plugin.get());
                inert.showBanner(activity);
                idle();
                assertEquals(name + " without " + gate, List.of(), events);
                assertEquals(name + " without " + gate, 0, content().getChildCount());
            }
        }
    }

    @Test
    public void priorityIsConfiguredOrDefaultAndBannerNeedsMoreThanOne() {
        GWADSDK_toutiao toutiao = new GWADSDK_toutiao();
        GWADSDK_gdt gdt = new GWADSDK_gdt();
        GWADSDK_kuaishou kuaishou = new GWADSDK_kuaishou();
        // Defaults with nothing configured: toutiao's interstitial gives 10, gdt's and kuaishou's
        // banner give 0, and an unknown type gives 0.
        assertEquals(10, toutiao.getPriority("inst"));
        assertEquals(0, gdt.getPriority("banner"));
        assertEquals(0, kuaishou.getPriority("banner"));
        assertEquals(0, toutiao.getPriority("splash"));

        write("toutiao.video.priority", "3");
        // "high" cannot be parsed, so toutiao's interstitial stays at its default of 10, while "3"
        // is read as given.
        write("toutiao.inst.priority", "high");
        assertEquals(3, toutiao.getPriority("video"));
        assertEquals(10, toutiao.getPriority("inst"));

        // For gdt and toutiao a banner with a scene id is unavailable at priority 1 and available
        // at 2, i.e. only a priority above 1 allows it.
        for (IGameworksADTemplate plugin : List.of(gdt, toutiao)) {
            String name = plugin.getPluginName();
            write(name + ".banner.sceneid", "6001");
            write(name + ".banner.priority", "1");
            assertFalse(name, plugin.isBannerAdAvaliable());
            write(name + ".banner.priority", "2");
            assertTrue(name, plugin.isBannerAdAvaliable());
        }
        // A scene id of the text "null" brings gdt's banner priority to 0, even though 2 was
        // written for it earlier.
        write("gdt.banner.sceneid", "null");
        assertEquals(0, gdt.getPriority("banner"));
        // Kuaishou reports no banner even at priority 5.
        write("kuaishou.banner.priority", "5");
        assertFalse(kuaishou.isBannerAdAvaliable());
    }
}
