// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry here serves: no real decoding.
package com.shuyu.gsyvideoplayer.render.view.listener;

import android.view.Surface;

public interface IGSYSurfaceListener {
    void onSurfaceAvailable(Surface surface);
    void onSurfaceSizeChanged(Surface surface, int width, int height);
    boolean onSurfaceDestroyed(Surface surface);
    void onSurfaceUpdated(Surface surface);
}
