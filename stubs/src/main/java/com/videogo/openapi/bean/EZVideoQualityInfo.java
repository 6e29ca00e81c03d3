// Stand-in for the EZVIZ open SDK (com.videogo / com.ez.*, native streaming engine), which no registry here serves: no device can be reached, plays report failure.
package com.videogo.openapi.bean;

public class EZVideoQualityInfo {
    private String videoQualityName;
    private int videoLevel, streamType;
    public String getVideoQualityName() { return videoQualityName; }
    public int getVideoLevel() { return videoLevel; }
    public int getStreamType() { return streamType; }
}
