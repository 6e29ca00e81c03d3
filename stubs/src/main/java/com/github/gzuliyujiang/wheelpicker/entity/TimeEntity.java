// Stand-in for AndroidPicker WheelPicker (com.github.gzuliyujiang), which no registry here serves.
package com.github.gzuliyujiang.wheelpicker.entity;

import java.io.Serializable;
import java.util.Calendar;

public class TimeEntity implements Serializable {
    private int hour, minute, second;

    public static TimeEntity target(int hour, int minute, int second) {
        TimeEntity e = new TimeEntity();
        e.hour = hour; e.minute = minute; e.second = second;
        return e;
    }
    public static TimeEntity now() {
        Calendar c = Calendar.getInstance();
        return target(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
    }

    public int getHour() { return hour; }
    public void setHour(int h) { hour = h; }
    public int getMinute() { return minute; }
    public void setMinute(int m) { minute = m; }
    public int getSecond() { return second; }
    public void setSecond(int s) { second = s; }
    public long toTimeInMillis() { return ((hour * 60L + minute) * 60L + second) * 1000L; }
}
