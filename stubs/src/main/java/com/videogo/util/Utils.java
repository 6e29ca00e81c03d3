// Stand-in for the EZVIZ open SDK (com.videogo / com.ez.*, native streaming engine), which no registry here serves: no device can be reached, plays report failure.
package com.videogo.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Utils {
    /** Parses a 14-digit "yyyyMMddHHmmss" time; null when it does not parse. */
    public static Calendar convert14Calender(String time) {
        if (time == null) return null;
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(time));
            return c;
        } catch (ParseException e) {
            return null;
        }
    }
}
