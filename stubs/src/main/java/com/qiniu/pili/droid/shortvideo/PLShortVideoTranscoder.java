// Stand-in for the Qiniu short-video SDK (PLDroidShortVideo), which no registry here serves: media info via MediaMetadataRetriever, else the MP4's own header; transcode/trim copy the source file as the result.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

public class PLShortVideoTranscoder {
    private final String src, dst;
    private int maxFrameRate;
    private FileCopyTask task;

    public PLShortVideoTranscoder(Context context, String srcFilePath, String dstFilePath) { src = srcFilePath; dst = dstFilePath; }
    public void setMaxFrameRate(int fps) { maxFrameRate = fps; }

    /** No encoder here: the source is copied unchanged to the destination. */
    public synchronized boolean transcode(int width, int height, int bitrate, PLVideoSaveListener listener) {
        if (task != null && task.isAlive()) return false;
        task = new FileCopyTask(src, dst, listener);
        task.start();
        return true;
    }

    public synchronized void cancelTranscode() { if (task != null) task.canceled = true; }
}
