// Stand-in for the EZVIZ open SDK (com.videogo / com.ez.*, native streaming engine), which no registry here serves: no device can be reached, plays report failure.
package com.videogo.openapi;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import com.videogo.errorlayer.ErrorInfo;
import java.util.Calendar;

/** Every play attempt fails at once: the failure message goes to the handler, as the SDK reports it. */
public class EZPlayer {
    /** EZVIZ error: network / device unreachable. */
    public static final int ERROR_NOT_AVAILABLE = 400901;
    private Handler handler;

    EZPlayer() { }
    public void setHandler(Handler h) { handler = h; }
    public boolean setSurfaceEx(SurfaceTexture surface) { return true; }

    private boolean fail(int what) {
        if (handler != null) handler.obtainMessage(what, new ErrorInfo(ERROR_NOT_AVAILABLE, "EZVIZ service is not available")).sendToTarget();
        return false;
    }

    public boolean startRealPlay() { return fail(EZConstants.EZRealPlayConstants.MSG_REALPLAY_PLAY_FAIL); }
    public boolean stopRealPlay() { return true; }
    public boolean startPlaybackV2(EZPlaybackStreamParam param) { return fail(EZConstants.EZRealPlayConstants.MSG_REMOTEPLAYBACK_PLAY_FAIL); }
    public boolean stopPlayback() { return true; }
    public boolean pausePlayback() { return false; }
    public boolean resumePlayback() { return false; }
    public boolean seekPlayback(Calendar time) { return false; }
    public Calendar getOSDTime() { return null; }
    public boolean openSound() { return false; }
    public boolean closeSound() { return true; }
    /** Nothing is playing, so no picture is written (non-zero = failure). */
    public int capturePicture(String path) { return -1; }
    public void release() { handler = null; }
}
