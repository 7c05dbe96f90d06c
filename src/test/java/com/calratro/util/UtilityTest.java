/*
 * Tests date formatting and console output when given an invalid pattern, and shows that URL
 * parameter lookup splits only on "&".
 */
package com.calratro.util;

import com.calratro.net.util.INHTTP_STD_Client;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.GregorianCalendar;

import static org.junit.Assert.*;

public class UtilityTest {

    @Test
    public void dateTimeOfAnInstantAndNullOnInvalidPattern() {
        // GregorianCalendar counts months from 0, so month 0 is January.
        long instant = new GregorianCalendar(2026, 0, 2, 3, 4).getTimeInMillis();
        assertEquals("2026-01-02 03:04", INDateUtility.getDateTimeNow("yyyy-MM-dd", "HH:mm", instant));
        // An invalid pattern such as "qq" gives the four-letter string "null", not a null
        // reference.
        assertEquals("null", INDateUtility.getDateTimeNow("yyyy-MM-dd", "qq", instant));
        assertEquals("null", INDateUtility.getDateNow("qq"));
        assertEquals("null", INDateUtility.getTimeNow("qq"));
    }

    @Test
    public void consoleLinePrintsDateTimeAndTextOrNothingOnInvalidPattern() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            INConsole.println("hello world");
            // An invalid pattern prints nothing, so the regex expects exactly one line.
            INConsole.println("never", "qq", "HH");
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString(), printed.toString().matches("\\d{2}/\\d{2}/\\d{4} \\d{2}:\\d{2}:\\d{2} hello world\\R"));
    }

    @Test
    public void urlParameterValueSplitsOnlyOnAmpersand() {
        assertEquals("2", INHTTP_STD_Client.getUrlParameterValue("a=1&b=2", "b"));
        // "x?a=1" is not split at "?", so its only name is "x?a", which does not match "a".
        assertEquals("", INHTTP_STD_Client.getUrlParameterValue("x?a=1", "a"));
        assertEquals("", INHTTP_STD_Client.getUrlParameterValue("a=1", "c"));
    }
}
