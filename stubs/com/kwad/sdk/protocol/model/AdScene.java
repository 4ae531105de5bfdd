/* Stand-in for the Kuaishou ad SDK (not the real SDK): a plain replacement so that the kuaishou plug-in runs; it serves no ads. */
package com.kwad.sdk.protocol.model;

public class AdScene {
    public final long posId;

    public AdScene(long posId) {
        this.posId = posId;
    }
}
