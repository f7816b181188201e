package com.teldelor.cbgc.ui.widget.media.video;

import java.util.Locale;

/**
 * Times shown by the players and video rows.
 */
public class TimeFormat {

    /**
     * "mm:ss", or "h:mm:ss" from an hour on; 65000 ms gives "01:05". Negative counts as 0.
     */
    public static String formatTime(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
