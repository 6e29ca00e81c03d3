// Stand-in for the EZVIZ open SDK (com.videogo / com.ez.*, native streaming engine), which no registry here serves: no device can be reached, plays report failure.
package com.videogo.openapi;

import com.videogo.openapi.bean.EZDeviceRecordFile;

public class EZPlaybackStreamParam {
    private final EZDeviceRecordFile recordFile;
    private EZPlaybackStreamParam(EZDeviceRecordFile f) { recordFile = f; }
    public static EZPlaybackStreamParam createBy(EZDeviceRecordFile file) { return new EZPlaybackStreamParam(file); }
    public EZDeviceRecordFile getRecordFile() { return recordFile; }
}
