// Stand-in for the EZVIZ open SDK (com.videogo / com.ez.*, native streaming engine), which no registry here serves: no device can be reached, plays report failure.
package com.videogo.openapi.bean;

import java.util.ArrayList;
import java.util.List;

public class EZDeviceInfo {
    private final List<EZCameraInfo> cameraInfoList = new ArrayList<>();
    public int getCameraNum() { return cameraInfoList.size(); }
    public List<EZCameraInfo> getCameraInfoList() { return cameraInfoList; }
}
