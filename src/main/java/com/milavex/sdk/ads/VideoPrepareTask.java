/*
 * Builds a MediaPlayer for a video player owner and starts preparing it. It first checks that the
 * owner still uses this task's handler and has a current data source. It then wires the owner in
 * as every player listener, sets the URL and headers, starts asynchronous preparation and attaches
 * the owner's surface texture if there is one. Failures are logged and reported back by posting to
 * the same handler.
 */
package com.milavex.sdk.ads;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Surface;

import java.lang.reflect.Method;
import java.util.Map;

class VideoPrepareTask implements Runnable {
    private boolean preparePlayer() {
        try {
            VideoSource source = owner.videoSource;
            // A mismatch means the owner no longer uses this task's handler, so the task does
            // nothing and creates no player.
            if (owner.playerHandler != handler) {
                return false;
            } else if (source == null) {
                return false;
            } else {
                VideoDataSource dataSource = source.currentSource();
                if (dataSource == null) {
                    return false;
                } else {
                    owner.mediaPlayer = new MediaPlayer();
                    owner.mediaPlayer.setAudioStreamType(3);
                    owner.mediaPlayer.setLooping(false);
                    owner.mediaPlayer.setOnPreparedListener(owner);
                    owner.mediaPlayer.setOnCompletionListener(owner);
                    owner.mediaPlayer.setOnBufferingUpdateListener(owner);
                    owner.mediaPlayer.setScreenOnWhilePlaying(true);
                    owner.mediaPlayer.setOnSeekCompleteListener(owner);
                    owner.mediaPlayer.setOnErrorListener(owner);
                    owner.mediaPlayer.setOnInfoListener(owner);
                    owner.mediaPlayer.setOnVideoSizeChangedListener(owner);
                    Class playerClass = MediaPlayer.class;
                    // setDataSource(String, Map) is invoked reflectively to pass request headers
                    Method setDataSource = playerClass.getDeclaredMethod("setDataSource", String.class, Map.class);
                    setDataSource.invoke(owner.mediaPlayer, dataSource.getUrl().toString(), dataSource.headers);
                    owner.mediaPlayer.prepareAsync();
                    // Preparation has already started by this point. Without a surface texture the
                    // player keeps preparing with no surface attached, and false is returned.
                    if (owner.surfaceTexture != null) {
                        owner.surfaceReleased = false;
                        owner.mediaPlayer.setSurface(new Surface(owner.surfaceTexture));
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        } catch (Throwable e) {
            // Errors are logged and announced only if the owner still uses this handler; a stale
            // task fails silently. The notifier is posted rather than run inline.
            if (owner.playerHandler == this.handler) {
                SdkLogger.error("VideoPlayerMediaSystem----- prepare error", e);
                this.handler.post(new PrepareErrorNotifier(this));
            }

            return false;
        }
    }

    @Override
    public void run() {
        this.preparePlayer();
    }

    VideoPrepareTask(VideoPlayerMediaSystem owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    final VideoPlayerMediaSystem owner;
    final Handler handler;
}
