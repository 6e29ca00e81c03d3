// Stand-in for the Qiniu short-video SDK (PLDroidShortVideo), which no registry here serves. The camera and microphone
// are a device, so this recorder captures no picture or sound: it opens nothing but checks their permissions, times
// the sections recorded, and concatSections saves at the record setting's path an MP4 (ftyp + moov) whose header
// carries the recorded length (mvhd) and its one video track's 480x640 size (tkhd), with no frames.
package com.qiniu.pili.droid.shortvideo;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import java.io.*;
import java.util.ArrayList;

public class PLShortVideoRecorder {
    private static final int ERROR_SETUP_CAMERA_FAILED = 4, ERROR_SETUP_MICROPHONE_FAILED = 5, ERROR_IO = -1;
    private Context context;
    private PLRecordSetting setting;
    private PLRecordStateListener listener;
    private final ArrayList<Long> sections = new ArrayList<>();
    private long sectionStart = -1;
    private boolean ready;

    public void setRecordStateListener(PLRecordStateListener listener) { this.listener = listener; }

    public void prepare(GLSurfaceView preview, PLCameraSetting camera, PLMicrophoneSetting microphone, PLVideoEncodeSetting videoEncode,
                        PLAudioEncodeSetting audioEncode, PLFaceBeautySetting faceBeauty, PLRecordSetting record) {
        context = preview.getContext();
        setting = record;
    }

    /** Starts the preview: without the camera or microphone permission the setup fails as on a device. */
    public void resume() {
        ready = false;
        if (context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) listener.onError(ERROR_SETUP_CAMERA_FAILED);
        else if (context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) listener.onError(ERROR_SETUP_MICROPHONE_FAILED);
        else { ready = true; listener.onReady(); }
    }

    public void pause() { endSection(); ready = false; }
    public void destroy() { pause(); }
    public void switchCamera() { }

    private long total() { long t = 0; for (long s : sections) t += s; return t; }

    public synchronized boolean beginSection() {
        if (!ready || sectionStart >= 0 || total() >= setting.maxRecordDuration) return false;
        sectionStart = SystemClock.elapsedRealtime();
        return true;
    }

    /** Ends the section being recorded; a section never takes the recording past the maximum length. */
    public synchronized boolean endSection() {
        if (sectionStart < 0) return false;
        sections.add(Math.min(SystemClock.elapsedRealtime() - sectionStart, setting.maxRecordDuration - total()));
        sectionStart = -1;
        return true;
    }

    public synchronized boolean deleteLastSection() {
        if (sections.isEmpty()) return false;
        sections.remove(sections.size() - 1);
        return true;
    }

    public void concatSections(PLVideoSaveListener saveListener) {
        String path = setting.videoFilepath;
        long durationMs = total();
        new Thread(() -> {
            try (OutputStream out = new FileOutputStream(path)) {
                out.write(mp4(durationMs, 480, 640));
            } catch (IOException e) {
                saveListener.onSaveVideoFailed(ERROR_IO);
                return;
            }
            saveListener.onSaveVideoSuccess(path);
        }).start();
    }

    /** ISO base media file: ftyp, then moov with one H.263 video track ('s263', no frames) of [durationMs] at 1000 units a second. */
    private static byte[] mp4(long durationMs, int width, int height) {
        int d = (int) durationMs;
        byte[] matrix = cat(i32(0x10000), i32(0), i32(0), i32(0), i32(0x10000), i32(0), i32(0), i32(0), i32(0x40000000));
        byte[] entry = box("s263", new byte[6], i16(1), new byte[16], i16(width), i16(height), i32(0x480000), i32(0x480000),
                i32(0), i16(1), new byte[32], i16(0x18), i16(-1));
        byte[] stbl = box("stbl", full("stsd", 0, i32(1), entry), full("stts", 0, i32(0)), full("stsc", 0, i32(0)),
                full("stsz", 0, i32(0), i32(0)), full("stco", 0, i32(0)));
        byte[] minf = box("minf", full("vmhd", 1, new byte[8]), box("dinf", full("dref", 0, i32(1), full("url ", 1))), stbl);
        byte[] mdia = box("mdia", full("mdhd", 0, i32(0), i32(0), i32(1000), i32(d), i16(0x55c4), i16(0)),
                full("hdlr", 0, i32(0), "vide".getBytes(), new byte[12], "VideoHandler\0".getBytes()), minf);
        byte[] tkhd = full("tkhd", 3, i32(0), i32(0), i32(1), i32(0), i32(d), new byte[8], i16(0), i16(0), i16(0), i16(0),
                matrix, i32(width << 16), i32(height << 16));
        byte[] mvhd = full("mvhd", 0, i32(0), i32(0), i32(1000), i32(d), i32(0x10000), i16(0x100), new byte[10], matrix,
                new byte[24], i32(2));
        return cat(box("ftyp", "isom".getBytes(), i32(0x200), "isommp42".getBytes()), box("moov", mvhd, box("trak", tkhd, mdia)));
    }

    private static byte[] full(String type, int flags, byte[]... parts) { return box(type, i32(flags), cat(parts)); }
    private static byte[] box(String type, byte[]... parts) { byte[] body = cat(parts); return cat(i32(8 + body.length), type.getBytes(), body); }
    private static byte[] i32(int v) { return new byte[] { (byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v }; }
    private static byte[] i16(int v) { return new byte[] { (byte) (v >>> 8), (byte) v }; }

    private static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.write(p, 0, p.length);
        return out.toByteArray();
    }
}
