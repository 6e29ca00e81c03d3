// Stand-in for AndroidPicker WheelPicker (com.github.gzuliyujiang), which no registry here serves.
package com.github.gzuliyujiang.wheelpicker.entity;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class DateEntity implements Serializable {
    private int year, month, day;

    public static DateEntity target(int year, int month, int day) {
        DateEntity e = new DateEntity();
        e.year = year; e.month = month; e.day = day;
        return e;
    }
    public static DateEntity target(Calendar c) { return target(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)); }
    public static DateEntity target(Date date) { Calendar c = Calendar.getInstance(); c.setTime(date); return target(c); }
    public static DateEntity today() { return target(Calendar.getInstance()); }
    /** Today moved by the given number of years (negative goes back). */
    public static DateEntity yearOnFuture(int years) { Calendar c = Calendar.getInstance(); c.add(Calendar.YEAR, years); return target(c); }

    public int getYear() { return year; }
    public void setYear(int y) { year = y; }
    public int getMonth() { return month; }
    public void setMonth(int m) { month = m; }
    public int getDay() { return day; }
    public void setDay(int d) { day = d; }
    public long toTimeInMillis() { Calendar c = Calendar.getInstance(); c.clear(); c.set(year, month - 1, day); return c.getTimeInMillis(); }
}
