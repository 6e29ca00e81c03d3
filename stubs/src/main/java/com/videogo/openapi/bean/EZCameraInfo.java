// Stand-in for the EZVIZ open SDK (com.videogo / com.ez.*, native streaming engine), which no registry here serves: no device can be reached, plays report failure.
package com.videogo.openapi.bean;

import java.util.ArrayList;
import java.util.List;

public class EZCameraInfo {
    private String deviceSerial;
    private int cameraNo;
    private final List<EZVideoQualityInfo> videoQualityInfos = new ArrayList<>();
    public String getDeviceSerial() { return deviceSerial; }
    public int getCameraNo() { return cameraNo; }
    public List<EZVideoQualityInfo> getVideoQualityInfos() { return videoQualityInfos; }
}
