// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry here serves: turns the Activity between portrait and landscape on request.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {
    private Activity activity;
    private boolean enable = true;
    private int isLand;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer player) { this.activity = activity; }

    /** Toggles between landscape and portrait. */
    public void resolveByClick() {
        if (activity == null) return;
        isLand = isLand == 0 ? 1 : 0;
        activity.setRequestedOrientation(isLand == 1 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** Back to portrait; returns the delay (ms) the caller should wait. */
    public int backToProtVideo() {
        if (isLand > 0 && activity != null) {
            isLand = 0;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return 500;
        }
        return 0;
    }

    public boolean isEnable() { return enable; }
    public void setEnable(boolean b) { enable = b; }
    public int getIsLand() { return isLand; }
    public void setIsLand(int land) { isLand = land; }
    public void releaseListener() { activity = null; }
}
