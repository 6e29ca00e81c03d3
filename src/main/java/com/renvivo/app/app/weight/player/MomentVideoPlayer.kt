/*
 * A video player view built on StandardGSYVideoPlayer that uses its own layout with start,
 * play-status, thumbnail, error and download views, and drives them from the player's state
 * callbacks. Every constructor calls init, which selects the Exo2 play manager and then binds the
 * views and sets the playback options. The isStartPlay flag links clickStartIcon and
 * changeUiToNormal, so the normal state starts playback on its own only until the first start.
 * updateStartImage switches the start and play-status icons between playing and every other state.
 * Video size changes and long presses are passed on to listeners given from outside.
 */
package com.renvivo.app.app.weight.player

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.renvivo.app.R
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.gone
import com.renvivo.base.ext.view.visible
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.utils.Debuger
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import moe.codeest.enviews.ENDownloadView
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager

class MomentVideoPlayer : StandardGSYVideoPlayer {
    lateinit var ivThumb: ImageView
    lateinit var ivPlayStatus: ImageView
    private lateinit var ivStart: ImageView
    /**
     * This file only ever sets this flag to true, inside clickStartIcon.
     */
    private var isStartPlay: Boolean = false
    private var onVideoSizeChangeListener: ((Int, Int) -> Unit)? = null
    private lateinit var rlError: ViewGroup
    private lateinit var ivDownload: ImageView

    constructor(context: Context, fullFlag: Boolean) : super(context, fullFlag) {
        init()
    }

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private fun init() {
        // The play manager is set on PlayerFactory, not on this view, and it is set again each
        // time an instance is built.
        PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)
        settingsVideo()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_moment_video_play
    }

    /**
     * The lateinit view fields are assigned here, so they are unset until init has run in the
     * constructor.
     */
    private fun settingsVideo() {
        ivStart = findViewById(R.id.ivStart)
        ivPlayStatus = findViewById(R.id.ivPlayStatus)
        ivThumb = findViewById(R.id.ivThumb)
        rlError = findViewById(R.id.rlError)
        ivDownload = findViewById(R.id.ivDownload)
        GSYVideoType.enableMediaCodec()
        Debuger.enable()
        setGSYStateUiListener {
            Log.i("setGSYStateUiListener", "settingsVideo: state = $it")
        }
        seekRatio = 5f;
        setIsTouchWiget(false)
        isReleaseWhenLossAudio = false
        // Playback does not start by itself after preparing; a tap on ivStart or ivPlayStatus
        // turns this on only after clickStartIcon has been called.
        isStartAfterPrepared = false
        // ivStart and ivPlayStatus share a single listener, so both act as the same play/pause
        // toggle.
        setOnClick(View.OnClickListener {
            clickStartIcon()
            isStartAfterPrepared = true
        }, ivStart, ivPlayStatus)
    }

    /**
     * Makes the download view visible and replaces its click listener each time it is called.
     */
    fun showDownloadView(listener: OnClickListener) {
        ivDownload.visible()
        ivDownload.setOnClickListener(listener)
    }

    private var longClickListener: OnLongClickListener? = null
    /**
     * A long press on the player is sent to the stored listener with this view as the source;
     * nothing happens if no listener was set.
     */
    override fun touchLongPress(e: MotionEvent?) {
        Log.d("MomentVideoPlayer", "touchLongPress() called with: e = $e")
        longClickListener?.onLongClick(this)
    }

    /**
     * super is not called, so the listener is only stored for touchLongPress and also set on
     * ivThumb, so a long press on the thumbnail reaches it too.
     */
    override fun setOnLongClickListener(longClickListener: OnLongClickListener?) {
        this.longClickListener = longClickListener
        ivThumb.setOnLongClickListener(longClickListener)
    }

    fun setOnVideoSizeChangeListener(onVideoSizeChangeListener: ((Int, Int) -> Unit)?) {
        this.onVideoSizeChangeListener = onVideoSizeChangeListener
    }

    override fun getCurrentTimeTextView(): TextView {
        return mCurrentTimeTextView
    }

    override fun getTotalTimeTextView(): TextView {
        return mTotalTimeTextView
    }

    /**
     * On the first entry to the normal state, isStartPlay is false, so clickStartIcon starts
     * playback and sets the flag; later entries only keep the bottom bar visible.
     */
    override fun changeUiToNormal() {
        super.changeUiToNormal()
        if (!isStartPlay) {
            clickStartIcon()
        }
        setViewShowState(mBottomContainer, View.VISIBLE)
    }

    override fun changeUiToPreparingShow() {
        Debuger.printfLog("changeUiToPreparingShow")
        //update ui
        setViewShowState(mTopContainer, View.VISIBLE)
        setViewShowState(mBottomContainer, View.VISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mLoadingProgressBar, View.VISIBLE)
        setViewShowState(mBottomProgressBar, View.INVISIBLE)
        setViewShowState(mLockScreen, View.GONE)
        if (mLoadingProgressBar is ENDownloadView) {
            if ((mLoadingProgressBar as ENDownloadView).currentState == 0) (mLoadingProgressBar as ENDownloadView).start()
        }
    }

    override fun changeUiToPauseShow() {
        Debuger.printfLog("changeUiToPauseShow")
        //update ui
        if (mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, View.VISIBLE)
            return
        }
        setViewShowState(mTopContainer, View.VISIBLE)
        setViewShowState(mBottomContainer, View.VISIBLE)
        setViewShowState(mStartButton, View.VISIBLE)
        setViewShowState(mLoadingProgressBar, View.INVISIBLE)
        // The cover stays visible when the pause comes at progress 0 and is hidden once any
        // progress has been made.
        setViewShowState(mThumbImageViewLayout, if (mProgressBar.progress > 0) View.INVISIBLE else View.VISIBLE)
        setViewShowState(mBottomProgressBar, View.INVISIBLE)
        setViewShowState(mLockScreen, if (mIfCurrentIsFullscreen && mNeedLockFull) View.VISIBLE else View.GONE)
        if (mLoadingProgressBar is ENDownloadView) {
            (mLoadingProgressBar as ENDownloadView).reset()
        }
        updateStartImage()
        updatePauseCover()

    }

    override fun changeUiToPlayingShow() {
        Debuger.printfLog("changeUiToPlayingShow")

        if (mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, View.VISIBLE)
            return
        }
        //update ui
        setViewShowState(mTopContainer, View.VISIBLE)
        setViewShowState(mBottomContainer, View.VISIBLE)
        setViewShowState(mStartButton, View.VISIBLE)
        setViewShowState(mLoadingProgressBar, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.INVISIBLE)
        setViewShowState(mLockScreen, if (mIfCurrentIsFullscreen && mNeedLockFull) View.VISIBLE else View.GONE)
        if (mLoadingProgressBar is ENDownloadView) {
            (mLoadingProgressBar as ENDownloadView).reset()
        }
        updateStartImage()
        Debuger.printfLog("changeUiToPlayingShow " + mProgressBar.progress)
        // A visible cover is hidden after a 150 ms delay when progress is still 0, and at once
        // otherwise.
        mThumbImageViewLayout?.let {
            if (it.visibility == View.VISIBLE) {
                if (mProgressBar.progress == 0) {
                    it.postDelayed({ setViewShowState(mThumbImageViewLayout, View.INVISIBLE) }, 150)
                } else
                    setViewShowState(it, View.INVISIBLE)
            }

        }

    }

    /**
     * The error overlay is shown on top of the base error UI and is hidden again by
     * updateStartImage once playback is in the playing state.
     */
    override fun changeUiToError() {
        super.changeUiToError()
        rlError.visible()
    }

    /**
     * super is not called; resuming only clears mPauseBeforePrepared.
     */
    override fun onVideoResume() {
        mPauseBeforePrepared = false
    }

    override fun clickStartIcon() {
        // The flag is set before the base call, so changeUiToNormal will not call clickStartIcon
        // again.
        isStartPlay = true
        super.clickStartIcon()
    }

    override fun getTopContainer(): ViewGroup {
        return mTopContainer
    }

    override fun getTextureViewContainer(): ViewGroup {
        return mTextureViewContainer
    }

    /**
     * In the playing state the error overlay and start icon are hidden and the pause drawable is
     * shown; in any other state, for example paused, ivStart is shown with the play drawable.
     */
    override fun updateStartImage() {
        super.updateStartImage()
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            rlError.gone()
            ivStart.gone()
            ivPlayStatus.setImageResource(R.drawable.icon_video_pause)
        } else {
            ivStart.visible()
            ivPlayStatus.setImageResource(R.drawable.icon_video_play)
        }
    }

    override fun onVideoSizeChanged() {
        super.onVideoSizeChanged()
        // The base handling runs first, then the listener, if set, gets the width and height that
        // gsyVideoManager currently reports.
        this.onVideoSizeChangeListener?.invoke(gsyVideoManager.currentVideoWidth, gsyVideoManager.currentVideoHeight)
    }

}
