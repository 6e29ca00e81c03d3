// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry here serves: tracks the player currently in use; back from full screen runs on the player that opened it; no real decoding.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager implements GSYVideoViewBridge {
    private static GSYVideoManager videoManager;
    private GSYMediaPlayerListener listener;
    private List<VideoOptionModel> optionModelList = new ArrayList<>();
    private String playTag = "";
    private int playPosition = -22;
    private boolean needMute;

    public static synchronized GSYVideoManager instance() {
        if (videoManager == null) videoManager = new GSYVideoManager();
        return videoManager;
    }

    public GSYMediaPlayerListener listener() { return listener; }
    public void setListener(GSYMediaPlayerListener l) { listener = l; }
    public List<VideoOptionModel> getOptionModelList() { return optionModelList; }
    public void setOptionModelList(List<VideoOptionModel> list) { optionModelList = list == null ? new ArrayList<>() : list; }
    public String getPlayTag() { return playTag; }
    public void setPlayTag(String tag) { playTag = tag; }
    public int getPlayPosition() { return playPosition; }
    public void setPlayPosition(int position) { playPosition = position; }
    public boolean isNeedMute() { return needMute; }
    public void setNeedMute(boolean mute) { needMute = mute; }

    // Nothing is decoded, so there is never a video size or a playing engine.
    @Override public int getCurrentVideoWidth() { return 0; }
    @Override public int getCurrentVideoHeight() { return 0; }
    @Override public boolean isPlaying() { return false; }

    @Override public void releaseMediaPlayer() {
        playTag = "";
        playPosition = -22;
    }

    /** Deletes the play-while-caching files. */
    public void clearAllDefaultCache(Context context) {
        File dir = new File(context.getCacheDir(), "video-cache");
        File[] files = dir.listFiles();
        if (files != null) for (File f : files) f.delete();
    }

    public static void onPause() { if (instance().listener != null) instance().listener.onVideoPause(); }
    public static void onResume() { if (instance().listener != null) instance().listener.onVideoResume(); }
    public static void onResume(boolean seek) { if (instance().listener != null) instance().listener.onVideoResume(seek); }

    public static void releaseAllVideos() {
        GSYMediaPlayerListener l = instance().listener;
        if (l != null) l.onCompletion();
        instance().listener = null;
        instance().releaseMediaPlayer();
    }

    /** Leaves full screen (through the player that opened the shown full-screen copy); true when one was shown. */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = CommonUtil.scanForActivity(context);
        if (activity == null) return false;
        View full = ((ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT)).findViewById(GSYBaseVideoPlayer.FULLSCREEN_ID);
        if (!(full instanceof GSYVideoPlayer)) return false;
        ((GSYVideoPlayer) full).onBackFullscreen();
        return true;
    }

    public static boolean isFullState(Activity activity) {
        return ((ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT)).findViewById(GSYBaseVideoPlayer.FULLSCREEN_ID) != null;
    }
}
