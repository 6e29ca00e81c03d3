// Stand-in for the EZVIZ open SDK (com.videogo / com.ez.*, native streaming engine), which no registry here serves: a device plays (without video) once an access token is set; device queries find nothing.
package com.videogo.openapi;

import android.app.Application;
import com.videogo.openapi.bean.EZDeviceInfo;

public class EZOpenSDK {
    private static EZOpenSDK instance;
    private static boolean showLog, p2p;
    private String accessToken;

    /** Null until initLib has run, as in the SDK. */
    public static EZOpenSDK getInstance() { return instance; }
    public static boolean initLib(Application app, String appKey) { if (instance == null) instance = new EZOpenSDK(); return true; }
    public static void showSDKLog(boolean show) { showLog = show; }
    public static void enableP2P(boolean enable) { p2p = enable; }

    public void setAccessToken(String token) { accessToken = token; }
    public EZPlayer createPlayer(String deviceSerial, int cameraNo) { return new EZPlayer(deviceSerial, cameraNo, accessToken); }
    public EZPlayer createPlayer(String deviceSerial, int cameraNo, boolean isSubStream) { return new EZPlayer(deviceSerial, cameraNo, accessToken); }
    /** The device cannot be queried: no info. */
    public EZDeviceInfo getDeviceInfo(String deviceSerial) { return null; }
    /** No snapshot can be taken: no url. */
    public String captureCamera(String deviceSerial, int cameraNo) { return null; }
    /** The device cannot be reached: the level is not changed. */
    public boolean setVideoLevel(String deviceSerial, int cameraNo, int videoLevel) { return false; }
    /** The device cannot be reached: no records. */
    public java.util.List<com.videogo.openapi.bean.EZDeviceRecordFile> searchRecordFileFromDevice(String deviceSerial, int cameraNo, java.util.Calendar startTime, java.util.Calendar endTime) { return new java.util.ArrayList<>(); }
}
