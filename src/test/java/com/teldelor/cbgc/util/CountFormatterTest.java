/*
 * Checks CountFormatter.formatCount. Values below 10,000 print as they are, and larger ones as
 * one-decimal multiples of 万 or 亿 (12345 gives 1.2万). A string that is not a number gives 0.
 */
package com.teldelor.cbgc.util;

import static org.junit.Assert.assertEquals;

import com.teldelor.cbgc.AppTest;

import org.junit.Test;

public class CountFormatterTest extends AppTest {
    @Test
    public void countsGoIntoTenThousandsAndHundredMillionsAndNonNumbersShowZero() {
        assertEquals("9999", CountFormatter.formatCount(9999));
        assertEquals("1.0万", CountFormatter.formatCount(10_000));
        assertEquals("1.2万", CountFormatter.formatCount("12345"));
        assertEquals("2.5亿", CountFormatter.formatCount(250_000_000L));
        assertEquals("0", CountFormatter.formatCount("12a"));
    }
}
