// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry here serves: what a player asks of its manager.
package com.shuyu.gsyvideoplayer.video.base;

public interface GSYVideoViewBridge {
    int getCurrentVideoWidth();
    int getCurrentVideoHeight();
    boolean isPlaying();
    void releaseMediaPlayer();
}
