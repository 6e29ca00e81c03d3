// Stand-in for the EZVIZ open SDK (com.videogo / com.ez.*, native streaming engine), which no registry here serves: no device can be reached, plays report failure.
package com.videogo.openapi.bean;

import java.util.Calendar;

public class EZDeviceRecordFile {
    private Calendar startTime, stopTime;
    private String begin, end;
    private int seq;
    public Calendar getStartTime() { return startTime; }
    public void setStartTime(Calendar v) { startTime = v; }
    public Calendar getStopTime() { return stopTime; }
    public void setStopTime(Calendar v) { stopTime = v; }
    public String getBegin() { return begin; }
    public void setBegin(String v) { begin = v; }
    public String getEnd() { return end; }
    public void setEnd(String v) { end = v; }
    public int getSeq() { return seq; }
    public void setSeq(int v) { seq = v; }
}
