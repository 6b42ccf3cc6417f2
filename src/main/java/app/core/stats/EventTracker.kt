/*
 * Tracking only writes a debug log line. track("open", "a", "b") logs "open: a, b", and a call
 * with no values logs "open: ".
 */
package app.core.stats

import android.util.Log

/**
 * The app's tracking calls: each one is a debug log line "id: v1, v2, ...".
 */
object EventTracker {
    private const val TAG = "EventTracker"

    @JvmStatic
    fun track(id: String, vararg values: String) {
        Log.d(TAG, "$id: ${values.joinToString(", ")}")
    }
}
