/*
 * Checks formatTimeAgo against the current clock. A future time still reads 1秒前, 90 seconds floors
 * to one minute and just over three hours to three hours. Ten days falls back to a month-day
 * stamp, and two years to a full date.
 */
package com.teldelor.cbgc.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateUtilsTest {
    @Test
    public void timeAgoFloorsToTheLargestUnitAndDropsTheYearWithinOne() {
        long now = System.currentTimeMillis();
        assertEquals("1秒前", DateUtils.formatTimeAgo(now + 60_000));
        assertEquals("1分钟前", DateUtils.formatTimeAgo(now - 90_000));
        assertEquals("3小时前", DateUtils.formatTimeAgo(now - 3 * 3_600_000L - 1000));
        long tenDays = now - 10 * 86_400_000L;
        assertEquals(DateUtils.formatTimestamp(tenDays, "MM-dd HH:mm"), DateUtils.formatTimeAgo(tenDays));
        long twoYears = now - 2 * 365 * 86_400_000L;
        assertEquals(DateUtils.formatTimestamp(twoYears, "yyyy-MM-dd"), DateUtils.formatTimeAgo(twoYears));
    }
}
