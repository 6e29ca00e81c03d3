// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry here serves: no real decoding.
package com.shuyu.gsyvideoplayer.player;

public final class PlayerFactory {
    private static Class<? extends IPlayerManager> playManager = IjkPlayerManager.class;

    private PlayerFactory() {}

    public static void setPlayManager(Class<? extends IPlayerManager> cls) { playManager = cls; }
    public static Class<? extends IPlayerManager> getPlayManager() { return playManager; }
}
