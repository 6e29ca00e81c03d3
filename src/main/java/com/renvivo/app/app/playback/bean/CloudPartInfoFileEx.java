package com.renvivo.app.app.playback.bean;

import com.videogo.openapi.bean.resp.CloudPartInfoFile;

/**
 * One row of a record list: up to two record files side by side, plus the head line (a time) of
 * the group the row starts.
 */
public class CloudPartInfoFileEx {
    private CloudPartInfoFile dataOne;
    private CloudPartInfoFile dataTwo;
    private String headHour;
    private int position;

    public CloudPartInfoFile getDataOne() { return dataOne; }
    public void setDataOne(CloudPartInfoFile dataOne) { this.dataOne = dataOne; }
    public CloudPartInfoFile getDataTwo() { return dataTwo; }
    public void setDataTwo(CloudPartInfoFile dataTwo) { this.dataTwo = dataTwo; }
    public String getHeadHour() { return headHour; }
    public void setHeadHour(String headHour) { this.headHour = headHour; }
    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
}
