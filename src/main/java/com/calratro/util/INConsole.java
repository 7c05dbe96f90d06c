package com.calratro.util;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Console output data
 */
public class INConsole {

    /**
     * print to standard output with date.
     *
     * @param testo
     * @param date_format
     * @param time_format
     */
    public static void println(String testo, String date_format, String time_format) {
        // New formatters are built on each call, so no SimpleDateFormat instance is shared between
        // threads.
        try {
            Calendar calendar = Calendar.getInstance();
            Format formatter = new SimpleDateFormat(date_format);
            Format timeFormatter = new SimpleDateFormat(time_format);
            String dateStr = formatter.format(calendar.getTime());
            String timeStr = timeFormatter.format(calendar.getTime());
            System.out.println(dateStr + " " + timeStr + " " + testo);
        } catch (Exception e) {
            // An invalid pattern throws here, so nothing is printed, only logged.
            Logger.getLogger(INConsole.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    /**
     * print to standard output with date.
     *
     * @param testo
     */
    public static void println(String testo) {
        // The output reads as day/month/year, then 24-hour time, then the text.
        println(testo, "dd/MM/yyyy", "HH:mm:ss");
    }

}
