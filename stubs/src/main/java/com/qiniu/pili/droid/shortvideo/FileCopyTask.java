// Stand-in for the Qiniu short-video SDK (PLDroidShortVideo), which no registry here serves: media info via MediaMetadataRetriever, else the MP4's own header; transcode/trim copy the source file as the result.
package com.qiniu.pili.droid.shortvideo;

import java.io.*;

/** Copies src to dst on a worker thread, reporting progress and the result to the listener. */
final class FileCopyTask extends Thread {
    static final int ERROR_IO = -1;
    private final String src, dst;
    private final PLVideoSaveListener listener;
    volatile boolean canceled;

    FileCopyTask(String src, String dst, PLVideoSaveListener listener) { this.src = src; this.dst = dst; this.listener = listener; }

    @Override public void run() {
        File in = new File(src), out = new File(dst);
        long total = Math.max(1, in.length()), done = 0;
        if (out.getParentFile() != null) out.getParentFile().mkdirs();
        try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[64 * 1024];
            for (int n; (n = is.read(buf)) > 0; ) {
                if (canceled) break;
                os.write(buf, 0, n);
                done += n;
                if (listener != null) listener.onProgressUpdate((float) done / total);
            }
        } catch (IOException e) {
            out.delete();
            if (listener != null) listener.onSaveVideoFailed(ERROR_IO);
            return;
        }
        if (canceled) { out.delete(); if (listener != null) listener.onSaveVideoCanceled(); }
        else if (listener != null) listener.onSaveVideoSuccess(dst);
    }
}
