// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry here serves: no real decoding.
package com.shuyu.gsyvideoplayer.player;

public abstract class BasePlayerManager implements IPlayerManager {
    @Override public void release() {}
}
