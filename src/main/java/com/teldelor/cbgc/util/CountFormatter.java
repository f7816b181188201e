/*
 * Turns a read count into a short display string, switching to units of 10,000 or 100,000,000 past
 * those thresholds, with a String overload that parses first.
 */
package com.teldelor.cbgc.util;

import com.teldelor.cbgc.CGApplication;
import com.teldelor.cbgc.R;

public class CountFormatter {
    /**
     * Counts below 10000 are shown as they are, larger ones in units of
     * ten thousand (万) or a hundred million (亿).
     * e.g:
     * 0 --> 0
     * 2345 --> 2345
     */
    public static String formatCount(long count) {
        String readcount = "0";
        try {
            // Negative values fall into the next branch and print as they are, e.g. -5 gives "-5".
            if (0 == count) {
                readcount = "0";
            } else if (count < 10000L) {
                readcount = "" + count;
            } else if (count < 100000000L) {
                // From 10,000 up to 99,999,999 the count is passed as a double, e.g. 23,456 gives
                // 2.3456, and the read_count pattern decides rounding and the unit text.
                readcount = String.format(CGApplication.getInstance()
                        .getString(R.string.read_count), count / 10000.0);
            } else {
                // From 100,000,000 up the divisor is 1E08, e.g. 150,000,000 gives 1.5 for the
                // read_count_big pattern.
                readcount = String.format(CGApplication.getInstance().getString(
                        R.string.read_count_big), count / 1E08);
            }
            return readcount;
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    /**
     * Parses as int, so null, non-numeric text or values beyond the int range return "0" instead
     * of throwing.
     */
    public static String formatCount(String count) {
        try {
            int c = Integer.parseInt(count);
            return formatCount(c);
        } catch (NumberFormatException e) {
            return "0";
        }
    }

}
