/* Stand-in for the Pangle ad SDK (not the real SDK): a plain replacement so that the toutiao plug-in runs; it serves no ads. */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    final String codeId;
    final int adCount;
    final String rewardName;
    final int rewardAmount;

    private AdSlot(Builder builder) {
        codeId = builder.codeId;
        adCount = builder.adCount;
        rewardName = builder.rewardName;
        rewardAmount = builder.rewardAmount;
    }

    /** A numeric, positive code id fills; any other answers "no fill". */
    boolean fills() {
        // Fill is decided here only by the code id being a positive number, whereas the real SDK
        // requests ads from its servers.
        try {
            return Long.parseLong(codeId) > 0;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    public static class Builder {
        private String codeId;
        private int adCount = 1;
        private String rewardName = "";
        private int rewardAmount;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
