package com.calratro.util;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;

public class INDateUtility
{

    /**
     * Returns the current date and time in the specified formats.
     *
     * @param date_format date format
     * @param time_format time format
     * @return data time
     *
     */
    public static String getDateTimeNow(String date_format, String time_format)
    {
        // This uses the same formatting as the overload below, applied to the current instant.
        return getDateTimeNow(date_format, time_format, System.currentTimeMillis());
    }

    /**
     * Returns the date and time of the given instant in the specified formats.
     *
     * @param date_format date format
     * @param time_format time format
     * @param tempo_millisecond value in milliseconds
     * @return data time
     *
     */
    public static String getDateTimeNow(String date_format, String time_format, long tempo_millisecond)
    {
        try
        {
            Calendar calendar = Calendar.getInstance();
            // Both the date and time strings come from this one instant, so the two halves always
            // agree.
            calendar.setTimeInMillis(tempo_millisecond);
            Format formatter = new SimpleDateFormat(date_format);
            Format timeFormatter = new SimpleDateFormat(time_format);
            String dateStr = formatter.format(calendar.getTime());
            String timeStr = timeFormatter.format(calendar.getTime());
            // The two parts are joined by a single space, for example "yyyy-MM-dd" + " " +
            // "HH:mm".
            return dateStr + " " + timeStr;
        }
        catch (Exception e)
        {
            Logger.getLogger(INConsole.class.getName()).log(Level.SEVERE, null, e);
        }
        // On failure the literal string "null" is returned, not a null reference, so callers must
        // compare text.
        return "null";
    }

    /**
     * Returns the current date in the specified format.
     *
     * @param date_format date format
     * @return date time
     *
     */
    public static String getDateNow(String date_format)
    {
        try
        {
            Calendar calendar = Calendar.getInstance();
            Format formatter = new SimpleDateFormat(date_format);
            return formatter.format(calendar.getTime());
        }
        catch (Exception e)
        {
            Logger.getLogger(INConsole.class.getName()).log(Level.SEVERE, null, e);
        }
        // This uses the same "null" string as the failure value, for example when the pattern is
        // invalid.
        return "null";
    }

    /**
     * Return the current time in the specified format.
     *
     * @param time_format date format
     * @return the data in the Format time formate
     *
     */
    public static String getTimeNow(String time_format)
    {
        try
        {
            Calendar calendar = Calendar.getInstance();
            Format timeFormatter = new SimpleDateFormat(time_format);
            return timeFormatter.format(calendar.getTime());
        }
        catch (Exception e)
        {
            Logger.getLogger(INConsole.class.getName()).log(Level.SEVERE, null, e);
        }
        // This uses the same "null" string as the failure value, for example when the pattern is
        // invalid.
        return "null";
    }

}
