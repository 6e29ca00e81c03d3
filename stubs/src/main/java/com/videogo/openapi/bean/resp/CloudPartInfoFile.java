// Stand-in for the EZVIZ open SDK (com.videogo / com.ez.*, native streaming engine), which no registry here serves: no device can be reached, plays report failure.
package com.videogo.openapi.bean.resp;

import java.io.Serializable;

public class CloudPartInfoFile implements Serializable {
    private String fileId, startTime, endTime, begin, end;
    private long startMillis, endMillis;
    public String getFileId() { return fileId; }
    public void setFileId(String v) { fileId = v; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String v) { startTime = v; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String v) { endTime = v; }
    public String getBegin() { return begin; }
    public void setBegin(String v) { begin = v; }
    public String getEnd() { return end; }
    public void setEnd(String v) { end = v; }
    public long getStartMillis() { return startMillis; }
    public void setStartMillis(long v) { startMillis = v; }
    public long getEndMillis() { return endMillis; }
    public void setEndMillis(long v) { endMillis = v; }
}
