// Stand-in for the mediation ad SDK's per-network slot option (GDT network), built through
// com.bytedance.msdk.api.v2.slot.GMAdOptionUtil. It carries nothing in the stand-in.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotGDTOption {
    GMAdSlotGDTOption() {}

    public static class Builder {
        public GMAdSlotGDTOption build() {
            return new GMAdSlotGDTOption();
        }
    }
}
