/* Stand-in for the Kuaishou ad SDK (not the real SDK): a plain replacement so that the kuaishou plug-in runs; it serves no ads. */
package com.kwad.sdk.video;

public class VideoPlayConfig {
    public static class Builder {
        public Builder showLandscape(boolean landscape) {
            return this;
        }

        public VideoPlayConfig build() {
            return new VideoPlayConfig();
        }
    }
}
