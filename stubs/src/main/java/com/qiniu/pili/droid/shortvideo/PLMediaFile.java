// Stand-in for the Qiniu short-video SDK (PLDroidShortVideo), which no registry here serves: media info via MediaMetadataRetriever; transcode/trim copy the source file as the result.
package com.qiniu.pili.droid.shortvideo;

import android.media.MediaMetadataRetriever;

public class PLMediaFile {
    private final String filepath;
    private long durationMs;
    private int videoWidth, videoHeight, videoRotation, videoBitrate, videoFrameRate;

    public PLMediaFile(String filepath) {
        this.filepath = filepath;
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(filepath);
            durationMs = parse(r, MediaMetadataRetriever.METADATA_KEY_DURATION);
            videoWidth = (int) parse(r, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            videoHeight = (int) parse(r, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            videoRotation = (int) parse(r, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            videoBitrate = (int) parse(r, MediaMetadataRetriever.METADATA_KEY_BITRATE);
            long frames = parse(r, MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT);
            videoFrameRate = durationMs > 0 ? (int) Math.round(frames * 1000.0 / durationMs) : 0;
        } catch (RuntimeException e) {
            // not a readable media file: every value stays 0
        } finally {
            try { r.release(); } catch (Exception ignored) { }
        }
    }

    private static long parse(MediaMetadataRetriever r, int key) {
        String v = r.extractMetadata(key);
        try { return v == null ? 0 : (long) Double.parseDouble(v); } catch (NumberFormatException e) { return 0; }
    }

    public String getFilepath() { return filepath; }
    public long getDurationMs() { return durationMs; }
    public int getVideoWidth() { return videoWidth; }
    public int getVideoHeight() { return videoHeight; }
    public int getVideoRotation() { return videoRotation; }
    public int getVideoBitrate() { return videoBitrate; }
    public int getVideoFrameRate() { return videoFrameRate; }
    public void release() { }
}
