/* Stand-in for the TapTap SDK (not the real SDK): a plain replacement so that the tap channel runs; it signs nobody in for real. */
package com.tds.common.entities;

import android.content.Context;

public class TapConfig {
    public final String clientId;

    private TapConfig(String clientId) {
        this.clientId = clientId;
    }

    public static class Builder {
        private String clientId;

        public Builder withAppContext(Context context) {
            return this;
        }

        public Builder withClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder withClientToken(String clientToken) {
            return this;
        }

        public Builder withServerUrl(String serverUrl) {
            return this;
        }

        public Builder withRegionType(int regionType) {
            return this;
        }

        public TapConfig build() {
            return new TapConfig(clientId);
        }
    }
}
