// Stand-in for the EZVIZ open SDK (com.videogo / com.ez.*, native streaming engine), which no registry here serves: no video is decoded; a play of a device reports success when the app has set an access token, failure otherwise.
package com.videogo.openapi;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import com.videogo.errorlayer.ErrorInfo;
import java.io.FileOutputStream;
import java.util.Calendar;

/**
 * A player of one device channel. Start reports to the handler as the SDK does: success, then the stream's size
 * ("0:0", nothing is decoded); without an access token (or device serial) the failure message, error 400901.
 */
public class EZPlayer {
    /** EZVIZ error: network / device unreachable. */
    public static final int ERROR_NOT_AVAILABLE = 400901;
    private Handler handler;
    private final String deviceSerial;
    private final int cameraNo;
    private final String token;
    private boolean playing;

    EZPlayer(String deviceSerial, int cameraNo, String token) { this.deviceSerial = deviceSerial; this.cameraNo = cameraNo; this.token = token; }
    public void setHandler(Handler h) { handler = h; }
    public boolean setSurfaceEx(SurfaceTexture surface) { return true; }
    public String getDeviceSerial() { return deviceSerial; }
    public int getCameraNo() { return cameraNo; }
    public boolean isPlaying() { return playing; }

    private boolean start(int ok, int fail) {
        playing = token != null && !token.isEmpty() && deviceSerial != null && !deviceSerial.isEmpty();
        if (handler != null) {
            if (!playing) handler.obtainMessage(fail, new ErrorInfo(ERROR_NOT_AVAILABLE, "EZVIZ service is not available")).sendToTarget();
            else {
                handler.obtainMessage(ok).sendToTarget();
                if (ok == EZConstants.EZRealPlayConstants.MSG_REALPLAY_PLAY_SUCCESS) handler.obtainMessage(134, "0:0").sendToTarget();
            }
        }
        return playing;
    }

    public boolean startRealPlay() { return start(EZConstants.EZRealPlayConstants.MSG_REALPLAY_PLAY_SUCCESS, EZConstants.EZRealPlayConstants.MSG_REALPLAY_PLAY_FAIL); }
    public boolean stopRealPlay() { playing = false; return true; }
    public boolean startPlaybackV2(EZPlaybackStreamParam param) { return start(EZConstants.EZRealPlayConstants.MSG_REMOTEPLAYBACK_PLAY_SUCCESS, EZConstants.EZRealPlayConstants.MSG_REMOTEPLAYBACK_PLAY_FAIL); }
    public boolean stopPlayback() { playing = false; return true; }
    public boolean pausePlayback() { return playing; }
    public boolean resumePlayback() { return playing; }
    public boolean seekPlayback(Calendar time) { return playing; }
    public Calendar getOSDTime() { return null; }
    public boolean openSound() { return playing; }
    public boolean closeSound() { return true; }

    /** While playing, writes a picture of the (undecoded, blank) frame to path and gives 0; else non-zero. */
    public int capturePicture(String path) {
        if (!playing) return -1;
        try (FileOutputStream out = new FileOutputStream(path)) {
            Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    public void release() { playing = false; handler = null; }
}
