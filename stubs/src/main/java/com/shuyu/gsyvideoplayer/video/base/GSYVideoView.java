// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry here serves: player state, render view and control widgets, with no real decoding (a stream or file URL that can be opened reports prepared, then playing or, with setStartAfterPrepared(false), paused, and the size, rotation and duration MediaMetadataRetriever gives for it; a missing file or an empty URL reports a play error); touches on the surface are told apart as a tap (controls), a double tap and a long press.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.render.GSYRenderView;
import com.shuyu.gsyvideoplayer.render.glrender.GSYVideoGLViewBaseRender;
import com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView;
import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;
import tv.danmaku.ijk.media.player.IMediaPlayer;

public abstract class GSYVideoView extends FrameLayout implements GSYMediaPlayerListener, IGSYSurfaceListener,
        MeasureHelper.MeasureFormVideoParamsListener, View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    public static final int CURRENT_STATE_NORMAL = 0, CURRENT_STATE_PREPAREING = 1, CURRENT_STATE_PLAYING = 2,
            CURRENT_STATE_PLAYING_BUFFERING_START = 3, CURRENT_STATE_PAUSE = 5, CURRENT_STATE_AUTO_COMPLETE = 6, CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = -1, mRotate, mPlayPosition = -22, mMode;
    protected float mSpeed = 1, mBrightnessData = -1, mSeekRatio = 1;
    protected boolean mReleaseWhenLossAudio = true, mStartAfterPrepared = true;
    protected GSYStateUiListener mGsyStateUiListener;
    protected GSYVideoProgressListener mGSYVideoProgressListener;
    private final Runnable dismissControlTask = () -> { if (mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_ERROR) onClickUiToggle(null); };
    private final Runnable progressTask = new Runnable() {
        @Override public void run() {
            // Both percentage arguments are fixed at 0, and the position is whatever
            // mCurrentPosition holds. The library passes the played and buffered percentages and
            // the player's current position.
            if (mGSYVideoProgressListener != null) mGSYVideoProgressListener.onProgress(0, 0, (int) mCurrentPosition, (int) getDuration());
            if (mCurrentState == CURRENT_STATE_PLAYING) postDelayed(this, 300);
        }
    };
    protected boolean mLooping, mIfCurrentIsFullscreen, mPauseBeforePrepared, mCache, mNeedLockFull, mLockCurScreen, mIsTouchWiget = true;
    protected long mCurrentPosition, mSeekOnStart = -1;
    protected String mUrl = "", mOriginUrl = "", mTitle = "", mPlayTag = "";
    protected Context mContext;
    protected VideoAllCallBack mVideoAllCallBack;
    protected Surface mSurface;
    protected GSYRenderView mTextureView;
    protected ViewGroup mTextureViewContainer;
    protected GSYVideoGLView.ShaderInterface mEffectFilter;
    protected float[] mMatrixGL;
    protected GSYVideoGLViewBaseRender mRenderer;
    protected View mStartButton, mThumbImageView, mLoadingProgressBar;
    protected RelativeLayout mThumbImageViewLayout;
    protected SeekBar mProgressBar;
    protected ImageView mFullscreenButton, mLockScreen, mBackButton;
    protected TextView mCurrentTimeTextView, mTotalTimeTextView, mTitleTextView;
    protected ViewGroup mTopContainer, mBottomContainer;
    protected ProgressBar mBottomProgressBar;
    /** Tells the surface's touches apart; the surface's click listener still gets each tap. */
    private final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override public boolean onSingleTapConfirmed(MotionEvent e) {
            if (mVideoAllCallBack != null) mVideoAllCallBack.onClickBlank(mOriginUrl, mTitle, GSYVideoView.this);
            onClickUiToggle(e);
            return true;
        }
        @Override public boolean onDoubleTap(MotionEvent e) { touchDoubleUp(e); return true; }
        @Override public void onLongPress(MotionEvent e) { touchLongPress(e); }
    });

    public GSYVideoView(Context context) { super(context); init(context); }
    public GSYVideoView(Context context, AttributeSet attrs) { super(context, attrs); init(context); }
    public GSYVideoView(Context context, Boolean fullFlag) { super(context); mIfCurrentIsFullscreen = fullFlag; init(context); }

    public abstract int getLayoutId();

    @SuppressWarnings("unchecked")
    private <V extends View> V find(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : (V) findViewById(id);
    }

    protected void init(Context context) {
        mContext = context;
        if (getLayoutId() != 0) View.inflate(context, getLayoutId(), this);
        mTextureViewContainer = find("surface_container");
        if (mTextureViewContainer == null) {
            mTextureViewContainer = new FrameLayout(context);
            addView(mTextureViewContainer, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mStartButton = find("start");
        mTitleTextView = find("title");
        mBackButton = find("back");
        mFullscreenButton = find("fullscreen");
        mProgressBar = find("progress");
        mCurrentTimeTextView = find("current");
        mTotalTimeTextView = find("total");
        mBottomContainer = find("layout_bottom");
        mTopContainer = find("layout_top");
        mBottomProgressBar = find("bottom_progressbar");
        mThumbImageViewLayout = find("thumb");
        mLockScreen = find("lock_screen");
        mLoadingProgressBar = find("loading");
        if (mStartButton != null) mStartButton.setOnClickListener(this);
        if (mFullscreenButton != null) mFullscreenButton.setOnClickListener(this);
        if (mProgressBar != null) mProgressBar.setOnSeekBarChangeListener(this);
        mTextureViewContainer.setOnClickListener(this);
        mTextureViewContainer.setOnTouchListener(this);
        if (mThumbImageViewLayout != null && mThumbImageView != null && mThumbImageView.getParent() == null) {
            mThumbImageViewLayout.addView(mThumbImageView);
        }
        // as the library does, the first UI state is set by setUp, not here (subclass fields are not set yet)
        mCurrentState = CURRENT_STATE_NORMAL;
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url == null ? "" : url;
        mOriginUrl = mUrl;
        mCache = cacheWithPlay;
        mTitle = title == null ? "" : title;
        if (mTitleTextView != null) mTitleTextView.setText(mTitle);
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    /** Starts playing: a URL that can be opened (network stream, or an existing local file) is prepared, and what the platform
     *  knows of its size and rotation is reported to the manager's listener, as an engine does; else a play error. */
    public void startPlayLogic() {
        if (mVideoAllCallBack != null) mVideoAllCallBack.onStartPrepared(mOriginUrl, mTitle, this);
        GSYVideoManager.instance().setListener(this);
        GSYVideoManager.instance().setPlayTag(mPlayTag);
        GSYVideoManager.instance().setPlayPosition(mPlayPosition);
        addTextureView();
        setStateAndUi(CURRENT_STATE_PREPAREING);
        boolean ok = canOpen(mUrl);
        post(() -> {
            if (GSYVideoManager.instance().listener() != this) return;
            if (!ok) { onError(-1, 0); return; }
            GSYVideoManager m = GSYVideoManager.instance();
            m.readMediaInfo(mUrl);
            onPrepared();
            if (m.listener() != this || m.getCurrentVideoWidth() <= 0 || m.getCurrentVideoHeight() <= 0) return;
            if (m.getVideoRotation() != mRotate) onInfo(IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED, m.getVideoRotation());
            onVideoSizeChanged();
        });
    }

    static boolean canOpen(String url) {
        if (url == null || url.isEmpty()) return false;
        android.net.Uri u = android.net.Uri.parse(url);
        // A URL with no scheme counts as a file path, so /sdcard/a.mp4 opens only if that file
        // exists. An https URL needs only a non-empty host and is never contacted. The library
        // hands every URL to its engine and learns of a failure from it.
        String scheme = u.getScheme() == null ? "file" : u.getScheme().toLowerCase();
        if (scheme.equals("file")) return new java.io.File(u.getPath() == null ? url : u.getPath()).isFile();
        return java.util.Arrays.asList("http", "https", "rtmp", "rtsp", "rtp").contains(scheme) && u.getHost() != null && !u.getHost().isEmpty();
    }

    protected void addTextureView() {
        mTextureView = new GSYRenderView();
        mTextureView.addView(getContext(), mTextureViewContainer, mRotate, this, this, mEffectFilter, mMatrixGL, mRenderer, mMode);
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        if (mGsyStateUiListener != null) mGsyStateUiListener.onStateChanged(state);
        switch (state) {
            case CURRENT_STATE_NORMAL: changeUiToNormal(); break;
            case CURRENT_STATE_PREPAREING: changeUiToPreparingShow(); break;
            case CURRENT_STATE_PLAYING: changeUiToPlayingShow(); break;
            case CURRENT_STATE_PLAYING_BUFFERING_START: changeUiToPlayingBufferingShow(); break;
            case CURRENT_STATE_PAUSE: changeUiToPauseShow(); break;
            case CURRENT_STATE_AUTO_COMPLETE: changeUiToCompleteShow(); break;
            case CURRENT_STATE_ERROR: changeUiToError(); break;
            default: break;
        }
    }

    protected void changeUiToNormal() {}
    protected void changeUiToPreparingShow() {}
    protected void changeUiToPlayingShow() {}
    protected void changeUiToPlayingBufferingShow() {}
    protected void changeUiToPauseShow() {}
    protected void changeUiToCompleteShow() {}
    protected void changeUiToError() {}

    protected void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR || mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            if (mVideoAllCallBack != null) mVideoAllCallBack.onClickStartIcon(mOriginUrl, mTitle, this);
            startPlayLogic();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            if (mVideoAllCallBack != null) mVideoAllCallBack.onClickStop(mOriginUrl, mTitle, this);
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (mVideoAllCallBack != null) mVideoAllCallBack.onClickResume(mOriginUrl, mTitle, this);
            onVideoResume(false);
        }
    }

    protected void onClickUiToggle(MotionEvent e) {}
    protected void touchDoubleUp(MotionEvent e) { clickStartIcon(); }
    protected void touchLongPress(MotionEvent e) {}
    protected void netWorkErrorLogic() {}

    /** A tap on the surface is handled by onTouch (once), so its click does nothing more here. */
    @Override public void onClick(View v) { if (v == mStartButton) clickStartIcon(); }
    /** The surface's touches go to the gesture detector; false lets the surface's own click listener run too. */
    @Override public boolean onTouch(View v, MotionEvent event) {
        // Drags on the surface do not seek or change volume or brightness here, as they do in the
        // library's player.
        if (v == mTextureViewContainer) gestureDetector.onTouchEvent(event);
        return false;
    }
    @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { showDragProgressTextOnSeekBar(fromUser, progress); }

    /** While the user drags, the current-time text follows the thumb (progress is 0..100 of the duration). */
    protected void showDragProgressTextOnSeekBar(boolean fromUser, int progress) {
        if (fromUser && mCurrentTimeTextView != null) mCurrentTimeTextView.setText(com.shuyu.gsyvideoplayer.utils.CommonUtil.stringForTime(progress * getDuration() / 100));
    }
    @Override public void onStartTrackingTouch(SeekBar seekBar) {}
    /**
     * Releasing the thumb only calls back here. The library also seeks the player to progress *
     * duration / 100, so 40 on a 60000 ms video gives 24000 ms.
     */
    @Override public void onStopTrackingTouch(SeekBar seekBar) {
        if (mVideoAllCallBack != null) mVideoAllCallBack.onClickSeekbar(mOriginUrl, mTitle, this);
    }

    // GSYMediaPlayerListener: the manager reports the (stand-in) engine's events here.
    @Override public void onPrepared() {
        // setStartAfterPrepared(false): prepared but paused, until the start icon resumes it
        if (mStartAfterPrepared) startAfterPrepared(); else setStateAndUi(CURRENT_STATE_PAUSE);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
    }
    public void startAfterPrepared() { setStateAndUi(mPauseBeforePrepared ? CURRENT_STATE_PAUSE : CURRENT_STATE_PLAYING); }
    @Override public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
    }
    @Override public void onCompletion() { setStateAndUi(CURRENT_STATE_NORMAL); }
    @Override public void onBufferingUpdate(int percent) {}
    @Override public void onSeekComplete() {}
    @Override public void onError(int what, int extra) {
        if (mCurrentState != CURRENT_STATE_PREPAREING && mCurrentState != CURRENT_STATE_PLAYING) return;
        setStateAndUi(CURRENT_STATE_ERROR);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPlayError(mOriginUrl, mTitle, this);
    }
    @Override public void onInfo(int what, int extra) {
        if (what != IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED) return;
        mRotate = extra;
        if (mTextureView != null) mTextureView.setRotation(mRotate);
    }
    @Override public void onVideoSizeChanged() {}
    @Override public void onBackFullscreen() {}
    @Override public void onVideoPause() {
        // Only the state changes here: no player is paused and no position is kept. The library
        // pauses the manager's player.
        if (mCurrentState == CURRENT_STATE_PREPAREING) { mPauseBeforePrepared = true; return; }
        if (mCurrentState == CURRENT_STATE_PLAYING) setStateAndUi(CURRENT_STATE_PAUSE);
    }
    @Override public void onVideoResume() { onVideoResume(true); }
    /**
     * The seek argument is ignored and nothing is started here. In the library, a true value
     * resumes from the saved position before the manager's player starts again.
     */
    @Override public void onVideoResume(boolean seek) {
        mPauseBeforePrepared = false;
        if (mCurrentState == CURRENT_STATE_PAUSE) setStateAndUi(CURRENT_STATE_PLAYING);
    }

    public void release() {
        if (GSYVideoManager.instance().listener() == this) GSYVideoManager.instance().setListener(null);
        mTextureViewContainer.removeAllViews();
        mTextureView = null;
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    // IGSYSurfaceListener
    @Override public void onSurfaceAvailable(Surface surface) { mSurface = surface; }
    @Override public void onSurfaceSizeChanged(Surface surface, int width, int height) {}
    @Override public boolean onSurfaceDestroyed(Surface surface) { mSurface = null; return true; }
    @Override public void onSurfaceUpdated(Surface surface) {}

    // MeasureFormVideoParamsListener: the manager's (unrotated) size of the current video, 0 while unknown.
    @Override public int getCurrentVideoWidth() { return GSYVideoManager.instance().getCurrentVideoWidth(); }
    @Override public int getCurrentVideoHeight() { return GSYVideoManager.instance().getCurrentVideoHeight(); }
    /**
     * Fixed at 0 here, and so is the denominator below. The library asks the manager for the
     * video's sample aspect ratio.
     */
    @Override public int getVideoSarNum() { return 0; }
    @Override public int getVideoSarDen() { return 0; }

    public int getCurrentState() { return mCurrentState; }
    /**
     * Returns the field as it stands. The library reads the position from the manager while
     * playing or paused, and falls back to this field only when that gives 0.
     */
    public long getCurrentPositionWhenPlaying() { return mCurrentPosition; }
    public long getDuration() { return GSYVideoManager.instance().getDuration(); }
    public boolean isInPlayingState() { return mCurrentState >= 0 && mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_AUTO_COMPLETE && mCurrentState != CURRENT_STATE_ERROR; }
    public boolean isLooping() { return mLooping; }
    public void setLooping(boolean looping) { mLooping = looping; }
    public float getSpeed() { return mSpeed; }
    public void setSpeed(float speed) { mSpeed = speed; }
    /**
     * The speed is only stored and soundTouch is dropped. The library passes both to the manager's
     * player.
     */
    public void setSpeed(float speed, boolean soundTouch) { mSpeed = speed; }
    public void setVideoAllCallBack(VideoAllCallBack cb) { mVideoAllCallBack = cb; }
    public String getPlayTag() { return mPlayTag; }
    public void setPlayTag(String tag) { mPlayTag = tag; }
    public int getPlayPosition() { return mPlayPosition; }
    public void setPlayPosition(int position) { mPlayPosition = position; }
    /**
     * Only stored: nothing here seeks to it. The library seeks there once the video is prepared.
     */
    public void setSeekOnStart(long ms) { mSeekOnStart = ms; }
    public boolean isIfCurrentIsFullscreen() { return mIfCurrentIsFullscreen; }
    public void setIfCurrentIsFullscreen(boolean b) { mIfCurrentIsFullscreen = b; }
    public void setIsTouchWiget(boolean b) { mIsTouchWiget = b; }
    public void setNeedLockFull(boolean b) { mNeedLockFull = b; }
    public String getUrl() { return mUrl; }
    public ImageView getFullscreenButton() { return mFullscreenButton; }
    public ImageView getBackButton() { return mBackButton; }
    public TextView getTitleTextView() { return mTitleTextView; }
    public RelativeLayout getThumbImageViewLayout() { return mThumbImageViewLayout; }
    public View getThumbImageView() { return mThumbImageView; }
    public TextView getCurrentTimeTextView() { return mCurrentTimeTextView; }
    public TextView getTotalTimeTextView() { return mTotalTimeTextView; }
    public ViewGroup getTopContainer() { return mTopContainer; }
    public ViewGroup getTextureViewContainer() { return mTextureViewContainer; }
    public void setThumbImageView(View view) {
        mThumbImageView = view;
        if (mThumbImageViewLayout != null) { mThumbImageViewLayout.removeAllViews(); mThumbImageViewLayout.addView(view); }
    }
    public boolean isTouchWiget() { return mIsTouchWiget; }
    public void setTouchWiget(boolean b) { mIsTouchWiget = b; }
    public long getSeekOnStart() { return mSeekOnStart; }
    public float getSeekRatio() { return mSeekRatio; }
    public void setSeekRatio(float r) { if (r >= 0) mSeekRatio = r; }
    public boolean isReleaseWhenLossAudio() { return mReleaseWhenLossAudio; }
    public void setReleaseWhenLossAudio(boolean b) { mReleaseWhenLossAudio = b; }
    public boolean isStartAfterPrepared() { return mStartAfterPrepared; }
    public void setStartAfterPrepared(boolean b) { mStartAfterPrepared = b; }
    public void setGSYStateUiListener(GSYStateUiListener l) { mGsyStateUiListener = l; }
    public void setGSYVideoProgressListener(GSYVideoProgressListener l) { mGSYVideoProgressListener = l; }
    public void setSpeedPlaying(float speed, boolean soundTouch) { setSpeed(speed, soundTouch); }
    public boolean isPlaying() { return mCurrentState == CURRENT_STATE_PLAYING; }
    /** Portrait when the video is taller than wide as shown (turned by 90 or 270 degrees, width and height swap); false while no size is known. */
    public boolean isVerticalVideo() {
        boolean turned = mRotate == 90 || mRotate == 270;
        return turned ? getCurrentVideoWidth() > getCurrentVideoHeight() : getCurrentVideoHeight() > getCurrentVideoWidth();
    }
    public Context getActivityContext() { return CommonUtil.scanForActivity(getContext()) != null ? CommonUtil.scanForActivity(getContext()) : getContext(); }
    public GSYVideoViewBridge getGSYVideoManager() { return GSYVideoManager.instance(); }

    protected void updatePauseCover() {}
    protected void startDismissControlViewTimer() { cancelDismissControlViewTimer(); postDelayed(dismissControlTask, 2500); }
    protected void cancelDismissControlViewTimer() { removeCallbacks(dismissControlTask); }
    protected void startProgressTimer() { cancelProgressTimer(); post(progressTask); }
    protected void cancelProgressTimer() { removeCallbacks(progressTask); }

    public void saveFrame(java.io.File file, com.shuyu.gsyvideoplayer.listener.GSYVideoShotSaveListener listener) {
        saveFrame(file, false, listener);
    }

    /** While playing, the (undecoded, blank) frame is written to file as a JPEG. */
    public void saveFrame(java.io.File file, boolean high, com.shuyu.gsyvideoplayer.listener.GSYVideoShotSaveListener listener) {
        boolean ok = false;
        if (mCurrentState == CURRENT_STATE_PLAYING) try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            ok = android.graphics.Bitmap.createBitmap(16, 9, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
        } catch (java.io.IOException e) {
            ok = false;
        }
        if (listener != null) listener.result(ok, file);
    }
}
