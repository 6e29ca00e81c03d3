// Stand-in for the EZVIZ open SDK (com.videogo / com.ez.*, native streaming engine), which no registry here serves: constants the app reads.
package com.videogo.openapi;

public class EZConstants {
    public enum EZVideoRecordType { EZ_VIDEO_RECORD_TYPE_ALL, EZ_VIDEO_RECORD_TYPE_TIMING, EZ_VIDEO_RECORD_TYPE_EVENT }

    public static class EZRealPlayConstants {
        public static final int MSG_REALPLAY_PLAY_SUCCESS = 102, MSG_REALPLAY_PLAY_FAIL = 103;
        public static final int MSG_REMOTEPLAYBACK_PLAY_FAIL = 206, MSG_REMOTEPLAYBACK_PLAY_SUCCESS = 205, MSG_REMOTEPLAYBACK_RATE_LOWER = 222;
    }
}
