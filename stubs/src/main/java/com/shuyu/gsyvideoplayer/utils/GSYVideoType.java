// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry here serves: no real decoding.
package com.shuyu.gsyvideoplayer.utils;

public final class GSYVideoType {
    public static final int SCREEN_TYPE_DEFAULT = 0, SCREEN_TYPE_16_9 = 1, SCREEN_TYPE_4_3 = 2, SCREEN_TYPE_FULL = 4, SCREEN_MATCH_FULL = -4;
    public static final int TEXTURE = 0, SUFRACE = 1, GLSURFACE = 2;
    private static int showType = SCREEN_TYPE_DEFAULT, renderType = TEXTURE;
    private static boolean mediaCodec;

    private GSYVideoType() {}

    public static int getShowType() { return showType; }
    public static void setShowType(int type) { showType = type; }
    public static int getRenderType() { return renderType; }
    public static void setRenderType(int type) { renderType = type; }
    public static void enableMediaCodec() { mediaCodec = true; }
    public static void disableMediaCodec() { mediaCodec = false; }
    public static boolean isMediaCodec() { return mediaCodec; }
}
