// Stand-in for the Qiniu short-video SDK (PLDroidShortVideo), which no registry here serves: media info via MediaMetadataRetriever; where it knows no length or size, both are read from the MP4's own moov header (mvhd, the video trak's tkhd).
package com.qiniu.pili.droid.shortvideo;

import android.media.MediaMetadataRetriever;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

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
        if (durationMs == 0 || videoWidth == 0) readMoov();
    }

    private static int type(String t) { return ByteBuffer.wrap(t.getBytes()).getInt(); }
    private static final int MOOV = type("moov"), MVHD = type("mvhd"), TRAK = type("trak"), TKHD = type("tkhd"),
            MDIA = type("mdia"), HDLR = type("hdlr"), VIDE = type("vide");

    /** ISO base media file: the top-level moov box, wherever it lies; mvhd gives the length, the 'vide' trak's tkhd the size. */
    private void readMoov() {
        try (RandomAccessFile f = new RandomAccessFile(filepath, "r")) {
            for (long at = 0, len = f.length(); at + 8 <= len; ) {
                f.seek(at);
                long size = f.readInt() & 0xffffffffL;
                int type = f.readInt(), head = 8;
                if (size == 1) { size = f.readLong(); head = 16; } else if (size == 0) size = len - at;
                if (size < head) return;
                if (type != MOOV) { at += size; continue; }
                ByteBuffer b = ByteBuffer.wrap(new byte[(int) (Math.min(size, len - at) - head)]);
                f.readFully(b.array());
                int mvhd = find(b, 0, b.limit(), MVHD);
                if (mvhd >= 0 && durationMs == 0) {   // version 1: 64-bit times and duration
                    boolean v1 = b.get(mvhd + 8) == 1;
                    long scale = b.getInt(mvhd + (v1 ? 28 : 20)) & 0xffffffffL;
                    long d = v1 ? b.getLong(mvhd + 32) : b.getInt(mvhd + 24) & 0xffffffffL;
                    if (scale > 0) durationMs = d * 1000 / scale;
                }
                for (int t = find(b, 0, b.limit(), TRAK); t >= 0 && videoWidth == 0; t = find(b, t + b.getInt(t), b.limit(), TRAK)) {
                    int end = t + b.getInt(t), mdia = find(b, t + 8, end, MDIA), hdlr = mdia < 0 ? -1 : find(b, mdia + 8, mdia + b.getInt(mdia), HDLR);
                    int tkhd = find(b, t + 8, end, TKHD);
                    if (hdlr < 0 || b.getInt(hdlr + 16) != VIDE || tkhd < 0) continue;
                    int wh = tkhd + (b.get(tkhd + 8) == 1 ? 96 : 84);   // 16.16 fixed point, after the times and the matrix
                    videoWidth = b.getInt(wh) >>> 16;
                    videoHeight = b.getInt(wh + 4) >>> 16;
                }
                return;
            }
        } catch (IOException | RuntimeException e) {
            // not an MP4 this can read: the values stay as the platform gave them
        }
    }

    /** Offset of the first box of [type] among the boxes in b[from, to), or -1. */
    private static int find(ByteBuffer b, int from, int to, int type) {
        for (int at = from; at + 8 <= to; at += b.getInt(at)) {
            if (b.getInt(at + 4) == type) return at;
            if (b.getInt(at) < 8) return -1;
        }
        return -1;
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
