// Stand-in for the Qiniu short-video SDK (PLDroidShortVideo), which no registry here serves: media info via MediaMetadataRetriever, else the MP4's own header; transcode/trim copy the source file as the result.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

public class PLShortVideoTrimmer {
    public enum TRIM_MODE { FAST, ACCURATE }
    private final String src, dst;
    private FileCopyTask task;

    public PLShortVideoTrimmer(Context context, String srcFilePath, String dstFilePath) { src = srcFilePath; dst = dstFilePath; }

    /** No muxer here: the whole source is copied as the result, whatever the range. */
    public synchronized void trim(long beginMs, long endMs, TRIM_MODE mode, PLVideoSaveListener listener) {
        if (task != null && task.isAlive()) return;
        task = new FileCopyTask(src, dst, listener);
        task.start();
    }

    public synchronized void cancelTrim() { if (task != null) task.canceled = true; }
    public void destroy() { cancelTrim(); }
}
