// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry here serves.
package com.shuyu.gsyvideoplayer.listener;

import java.io.File;

/** Told whether the current frame could be saved to the file. */
public interface GSYVideoShotSaveListener {
    void result(boolean success, File file);
}
