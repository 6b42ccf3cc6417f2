// Stand-in for the mediation ad SDK's interstitial request slot
// (com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial). Settings are accepted and ignored, as
// there is no ad server.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotInterstitial {
    GMAdSlotInterstitial() {}

    public static class Builder {
        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) {
            return this;
        }

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) {
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public Builder setDownloadType(int downloadType) {
            return this;
        }

        public GMAdSlotInterstitial build() {
            return new GMAdSlotInterstitial();
        }
    }
}
