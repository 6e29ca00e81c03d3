/*
 * A list-style GSY video player that inflates its own layout and, during construction, finds the
 * thumbnail view, turns on hardware decoding and debug logging, and fixes which controls are
 * shown. Every constructor calls init, which expects the layout from getLayoutId to be in place
 * already, so that findViewById can find ivThumb.
 */
package com.renvivo.app.app.weight.player

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.renvivo.app.R
import com.shuyu.gsyvideoplayer.utils.Debuger
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

class ListVideoPlayer : StandardGSYVideoPlayer {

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
        settingsVideo()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_list_video
    }

    /**
     * Assigned in settingsVideo during construction; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ivThumb: ImageView

    private fun settingsVideo() {
        ivThumb = findViewById(R.id.ivThumb)
        // A static GSYVideoType setting, so it reaches every player, not only this one.
        GSYVideoType.enableMediaCodec() //开启硬解码

        Debuger.enable()
        setViewShowState(mBottomContainer, View.VISIBLE)
        setViewShowState(mTopContainer, View.VISIBLE)
        setViewShowState(mLockScreen, View.GONE)
        setViewShowState(mLoadingProgressBar, View.GONE)
        // Overrides the VISIBLE set above, so the top container ends up hidden.
        setViewShowState(mTopContainer, View.GONE)
        // Copies this player's own current visibility onto the thumbnail layout.
        setViewShowState(mThumbImageViewLayout, visibility)
        setViewShowState(mBottomProgressBar, View.GONE)
        setViewShowState(mStartButton, View.VISIBLE)
        setViewShowState(mLoadingProgressBar, View.GONE)
        setViewShowState(mFullscreenButton, View.VISIBLE)
        setViewShowState(mBackButton, View.GONE)
        setViewShowState(mProgressBar, View.VISIBLE)
        setViewShowState(mCurrentTimeTextView, View.VISIBLE)
        setViewShowState(mTotalTimeTextView, View.VISIBLE)
    }
}
