// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry here serves: tracks the player currently in use and the size, rotation and duration the platform's MediaMetadataRetriever gives for its video (0 where it gives none); back from full screen runs on the player that opened it; no real decoding.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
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
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GSYVideoManager implements GSYVideoViewBridge {
    private static GSYVideoManager videoManager;
    private GSYMediaPlayerListener listener;
    private List<VideoOptionModel> optionModelList = new ArrayList<>();
    private String playTag = "";
    private int playPosition = -22;
    private boolean needMute;
    private int videoWidth, videoHeight, videoRotation;
    private long duration;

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

    // The stored (unrotated) size of the current video, as the platform reports it; nothing is decoded, so no engine plays.
    @Override public int getCurrentVideoWidth() { return videoWidth; }
    @Override public int getCurrentVideoHeight() { return videoHeight; }
    public int getVideoRotation() { return videoRotation; }
    public long getDuration() { return duration; }
    @Override public boolean isPlaying() { return false; }

    /** Reads the video's width, height, rotation and duration (ms) from the platform; what it doesn't know stays 0. */
    public void readMediaInfo(String url) {
        videoWidth = videoHeight = videoRotation = 0;
        duration = 0;
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            Uri u = Uri.parse(url);
            // a network URL goes through the (URI, headers) form, as the platform asks; a file by its path
            if (u.getScheme() == null || u.getScheme().equalsIgnoreCase("file")) r.setDataSource(u.getPath() == null ? url : u.getPath());
            else r.setDataSource(url, new HashMap<>());
            int w = number(r, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH), h = number(r, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            int rotation = number(r, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION), ms = number(r, MediaMetadataRetriever.METADATA_KEY_DURATION);
            videoWidth = w; videoHeight = h; videoRotation = rotation; duration = ms;
        } catch (RuntimeException e) {
            // the platform can't open or read it: nothing is known
        } finally {
            try { r.release(); } catch (IOException ignored) { }
        }
    }

    private static int number(MediaMetadataRetriever r, int key) {
        String v = r.extractMetadata(key);
        return v == null ? 0 : Integer.parseInt(v);
    }

    @Override public void releaseMediaPlayer() {
        playTag = "";
        playPosition = -22;
        videoWidth = videoHeight = videoRotation = 0;
        duration = 0;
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
