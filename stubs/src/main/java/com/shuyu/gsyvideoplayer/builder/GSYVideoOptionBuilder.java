// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry here serves: collects options and applies them to a player.
package com.shuyu.gsyvideoplayer.builder;

import android.view.View;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class GSYVideoOptionBuilder {
    private String url, videoTitle, playTag = "";
    private boolean cacheWithPlay, isTouchWiget = true, rotateViewAuto = true, lockLand, showFullAnimation = true, needLockFull,
            autoFullWithSize, showPauseCover = true, looping, thumbPlay;
    private int playPosition = -22, enlargeImageRes = -1, shrinkImageRes = -1;
    private float speed = 1;
    private View thumbImageView;
    private VideoAllCallBack videoAllCallBack;

    public GSYVideoOptionBuilder setUrl(String v) { url = v; return this; }
    public GSYVideoOptionBuilder setVideoTitle(String v) { videoTitle = v; return this; }
    public GSYVideoOptionBuilder setPlayTag(String v) { playTag = v; return this; }
    public GSYVideoOptionBuilder setCacheWithPlay(boolean v) { cacheWithPlay = v; return this; }
    public GSYVideoOptionBuilder setIsTouchWiget(boolean v) { isTouchWiget = v; return this; }
    public GSYVideoOptionBuilder setRotateViewAuto(boolean v) { rotateViewAuto = v; return this; }
    public GSYVideoOptionBuilder setLockLand(boolean v) { lockLand = v; return this; }
    public GSYVideoOptionBuilder setShowFullAnimation(boolean v) { showFullAnimation = v; return this; }
    public GSYVideoOptionBuilder setNeedLockFull(boolean v) { needLockFull = v; return this; }
    public GSYVideoOptionBuilder setAutoFullWithSize(boolean v) { autoFullWithSize = v; return this; }
    public GSYVideoOptionBuilder setShowPauseCover(boolean v) { showPauseCover = v; return this; }
    public GSYVideoOptionBuilder setLooping(boolean v) { looping = v; return this; }
    public GSYVideoOptionBuilder setThumbPlay(boolean v) { thumbPlay = v; return this; }
    public GSYVideoOptionBuilder setPlayPosition(int v) { playPosition = v; return this; }
    public GSYVideoOptionBuilder setEnlargeImageRes(int v) { enlargeImageRes = v; return this; }
    public GSYVideoOptionBuilder setShrinkImageRes(int v) { shrinkImageRes = v; return this; }
    public GSYVideoOptionBuilder setSpeed(float v) { speed = v; return this; }
    public GSYVideoOptionBuilder setThumbImageView(View v) { thumbImageView = v; return this; }
    public GSYVideoOptionBuilder setVideoAllCallBack(VideoAllCallBack v) { videoAllCallBack = v; return this; }

    /**
     * This stub gives the player only the options it keeps, then calls setUp last. The thumb-play
     * flag it stores never reaches the player, but the library's build passes it on. The library's
     * build also passes options this stub does not keep, such as a cache path and request headers.
     */
    public void build(GSYBaseVideoPlayer player) {
        player.setPlayTag(playTag);
        player.setPlayPosition(playPosition);
        player.setIsTouchWiget(isTouchWiget);
        player.setRotateViewAuto(rotateViewAuto);
        player.setLockLand(lockLand);
        player.setShowFullAnimation(showFullAnimation);
        player.setNeedLockFull(needLockFull);
        player.setAutoFullWithSize(autoFullWithSize);
        player.setShowPauseCover(showPauseCover);
        player.setLooping(looping);
        player.setSpeed(speed);
        if (enlargeImageRes > 0) player.setEnlargeImageRes(enlargeImageRes);
        if (shrinkImageRes > 0) player.setShrinkImageRes(shrinkImageRes);
        if (thumbImageView != null) player.setThumbImageView(thumbImageView);
        player.setVideoAllCallBack(videoAllCallBack);
        player.setUp(url, cacheWithPlay, videoTitle);
    }
}
