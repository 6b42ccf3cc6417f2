// Stand-in for the mediation ad SDK's full-screen interstitial request slot
// (com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull). Settings are accepted and ignored,
// as there is no ad server.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotInterstitialFull {
    GMAdSlotInterstitialFull() {}

    public static class Builder {
        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) {
            return this;
        }

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setDownloadType(int downloadType) {
            return this;
        }

        public GMAdSlotInterstitialFull build() {
            return new GMAdSlotInterstitialFull();
        }
    }
}
