// Stand-in for the mediation ad SDK's per-network slot option (Baidu network), built through
// com.bytedance.msdk.api.v2.slot.GMAdOptionUtil. It carries nothing in the stand-in.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotBaiduOption {
    GMAdSlotBaiduOption() {}

    public static class Builder {
        public GMAdSlotBaiduOption build() {
            return new GMAdSlotBaiduOption();
        }
    }
}
