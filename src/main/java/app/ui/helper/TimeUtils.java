/*
 * Formats a count of seconds as a zero-padded minutes:seconds string through a companion object,
 * with a static method that forwards to it.
 */
package app.ui.helper;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TimeUtils {
    public static final Companion Companion = new Companion(null);

    static {
        new ThreadLocal<Map<String, SimpleDateFormat>>() {
            @Override
            public Map<String, SimpleDateFormat> initialValue() {
                return new HashMap();
            }
        };
    }

    /**
     * The static form of Companion.formatDuration, for Kotlin callers.
     */
    public static String formatDuration(long time) {
        return Companion.formatDuration(time);
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Kotlin's synthetic constructor; the marker is unused and it delegates to the no-argument
         * one.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Minutes are not capped at 59: 125 gives min 2, sec 5 and "02:05", while 6000 gives
         * "100:00".
         */
        public final String formatDuration(long time) {
            int sec = (int) (time % 60);
            int min = (int) (time / 60);
            return (min < 10 ? "0" + min : String.valueOf(min)) + ':' + (sec < 10 ? "0" + sec : String.valueOf(sec));
        }
    }
}
