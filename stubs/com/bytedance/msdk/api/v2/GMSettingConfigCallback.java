// Stand-in for the mediation ad SDK's configuration callback
// (com.bytedance.msdk.api.v2.GMSettingConfigCallback).
package com.bytedance.msdk.api.v2;

/** Told once the mediation configuration is available. */
public interface GMSettingConfigCallback {
    void configLoad();
}
