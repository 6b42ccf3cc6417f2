// Stand-in for the mediation ad SDK's error value (com.bytedance.msdk.api.AdError),
// which is not available from any registry. Written from the app's callers only.
package com.bytedance.msdk.api;

/** An error code and message, read by the app through the public fields. */
public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
