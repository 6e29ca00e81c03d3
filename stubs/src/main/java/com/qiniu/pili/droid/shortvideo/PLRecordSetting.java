// Stand-in for the Qiniu short-video SDK (PLDroidShortVideo), which no registry here serves: where and how long the recorder records.
package com.qiniu.pili.droid.shortvideo;

public class PLRecordSetting {
    long maxRecordDuration = 10 * 1000;
    String videoCacheDir, videoFilepath;

    public PLRecordSetting setMaxRecordDuration(long durationMs) { maxRecordDuration = durationMs; return this; }
    /** The real SDK keeps each section's file here; this stand-in keeps no section files. */
    public PLRecordSetting setVideoCacheDir(String dir) { videoCacheDir = dir; return this; }
    public PLRecordSetting setVideoFilepath(String filepath) { videoFilepath = filepath; return this; }
}
