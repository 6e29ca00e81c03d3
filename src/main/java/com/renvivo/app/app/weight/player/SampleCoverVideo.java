/*
 * Plays a video with a cover image, either through the GSY player it extends or, for a cloud
 * recording segment, through an EZOpenSDK EZPlayer drawn on its own TextureView. Whether
 * ezSurfaceContainer is visible picks the mode: while it is visible, pause, resume, release, seek
 * bar handling and the UI state hooks use the EZPlayer; otherwise they go to the GSY parent.
 * startPlayback resets the view and posts creation of the player, whose messages arrive on one
 * lazily built Handler; a play-success message starts a one-second timer that posts progress
 * messages back to that handler. The status field (1, 3, 5) is shared by the handler, the button
 * listeners and the lifecycle overrides. A fullscreen switch passes the current OSD time to the
 * new instance, which restarts the same segment from that time.
 */
package com.renvivo.app.app.weight.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;
import com.renvivo.app.app.RenvivoApplicationKt;
import com.renvivo.app.app.ext.ResourceExtKt;
import com.renvivo.app.app.utils.EzvizUtils;
import com.renvivo.app.app.utils.log.ALog;
import com.renvivo.app.data.model.bean.lives.CameraConfigResponse;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlaybackStreamParam;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.resp.CloudPartInfoFile;
import com.videogo.remoteplayback.RecordCoverFetcherManager;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

/**
 * 带封面的视频
 */
public class SampleCoverVideo extends StandardGSYVideoPlayer {

    /**
     * Called when either the GSY texture container or the EZ surface container is tapped; may be
     * null, and each caller checks it.
     */
    private OnVideoPlayerClickListener videoClickListener;
    private String TAG = "SampleCoverVideo";

    /**
     * mCoverOriginUrl and mCoverOriginId record which cover source was loaded, so
     * startWindowFullscreen can load the same cover into the fullscreen copy; an id of 0 means
     * none was set.
     */
    ImageView mCoverImage;
    String mCoverOriginUrl;
    int mCoverOriginId = 0;
    int mDefaultRes;
    /**
     * Copied into the fullscreen instance; while true, onDetachedFromWindow does not release the
     * EZPlayer.
     */
    public boolean mCurrentIsFullscreen;

    /** surface容器 */
    private FrameLayout ezSurfaceContainer;
    /** 播放容器 */
    private TextureView textureView;
    /** 播放对象 */
    private EZPlayer mPlaybackPlayer;
    /** 设备序列号 */
    private String deviceSerial;
    /** 通道id */
    private int channel;
    /** 云碎片信息文件 */
    private CloudPartInfoFile cloudPartInfoFile;
    /** 播放时间差值 */
    private long diffSeconds;
    /** 日历对象 */
    private Calendar progress;
    /** 播放进度条定时器 */
    private Timer mUpdateTimer;
    /** 播放进度条定时器任务 */
    private TimerTask mUpdateTimerTask;
    /** 播放完成监听 */
    private OnCompletionListener onCompletionListener;
    /** 播放消息处理 */
    private Handler mHandler;
    /** 播放状态 1:停止 3:暂停 5:播放中 */
    private int status;
    /**
     * Built in initView. It hides the controls only when status is 5, is posted with a 2500 ms
     * delay, and is removed on each tap of the surface or start button.
     */
    private Runnable mDismissControlTask;
    private ShapeTextView videoTime;

    /**
     * Set to true by a UI toggle tap or a seek drag, and reset in changeUiToNormal; while true,
     * the playing and buffering hooks keep the controls the parent shows instead of hiding them.
     */
    protected boolean byStartedClick;

    public SampleCoverVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // These views come from the layout returned by getLayoutId; ezSurfaceContainer and
        // textureView are used only in EZ mode.
        mCoverImage = findViewById(R.id.thumbImage);
        ezSurfaceContainer = findViewById(R.id.ez_surface_container);
        textureView = findViewById(R.id.texture_view);

        // The thumbnail is shown only before playback has started (-1 or normal) or after an
        // error.
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1
                        || mCurrentState == CURRENT_STATE_NORMAL
                        || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
        // The tap reaches the listener first, then it is reported to the analytics click tracker.
        mTextureViewContainer.setOnClickListener(v -> {
            if (videoClickListener != null) {
                videoClickListener.videoPlayerClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Both calls are static setters, so each construction of this view applies them again.
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);//exo2模式
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
        videoTime = findViewById(R.id.video_time);
        videoTime.setVisibility(GONE);
    }

    /**
     * 封面点击响应监听
     * @param videoPlayerClick
     */
    public void setOnVideoPlayerClickListener(OnVideoPlayerClickListener videoPlayerClick) {
        this.videoClickListener = videoPlayerClick;
    }

    public interface OnVideoPlayerClickListener {
        void videoPlayerClick();
    }

    /**
     * Glide is given the application context, so the load is tied to the application lifecycle
     * rather than to this view's Activity.
     */
    public void loadCoverImage(String url, int res) {
        mCoverOriginUrl = url;
        mDefaultRes = res;
        Glide.with(getContext().getApplicationContext())
                .load(url)
                .into(mCoverImage);
    }

    /**
     * Passing 0 as resId makes startWindowFullscreen treat the cover as unset.
     */
    public void loadCoverImageBy(int resId, int res) {
        mCoverOriginId = resId;
        mDefaultRes = res;
        mCoverImage.setImageResource(resId);
    }

    /**
     * These getters expose protected parent fields to code outside the player package.
     */
    public VideoAllCallBack getVideoAllCallBack() {
        return mVideoAllCallBack;
    }

    public SeekBar getProgressBar() {
        return mProgressBar;
    }

    public ViewGroup getBottomContainer() {
        return mBottomContainer;
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Log.d("SampleCoverVideo", "startWindowFullscreen()");
        // The parent builds the fullscreen instance; the cast requires that instance to be a
        // SampleCoverVideo.
        GSYBaseVideoPlayer gsyBaseVideoPlayer = super.startWindowFullscreen(context, actionBar, statusBar);
        SampleCoverVideo videoPlayer = (SampleCoverVideo) gsyBaseVideoPlayer;
        // In EZ mode the new instance is given this player's OSD time as progress before it
        // starts, so its play-success handler seeks there. Its completion listener is null, so the
        // fullscreen copy never calls onCompletion.
        if (null != ezSurfaceContainer && ezSurfaceContainer.getVisibility() == VISIBLE) {
            videoPlayer.mCurrentIsFullscreen = this.mCurrentIsFullscreen;
            videoPlayer.progress = mPlaybackPlayer.getOSDTime();
            videoPlayer.startPlayback(cloudPartInfoFile, deviceSerial, channel, null);
            if (mPlaybackPlayer != null) {
                // The player is paused, not released, so resolveNormalVideoShow can resume it when
                // fullscreen ends.
                mPlaybackPlayer.pausePlayback();
            }
        } else {
            // In GSY mode the total-time text's visibility is also applied to the current-time
            // text and the progress bar of the copy.
            videoPlayer.mTotalTimeTextView.setVisibility(mTotalTimeTextView.getVisibility());
            videoPlayer.mCurrentTimeTextView.setVisibility(mTotalTimeTextView.getVisibility());
            videoPlayer.mProgressBar.setVisibility(mTotalTimeTextView.getVisibility());
            if (mCoverOriginUrl != null)
                videoPlayer.loadCoverImage(mCoverOriginUrl, mDefaultRes);
            else if (mCoverOriginId != 0)
                videoPlayer.loadCoverImageBy(mCoverOriginId, mDefaultRes);
        }
        return videoPlayer;
    }


    @Override
    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        // The small-window copy gets no start button: it is hidden and the field is set to null.
        SampleCoverVideo sampleCoverVideo = (SampleCoverVideo) super.showSmallVideo(size, actionBar, statusBar);
        sampleCoverVideo.mStartButton.setVisibility(GONE);
        sampleCoverVideo.mStartButton = null;
        return sampleCoverVideo;
    }

    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
        SampleCoverVideo sf = (SampleCoverVideo) from;
        SampleCoverVideo st = (SampleCoverVideo) to;
        // Carries the full-screen animation flag across in addition to what the parent copies.
        st.mShowFullAnimation = sf.mShowFullAnimation;
    }

    @Override
    protected void updateStartImage() {
        // Only the playing state shows the pause icon; error and every other state show the play
        // icon.
        if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.drawable.icon_video_pause);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.drawable.icon_video_play);
            } else {
                imageView.setImageResource(R.drawable.icon_video_play);
            }
        }
    }

    @Override
    protected void clearFullscreenLayout() {
        // Returns without doing anything until the enter-fullscreen animation has finished.
        if (!mFullAnimEnd) {
            return;
        }
        mIfCurrentIsFullscreen = false;
        // 退出全屏动画的延迟时间
        int delay = 0;
        if (mOrientationUtils != null) {
            // The orientation helper is put back to portrait and then dropped; backToProtVideo
            // returns the delay to wait before the view is restored.
            mOrientationUtils.setIsLand(1);
            delay = mOrientationUtils.backToProtVideo();
            mOrientationUtils.setEnable(false);
            if (mOrientationUtils != null) {
                mOrientationUtils.releaseListener();
                mOrientationUtils = null;
            }
        }

        // Without the full-screen animation the view is restored at once.
        if (!mShowFullAnimation) {
            delay = 0;
        }
        ViewGroup vp = (CommonUtil.scanForActivity(getContext())).findViewById(Window.ID_ANDROID_CONTENT);
        // Finds the fullscreen instance by its id in the Activity content view and clears its
        // fullscreen flag; the cast requires it to be a SampleCoverVideo.
        final View oldF = vp.findViewById(getFullId());
        if (oldF != null) {
            SampleCoverVideo gsyVideoPlayer = (SampleCoverVideo) oldF;
            gsyVideoPlayer.mIfCurrentIsFullscreen = false;
        }

        if (delay == 0) {
            backToNormal();
        } else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    backToNormal();
                }
            }, delay);
        }
    }

    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        // After the parent restores the normal view, this instance's paused player resumes. If the
        // fullscreen copy was in EZ mode, its OSD time becomes the seek target, this instance
        // restarts the segment with its own completion listener, and the copy is released, which
        // stops its EZPlayer because its container is visible.
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);

        if (mPlaybackPlayer != null) {
            mPlaybackPlayer.resumePlayback();
            SampleCoverVideo mSampleVideo = (SampleCoverVideo) gsyVideoPlayer;
            if (null != mSampleVideo.ezSurfaceContainer && mSampleVideo.ezSurfaceContainer.getVisibility() == VISIBLE) {
                progress = mSampleVideo.mPlaybackPlayer.getOSDTime();
                startPlayback(cloudPartInfoFile, deviceSerial, channel, onCompletionListener);
                mSampleVideo.release();
            }
        }
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        // The thumbnail stays up until the render surface delivers its first update.
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
            mThumbImageViewLayout.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void setViewShowState(View view, int visibility) {
        super.setViewShowState(view, visibility);
    }

    /**
     * SurfaceTexture准备好
     *
     * @param surface
     */
    @Override
    public void onSurfaceAvailable(Surface surface) {
        super.onSurfaceAvailable(surface);
        // For render types other than texture the thumbnail is hidden as soon as the surface
        // exists; texture rendering waits for onSurfaceUpdated.
        if (GSYVideoType.getRenderType() != GSYVideoType.TEXTURE) {
            if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
                mThumbImageViewLayout.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    protected void onClickUiToggle(MotionEvent e) {
        Debuger.printfLog("onClickUiToggle");
        // While fullscreen is locked a tap only reveals the lock button; any other tap is marked
        // as user-started, so the playing hooks leave the controls visible.
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, VISIBLE);
        } else {
            byStartedClick = true;
            super.onClickUiToggle(e);
        }
    }

    @Override
    protected void changeUiToNormal() {
        // 萤石回放显示时不恢复普通界面
        if (ezSurfaceContainer != null && ezSurfaceContainer.getVisibility() != VISIBLE) {
            super.changeUiToNormal();
        }
        byStartedClick = false;
    }

    /** 重写父类方法 */
    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        Debuger.printfLog("Sample changeUiToPreparingShow");
        // The parent may show these views while preparing; they are hidden again.
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        Debuger.printfLog("Sample changeUiToPlayingBufferingShow");
        // Controls are hidden unless the user tapped or dragged the seek bar since the last normal
        // state.
        if(!byStartedClick){
            setViewShowState(mBottomContainer, INVISIBLE);
            setViewShowState(mStartButton, INVISIBLE);
        }
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        Debuger.printfLog("Sample changeUiToPlayingShow");
        if(!byStartedClick){
            setViewShowState(mBottomContainer, INVISIBLE);
            setViewShowState(mStartButton, INVISIBLE);
        }
    }

    @Override
    public void startAfterPrepared() {
        // Unlike the playing hooks, this hides the controls without checking byStartedClick, and
        // also hides the bottom progress bar.
        super.startAfterPrepared();
        Debuger.printfLog("Sample startAfterPrepared");
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Marked before the parent runs, so the playing hooks leave the controls visible during
        // the drag.
        byStartedClick = true;
        super.onStartTrackingTouch(seekBar);
    }

    /**
     * One handler is created and reused across startPlayback calls and by the update timer. It is
     * first requested inside the runnable that startPlayback posts, so the no-argument Handler
     * binds to the main looper, where the view updates below must run.
     */
    private Handler getEzvizHandler() {
        if (mHandler != null) {
            return mHandler;
        }
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ALog.INSTANCE.dToFile(TAG, "handleMessage:" + msg.what);
                // Each case logs the label shown in its log text; the cases that do not log a
                // label only log the message code.
                switch (msg.what) {
                    case 222:
                        ALog.INSTANCE.dToFile(TAG, "MSG_REMOTE_PLAYBACK_RATE_LOWER");
                        break;
                    case 206:
                        ALog.INSTANCE.dToFile(TAG, "MSG_REMOTEPLAYBACK_PLAY_FAIL");
                        // The toast shows the error description and code when an ErrorInfo is
                        // attached; onCompletion is called whether or not one is attached.
                        ErrorInfo errorInfo = (ErrorInfo) msg.obj;
                        if (null != errorInfo) {
                            ALog.INSTANCE.dToFile(TAG, "MSG_REMOTEPLAYBACK_PLAY_FAIL errorInfo: " + errorInfo.toString());
                            ToastUtils.showLong(ResourceExtKt.getString(R.string.ezviz_playback_error, errorInfo.description, errorInfo.errorCode));
                        }
                        if (null != onCompletionListener){
                            onCompletionListener.onCompletion();
                        }
                        break;
                    case 300:
                        ALog.INSTANCE.dToFile(TAG, "MSG_GOT_STREAM_TYPE arg1: " + msg.arg1);
                        String streamType = "stream type: " + EzvizUtils.INSTANCE.getStreamType(msg.arg1);
                        ALog.INSTANCE.dToFile(TAG, "MSG_GOT_STREAM_TYPE streamType: " + streamType);
                        break;
                    case 5000:
                        ALog.INSTANCE.dToFile(TAG, "MSG_REMOTELIST_UI_UPDATE");
                        // Progress moves only while status is 5, so timer ticks received while
                        // paused or stopped leave the bar alone.
                        if (null != mPlaybackPlayer && status == 5) {
                            Calendar calendar = mPlaybackPlayer.getOSDTime();
                            if (null != calendar) {
                                handlePlayProgress(calendar);
                            }
                        }
                        break;

                    case 201:
                        ALog.INSTANCE.dToFile(TAG, "MSG_REMOTEPLAYBACK_PLAY_FINISH");
                        /* 停止远程回放 */
                        handlePlaySegmentOver();
                        break;
                    case 221:
                        ALog.INSTANCE.dToFile(TAG, "MSG_REMOTEPLAYBACK_STOP_SUCCESS");
                        break;
                    case 205:
                        ALog.INSTANCE.dToFile(TAG, "MSG_REMOTEPLAYBACK_PLAY_SUCCUSS");
                        // Sound is opened only when the app's camera config exists and allows
                        // sound; a missing config closes it.
                        status = 5;
                        /* 播放成功显示控制栏 */
                        CameraConfigResponse cameraConfig = RenvivoApplicationKt.getAppViewModel().getMCameraConfig().getValue();
                        if (null != cameraConfig && cameraConfig.getAllowSound()) {
                            mPlaybackPlayer.openSound();
                        } else {
                            mPlaybackPlayer.closeSound();
                        }

                        setViewShowState(mLoadingProgressBar, INVISIBLE);
                        setViewShowState(mBottomContainer, VISIBLE);
                        setViewShowState(mStartButton, VISIBLE);
                        // 修改播放按钮
                        updateStartButtonImage();
                        /* 定位到远程回放指定OSD时间 */
                        if (null != progress) {
                            /* 设置时间 */
                            mPlaybackPlayer.seekPlayback(progress);
                            /* 时间设置 */
                            handlePlayProgress(progress);
                            /* 重置时间 */
                            progress = null;
                        }
                        /* 开始定时器 */
                        startUpdateTimer();
                        /* 延迟隐藏操作栏 */
                        postDelayed(mDismissControlTask, 2500);
                        break;
                    // This code ends the segment both when it arrives as the message and when it
                    // arrives as arg1 of the 4012 message; any other arg1 of 4012 reports
                    // completion without stopping the player.
                    case 380061:
                        ALog.INSTANCE.dToFile(TAG, "ERROR_CAS_RECORD_SEARCH_START_TIME_ERROR");
                        handlePlaySegmentOver();
                        break;
                    case 4012:
                        ALog.INSTANCE.dToFile(TAG, "MSG_REMOTELIST_CONNECTION_EXCEPTION arg1: " + msg.arg1);
                        if (msg.arg1 == 380061) {
                            handlePlaySegmentOver();
                        } else if (null != onCompletionListener) {
                            onCompletionListener.onCompletion();
                        }
                        break;
                    case 6000:
                        ALog.INSTANCE.dToFile(TAG, "MSG_REMOTELIST_STREAM_TIMEOUT");
                        break;
                    default:
                        break;
                }
            }
        };
        return mHandler;
    }

    /**
     * 开始录像回放
     *
     * @param cloudPartInfoFile 云碎片信息文件
     * @param deviceSerial      设备序列号
     * @param channel           通道id
     */
    public void startPlayback(CloudPartInfoFile cloudPartInfoFile, String deviceSerial, int channel, OnCompletionListener onCompletionListener) {
        // cloudPartInfoFile must be non-null, since its times are read right away. Each call adds
        // this view to the shared list of playback players after pausing the other videos.
        ALog.INSTANCE.dToFile(TAG, "startRealPlay deviceSerial: " + deviceSerial + ", channel: " + channel);

        EzvizUtils.INSTANCE.initEzviz();
        EzvizUtils.INSTANCE.otherVideoPause();
        EzvizUtils.INSTANCE.getMPlaybackPlayers().add(this);
        // Resets the controls and listeners for EZ mode; status is not changed here.
        initView();
        this.cloudPartInfoFile = cloudPartInfoFile;
        this.deviceSerial = deviceSerial;
        this.channel = channel;
        this.onCompletionListener = onCompletionListener;
        // For example, start 0 ms and end 90_500 ms give 90 seconds, since the integer division
        // drops the remainder.
        this.diffSeconds = (cloudPartInfoFile.getEndMillis() - cloudPartInfoFile.getStartMillis()) / 1000;
        String timeText = EzvizUtils.INSTANCE.convToUIDuration((int) diffSeconds);
        mTotalTimeTextView.setText(timeText);
        // Runs on the main thread after the current frame, which the handler binding in
        // getEzvizHandler relies on.
        post(() -> {
            // The EZPlayer is created when none exists and then reused until released, so device
            // and channel are fixed by the call that creates it.
            if (null == mPlaybackPlayer) {
                mPlaybackPlayer = EZOpenSDK.getInstance().createPlayer(deviceSerial, channel);
                mPlaybackPlayer.setHandler(getEzvizHandler());
            }

            // The surface is set on every call, so a reused player draws into this view's texture.
            mPlaybackPlayer.setSurfaceEx(textureView.getSurfaceTexture());

            EZDeviceRecordFile ezDeviceRecordFile = new EZDeviceRecordFile();
            // Playback covers the segment's start and end times, converted to Calendar values by
            // Utils.convert14Calender.
            ezDeviceRecordFile.setStartTime(Utils.convert14Calender(cloudPartInfoFile.getStartTime()));
            ezDeviceRecordFile.setStopTime(Utils.convert14Calender(cloudPartInfoFile.getEndTime()));
            mPlaybackPlayer.startPlaybackV2(EZPlaybackStreamParam.createBy(ezDeviceRecordFile));
        });
    }

    /**
     * 封面获取
     */
    public void getEzCover(String deviceSerial, int channel, List<CloudPartInfoFile> files, final RecordCoverFetcherManager.RecordCoverFetcherCallBack callBack) {
        // Covers arrive through callBack only for successful fetches; a failed fetch or a failed
        // fetcher init is only logged, so the caller gets no callback for those.
        EzvizUtils.INSTANCE.initEzviz();
        RecordCoverFetcherManager.getInstance().initFetcher(getContext(), deviceSerial, channel, new RecordCoverFetcherManager.RecordCoverFetcherInitCallBack() {
            @Override
            public void onFetcherInitSuccess() {
                ALog.INSTANCE.dToFile(TAG, "onFetcherInitSuccess");
                ArrayList<EZDeviceRecordFile> ezList = new ArrayList<>();
                for (int i = 0; i < files.size(); i++) {
                    CloudPartInfoFile file = files.get(i);
                    EZDeviceRecordFile ezDeviceRecordFile = new EZDeviceRecordFile();
                    // seq is set to the index in files, so the index passed to onGetCoverSuccess
                    // maps back to the same entry in files.
                    ezDeviceRecordFile.setSeq(i);
                    ezDeviceRecordFile.setBegin(file.getBegin());
                    ezDeviceRecordFile.setEnd(file.getEnd());
                    ezList.add(ezDeviceRecordFile);
                }
                RecordCoverFetcherManager.getInstance().requestRecordCover(ezList, new RecordCoverFetcherManager.RecordCoverFetcherCallBack() {
                    @Override
                    public void onGetCoverSuccess(int index, byte[] bytes) {
                        ALog.INSTANCE.dToFile(TAG, "onGetCoverSuccess index: " + index);
                        callBack.onGetCoverSuccess(index, bytes);
                    }

                    @Override
                    public void onGetCoverFailed(int index) {
                        ALog.INSTANCE.eToFile(TAG, "onGetCoverFailed index: " + index);
                    }
                });
            }

            @Override
            public void onFetcherInitFailed() {
                ALog.INSTANCE.eToFile(TAG, "onFetcherInitFailed");
            }
        });
    }

    /** 初始化视图 */
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        /* 默认设置隐藏 */
        setViewShowState(mStartButton, INVISIBLE);
        /* LoadingProgressBar显示 */
        setViewShowState(mLoadingProgressBar, VISIBLE);
        /* RealPlay容器显示 */
        setViewShowState(ezSurfaceContainer, VISIBLE);
        /* TV播放时间显示 */
        setViewShowState(mCurrentTimeTextView, VISIBLE);
        /* TV总时间显示 */
        setViewShowState(mTotalTimeTextView, VISIBLE);
        /* 进度条显示 */
        setViewShowState(mProgressBar, VISIBLE);
        /* 缩略图布局隐藏 */
        mThumbImageViewLayout.setVisibility(View.INVISIBLE);
        /* 默认设置文本 */
        mCurrentTimeTextView.setText(EzvizUtils.INSTANCE.convToUIDuration(0));
        /* 默认设置最大 */
        mProgressBar.setMax(1000);
        /* 默认设置为0 */
        mProgressBar.setProgress(0);
        /* 隐藏操作任务 */
        mDismissControlTask = () -> {
            if (status == 5) {
                setViewShowState(mStartButton, INVISIBLE);
                setViewShowState(mTopContainer, INVISIBLE);
                setViewShowState(mBottomContainer, INVISIBLE);
            }
        };

        // A tap shows hidden controls and schedules their auto-hide; when the controls are
        // visible, it hides them only while status is 5.
        ezSurfaceContainer.setOnClickListener(v -> {
            removeCallbacks(mDismissControlTask);
            if (videoClickListener != null) {
                videoClickListener.videoPlayerClick();
            }
            if (mStartButton.getVisibility() != VISIBLE) {
                setViewShowState(mStartButton, VISIBLE);
                setViewShowState(mTopContainer, VISIBLE);
                setViewShowState(mBottomContainer, VISIBLE);
                /* 延迟隐藏操作栏 */
                postDelayed(mDismissControlTask, 2500);
            } else {
                if (status == 5) {
                    /* 播放才需要隐藏 */
                    setViewShowState(mStartButton, INVISIBLE);
                    setViewShowState(mTopContainer, INVISIBLE);
                    setViewShowState(mBottomContainer, INVISIBLE);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The start button acts on status: 1 replays the segment, 5 pauses, and any other value,
        // including the initial 0 or 3, pauses other videos and resumes this one.
        mStartButton.setOnClickListener(v -> {
            removeCallbacks(mDismissControlTask);
            if (status == 1) { // 重播
                startPlayback(cloudPartInfoFile, deviceSerial, channel, onCompletionListener);
            } else if (status == 5) { // 暂停播放
                mPlaybackPlayer.pausePlayback();
                status = 3;
                updateStartButtonImage();
            } else { // 恢复播放
                EzvizUtils.INSTANCE.otherVideoPause(this);
                mPlaybackPlayer.resumePlayback();
                status = 5;
                updateStartButtonImage();
                postDelayed(mDismissControlTask, 2500);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /** 更新播放按钮图片 */
    private void updateStartButtonImage() {
        // Follows the EZ status field, while updateStartImage follows the GSY state.
        if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            if (status == 5) {
                imageView.setImageResource(R.drawable.icon_video_pause);
            } else {
                imageView.setImageResource(R.drawable.icon_video_play);
            }
        }
    }

    /**
     * 启动更新计时器
     */
    private void startUpdateTimer() {
        // Any earlier timer is cancelled first, so only one ticks at a time.
        stopUpdateTimer();

        mUpdateTimer = new Timer();
        mUpdateTimerTask = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's background thread and only posts message 5000, so
                // progress is handled on the handler's thread; the first tick comes after 1 s,
                // then one every second.
                if (mHandler != null) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = 5000;
                    msg.arg1 = 0;
                    msg.arg2 = 0;
                    mHandler.sendMessage(msg);
                }
            }
        };
        mUpdateTimer.schedule(mUpdateTimerTask, 1000, 1000);
    }

    /** 停止更新定时器 */
    private void stopUpdateTimer() {
        // Both the timer and its task are cancelled and set to null, so calling this again or with
        // no timer does nothing.
        if (mUpdateTimer != null) {
            mUpdateTimer.cancel();
            mUpdateTimer = null;
        }

        if (mUpdateTimerTask != null) {
            mUpdateTimerTask.cancel();
            mUpdateTimerTask = null;
        }
    }

    /**
     * 播放进度更新
     *
     * @param calendar 日历
     */
    private void handlePlayProgress(Calendar calendar) {
        long osdTime = calendar.getTimeInMillis();
        long begin = cloudPartInfoFile.getStartMillis();
        long end = cloudPartInfoFile.getEndMillis();
        int volume = (int) ((double) ((osdTime - begin) * 1000) / (double) (end - begin));
        mProgressBar.setProgress(volume);
        LogUtil.i(TAG, "handlePlayProgress, begin time:" + begin + " endtime:" + end + " osdTime:" + calendar.getTimeInMillis() + " progress:" + volume);
        if (osdTime >= begin && osdTime <= end) {
            int tmpTime = (int) ((osdTime - begin) / 1000);
            String timeText = EzvizUtils.INSTANCE.convToUIDuration(tmpTime);
            mCurrentTimeTextView.setText(timeText);
        }
    }

    /** 服务器播放结束 */
    private void handlePlaySegmentOver() {
        // Resets the bar, stops the player (status becomes 1, so the start button replays) and
        // then reports completion.
        ALog.INSTANCE.dToFile(TAG, "handlePlaySegmentOver");
        mProgressBar.setProgress(0);
        stopRemoteListPlayer();
        if (null != onCompletionListener) {
            onCompletionListener.onCompletion();
        }
        if (mUpdateTimer != null) {
            mUpdateTimer.cancel();
            mUpdateTimer = null;
        }
    }

    /** 停止远程列表播放器 */
    private void stopRemoteListPlayer() {
        ALog.INSTANCE.dToFile(TAG, "stopRemoteListPlayer");
        // Exceptions from stopping are printed and swallowed, so handlePlaySegmentOver still
        // reaches the completion listener.
        try {
            /* 停止更新计时器 */
            stopUpdateTimer();
            /* 播放器不为空则停止 */
            if (null != mPlaybackPlayer) {
                mPlaybackPlayer.stopPlayback();
                status = 1;
                updateStartButtonImage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A non-null deviceSerial marks EZ mode; the current-time text follows the bar even during
        // programmatic updates. For example, a 60_000 ms segment at progress 250 gives 60_000 *
        // 250 / 1000 = 15_000 ms, shown as 15 seconds.
        if (deviceSerial != null) {
            if (null != cloudPartInfoFile) {
                int tmpTime = (int) ((cloudPartInfoFile.getEndMillis() - cloudPartInfoFile.getStartMillis()) * progress / 1000);
                String timeText = EzvizUtils.INSTANCE.convToUIDuration(tmpTime / 1000);
                mCurrentTimeTextView.setText(timeText);
            }
        } else {
            showDragProgressTextOnSeekBar(fromUser, progress);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (deviceSerial != null) {
            int curProgress = seekBar.getProgress();
            // Dragging to the end stops playback without calling onCompletion.
            if (curProgress == 1000) {
                stopRemoteListPlayer();
                return;
            }
            if (null != cloudPartInfoFile) {

                long startTime = cloudPartInfoFile.getStartMillis();
                long endTime = cloudPartInfoFile.getEndMillis();
                // avg is the number of milliseconds per step of the 0 to 1000 scale, truncated.
                // For example, 60_000 ms gives 60, so progress 250 seeks to start + 15_000 ms; a
                // 60_999 ms segment also gives 60.
                long avg = (endTime - startTime) / 1000;
                long trackTime = startTime + curProgress * avg;

                mProgressBar.setProgress(curProgress);
                ALog.INSTANCE.dToFile(TAG, "onSeekBarStopTracking, begin time:" + startTime
                        + " endtime:" + endTime
                        + " avg:" + avg
                        + " MAX:" + 1000
                        + " tracktime:" + trackTime);
                // Without a player, only the bar is updated.
                if (null != mPlaybackPlayer) {
                    Calendar instance = Calendar.getInstance();
                    instance.setTime(new Date(trackTime));
                    mPlaybackPlayer.seekPlayback(instance);
                }
            }
        } else {
            super.onStopTrackingTouch(seekBar);
        }
    }

    @Override
    public void onVideoPause() {
        super.onVideoPause();

        ALog.INSTANCE.dToFile(TAG, "onVideoPause");
        // In EZ mode the player is paused and the controls are shown without an auto-hide, so the
        // user can resume.
        if (null != this.ezSurfaceContainer && this.ezSurfaceContainer.getVisibility() == VISIBLE) {
            if (null != mPlaybackPlayer) {
                status = 3;
                mPlaybackPlayer.pausePlayback();
                updateStartButtonImage();
                setViewShowState(mStartButton, VISIBLE);
                setViewShowState(mTopContainer, VISIBLE);
                setViewShowState(mBottomContainer, VISIBLE);
            }
        } else {
            super.onVideoPause();
        }
    }

    @Override
    public void onVideoResume() {
        ALog.INSTANCE.dToFile(TAG, "onVideoResume");
        // Resuming does not schedule the auto-hide of the controls.
        if (null != this.ezSurfaceContainer && this.ezSurfaceContainer.getVisibility() == VISIBLE) {
            if (null != mPlaybackPlayer) {
                status = 5;
                mPlaybackPlayer.resumePlayback();
                updateStartButtonImage();
            }
        } else {
            super.onVideoResume();
        }
    }

    @Override
    public void release() {
        ALog.INSTANCE.dToFile(TAG, "release");
        // In EZ mode the parent release is skipped; the player is set to null, so the next
        // startPlayback creates a new one.
        if (null != this.ezSurfaceContainer && this.ezSurfaceContainer.getVisibility() == VISIBLE) {
            status = 1;
            stopUpdateTimer();
            if (null != mPlaybackPlayer) {
                mPlaybackPlayer.release();
                mPlaybackPlayer = null;
            }
        } else {
            super.release();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // While a fullscreen switch is in progress the EZPlayer is kept, so the view it moves to
        // can take over.
        if (!mCurrentIsFullscreen) {
            if (null != ezSurfaceContainer && ezSurfaceContainer.getVisibility() == VISIBLE) {
                release();
            }
        }
    }

    /**
     * Called on segment end, play failure and connection exceptions, and only when a listener was
     * passed to startPlayback.
     */
    public interface OnCompletionListener {
        void onCompletion();
    }

    public int getEnlargeImageRes() {
        return R.drawable.icon_baby_online_full_screen;
    }

    /**
     * init looks up thumbImage, ez_surface_container, texture_view and video_time in this layout.
     */
    public int getLayoutId() {
        return R.layout.video_layout_cover;
    }

    public int getShrinkImageRes() {
        return R.drawable.icon_baby_online_exit_full_screen;
    }
}
