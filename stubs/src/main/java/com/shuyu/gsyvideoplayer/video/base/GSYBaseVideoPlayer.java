// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry here serves: full-screen handling by putting a copy of the player (made with its (Context, Boolean) or Kotlin (Context, boolean) constructor, with an OrientationUtils) over the Activity's content; leaving it, by back or the copy's back/shrink button, runs on the player that opened it.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

public abstract class GSYBaseVideoPlayer extends GSYVideoView {
    public static final int FULLSCREEN_ID = 0x7f0a1b2c;
    protected boolean mShowFullAnimation = true, mRotateViewAuto = true, mLockLand, mAutoFullWithSize, mShowPauseCover = true, mFullAnimEnd = true;
    protected OrientationUtils mOrientationUtils;
    /** On the full-screen copy: the player that opened it. */
    protected GSYBaseVideoPlayer mFullFrom;
    protected int mEnlargeImageRes = -1, mShrinkImageRes = -1;

    public GSYBaseVideoPlayer(Context context) { super(context); }
    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) { super(context, attrs); }
    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) { super(context, fullFlag); }

    public void setShowFullAnimation(boolean b) { mShowFullAnimation = b; }
    public void setRotateViewAuto(boolean b) { mRotateViewAuto = b; }
    public void setLockLand(boolean b) { mLockLand = b; }
    public void setAutoFullWithSize(boolean b) { mAutoFullWithSize = b; }
    public void setShowPauseCover(boolean b) { mShowPauseCover = b; }
    public void setEnlargeImageRes(int res) { mEnlargeImageRes = res; }
    public void setShrinkImageRes(int res) { mShrinkImageRes = res; }
    public int getEnlargeImageRes() { return mEnlargeImageRes; }
    public int getShrinkImageRes() { return mShrinkImageRes; }

    /** The player that is on screen now: the full-screen copy when there is one. */
    public GSYVideoPlayer getCurrentPlayer() {
        GSYVideoPlayer full = getFullWindowPlayer();
        return full != null ? full : (GSYVideoPlayer) this;
    }

    public GSYVideoPlayer getFullWindowPlayer() {
        Activity a = CommonUtil.scanForActivity(getContext());
        if (a == null) return null;
        View full = ((ViewGroup) a.findViewById(Window.ID_ANDROID_CONTENT)).findViewById(FULLSCREEN_ID);
        return full instanceof GSYVideoPlayer ? (GSYVideoPlayer) full : null;
    }

    /**
     * actionBar and statusBar are ignored, so the bars stay as they are, and no enter animation
     * plays; GSYVideoPlayer hides the bars these flags name.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = CommonUtil.scanForActivity(context);
        ViewGroup vp = activity.findViewById(Window.ID_ANDROID_CONTENT);
        View old = vp.findViewById(FULLSCREEN_ID);
        if (old != null) vp.removeView(old);
        try {
            GSYBaseVideoPlayer full = (GSYBaseVideoPlayer) java.util.Arrays.stream(getClass().getConstructors()).filter(c -> c.getParameterCount() == 2 && c.getParameterTypes()[0] == Context.class && (c.getParameterTypes()[1] == Boolean.class || c.getParameterTypes()[1] == boolean.class)).findFirst().orElseThrow(NoSuchMethodException::new).newInstance(activity, true);
            full.setId(FULLSCREEN_ID);
            full.setIfCurrentIsFullscreen(true);
            cloneParams(this, full);
            vp.addView(full, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            full.mFullFrom = this;
            mOrientationUtils = full.mOrientationUtils = new OrientationUtils(activity, full);
            full.setStateAndUi(mCurrentState);
            if (full.mBackButton != null) { full.mBackButton.setVisibility(VISIBLE); full.mBackButton.setOnClickListener(full); }
            if (mVideoAllCallBack != null) mVideoAllCallBack.onEnterFullscreen(mOriginUrl, mTitle, full);
            return full;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The player needs a (Context, Boolean) constructor for full screen", e);
        }
    }

    /**
     * Does nothing and returns this player, unlike GSYVideoPlayer, which opens a small floating
     * copy of the player and returns that.
     */
    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) { return this; }

    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.mUrl = from.mUrl; to.mOriginUrl = from.mOriginUrl; to.mTitle = from.mTitle; to.mCache = from.mCache;
        to.mLooping = from.mLooping; to.mSpeed = from.mSpeed; to.mPlayTag = from.mPlayTag; to.mPlayPosition = from.mPlayPosition;
        to.mVideoAllCallBack = from.mVideoAllCallBack; to.mRotateViewAuto = from.mRotateViewAuto; to.mLockLand = from.mLockLand;
        to.mNeedLockFull = from.mNeedLockFull; to.mShowFullAnimation = from.mShowFullAnimation; to.mIsTouchWiget = from.mIsTouchWiget;
        to.mEnlargeImageRes = from.mEnlargeImageRes; to.mShrinkImageRes = from.mShrinkImageRes;
    }

    protected int getFullId() { return FULLSCREEN_ID; }

    /** Leaves full screen (on the player that opened it): back to portrait if the OrientationUtils turned the page, then removes the copy. */
    protected void clearFullscreenLayout() {
        mIfCurrentIsFullscreen = false;
        // The delay backToProtVideo returns is dropped and the copy comes off at once, whereas
        // GSYVideoPlayer waits that long before restoring the normal view.
        if (mOrientationUtils != null) { mOrientationUtils.backToProtVideo(); mOrientationUtils.releaseListener(); mOrientationUtils = null; }
        backToNormal();
    }

    protected void backToNormal() {
        Activity activity = CommonUtil.scanForActivity(getContext());
        if (activity == null) return;
        ViewGroup vp = activity.findViewById(Window.ID_ANDROID_CONTENT);
        View old = vp.findViewById(getFullId());
        if (old instanceof GSYVideoPlayer) resolveNormalVideoShow(old, vp, (GSYVideoPlayer) old);
    }

    /** The system back or the copy's back/shrink button: leaving runs on the player that opened the copy. */
    @Override public void onBackFullscreen() { (mFullFrom != null ? mFullFrom : this).clearFullscreenLayout(); }

    /**
     * Only removes the copy and reports the quit; GSYVideoPlayer also hands playback, its surface
     * and the copy's state back to this player.
     */
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        if (oldF != null && oldF.getParent() != null) vp.removeView(oldF);
        mIfCurrentIsFullscreen = false;
        if (mVideoAllCallBack != null) mVideoAllCallBack.onQuitFullscreen(mOriginUrl, mTitle, this);
    }

    @Override
    public void onClick(View v) {
        if (v == mFullscreenButton) {
            if (mIfCurrentIsFullscreen) onBackFullscreen(); else startWindowFullscreen(getContext(), false, false);
            return;
        }
        if (v == mBackButton && mIfCurrentIsFullscreen) { onBackFullscreen(); return; }
        super.onClick(v);
    }
}
