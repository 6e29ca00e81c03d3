/*
 * Extends the GSY standard player into a short-video view with its own layout, a separate seek
 * bar, double-tap heart animations, hold-to-speed-up and a speed picker dialog. init wires the
 * views and a progress listener that drives mSeekBar, and the base player then calls the
 * overridden UI hooks, which keep the start button and bottom container hidden outside fullscreen.
 * onVideoSizeChanged picks the scale type and places the fullscreen button from the current video
 * size. Long press and the dialog change speed through setSpeedPlaying, and cloneParams resets the
 * target player to 1.0 through setSpeed.
 */
package com.renvivo.app.app.weight.player

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import com.renvivo.app.R
import com.renvivo.app.app.ext.getDrawable
import com.renvivo.app.databinding.VideoDialogSpeedPlayingBinding
import com.renvivo.base.ext.util.getScreenWidth
import com.renvivo.base.ext.util.setOnClick
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.hjq.toast.Toaster
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.model.VideoOptionModel
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.utils.Debuger
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer

import java.util.Random

import moe.codeest.enviews.ENPlayView
import tv.danmaku.ijk.media.player.IMediaPlayer

/**
 * 自定义短视频播放器
 */
class ShortVideoPlayer : StandardGSYVideoPlayer {

    /**
     * Built lazily by showSpeedPlayingDialog and cached. It returns to null on dismiss, so the
     * next open builds a fresh dialog.
     */
    private var mSpeedPlayingDialog: Dialog? = null

    /**
     * Speed label in the layout. Tapping it opens the speed dialog, and applySpeedFromDialog
     * rewrites its text.
     */
    var tvSpeedPlaying: TextView? = null

    /**
     * Fullscreen button. updateFullScreenButtonVisibility sets its visibility and top margin.
     */
    var tvFullScreen: TextView? = null

    /**
     * The same drawable instance is set on every heart ImageView that touchDoubleUp creates.
     */
    private var likeDrawable =
        getDrawable(R.drawable.icon_discover_like_select)

    /**
     * 双击点赞图标随机旋转角度
     */
    private var num = floatArrayOf(-30f, -20f, 0f, 20f, 30f)
    /**
     * Number of heart views still animating: it goes up when a heart is added and down when its
     * animation ends.
     */
    private var likeAnimCount = 0

    /**
     * Progress bar fed by the progress listener set up in init. It is shown only outside
     * fullscreen, for videos longer than 20 s.
     */
    var mSeekBar: SeekBar? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context) : this(context, null)

    constructor(context: Context, fullFlag: Boolean) : super(context, fullFlag)

    /**
     * The thumbnail is an ImageView that fills its parent, which is the type loadCoverImage checks
     * for before loading into it.
     */
    override fun init(context: Context) {
        Debuger.enable();
        this.mThumbImageView = ImageView(context);
        this.mThumbImageView.setLayoutParams(
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
        );
        super.init(context)
        // The play manager and the option list below are global settings on the shared
        // GSYVideoManager instance, so each player's init sets them again for the whole process.
        PlayerFactory.setPlayManager(IjkPlayerManager::class.java);

        // 4: ijk 播放器参数类别
        GSYVideoManager
            .instance()
            .optionModelList = listOf(
            VideoOptionModel(4, "enable-accurate-seek", 1),
            VideoOptionModel(4, "enable-accurate-timeout", 1000)
        );

        tvFullScreen = findViewById(R.id.tvFullScreen)
        tvSpeedPlaying = findViewById(R.id.tvSpeedPlaying)
        mSeekBar = findViewById(R.id.seekbar)

        // The player itself is the change listener, so dragging this bar seeks through the base
        // player's SeekBar callbacks.
        mSeekBar?.setOnSeekBarChangeListener(this@ShortVideoPlayer)
        mSeekBar?.setOnTouchListener(getSeekBarTouchListener())
        // Keeps mSeekBar in step with playback. The buffered (secondary) value is written only
        // when positive, so a zero report does not clear the buffered mark.
        setGSYVideoProgressListener { progress, secProgress, currentPosition, duration ->
            mSeekBar?.progress = progress
            if (secProgress > 0) {
                mSeekBar?.secondaryProgress = secProgress;
            }
        }

        tvSpeedPlaying?.setOnClickListener {
            // The controls are cleared before the dialog opens, so they do not show under it.
            changeUiToClear()
            showSpeedPlayingDialog()
        }

    }

    /**
     * 设置封面图到缩略图View中
     */
    fun loadCoverImage(url: String?) {
        // Glide loads only when the thumbnail really is an ImageView. Otherwise the call does
        // nothing.
        val thumb = mThumbImageView
        val imageView = if (thumb is ImageView) thumb else null
        if (imageView != null) {
            Glide.with(context).load(url).into(imageView)
        }
    }

    override fun showProgressDialog(
        deltaX: Float,
        seekTime: String?,
        seekTimePosition: Int,
        totalTime: String?,
        totalTimeDuration: Int
    ) {
        super.showProgressDialog(deltaX, seekTime, seekTimePosition, totalTime, totalTimeDuration)
        // While a seek gesture shows the progress dialog, the start button is hidden so it does
        // not cover the preview.
        setViewShowState(mStartButton, INVISIBLE)
    }

    override fun showVolumeDialog(deltaY: Float, volumePercent: Int) {
        super.showVolumeDialog(deltaY, volumePercent)
        // Volume and brightness gestures clear the other controls while their dialog is shown.
        changeUiToClear();
    }

    override fun showBrightnessDialog(percent: Float) {
        super.showBrightnessDialog(percent)
        changeUiToClear();
    }

    override fun onInfo(what: Int, extra: Int) {
        super.onInfo(what, extra);

        // mVideoRotation becomes true only for 90 or 270 degree rotation and false for any other
        // rotation value.
        if (what == IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED) {
            // 旋转90度和270度时，视频的宽高是反过来的
            mVideoRotation = extra == 90 || extra == 270
        }
    }

    /**
     * The show type and the button layout are set before super runs. The show type is a static
     * GSYVideoType setting, so it affects every player in the process.
     */
    override fun onVideoSizeChanged() {
        // 设置缩放比例
        setVideoScreenScaleRatio()

        // 设置全屏按钮可见性
        updateFullScreenButtonVisibility();

        // Example: a 15 s video has a duration of 15000, which is not above 20000, so the bar is
        // GONE. A 30 s video shows it unless the player is fullscreen.
        mSeekBar?.setVisibility(if (!mIfCurrentIsFullscreen && duration > 20 * 1000L) VISIBLE else GONE);

        super.onVideoSizeChanged()
    }

    override fun changeUiToNormal() {
        super.changeUiToNormal()
        if (!mIfCurrentIsFullscreen) {
            setViewShowState(mStartButton, INVISIBLE)
        }
    }

    override fun changeUiToPauseShow() {
        super.changeUiToPauseShow();
        if (!mIfCurrentIsFullscreen) {
            setViewShowState(mBottomContainer, INVISIBLE);
        }
    }

    override fun changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        if (!mIfCurrentIsFullscreen) {
            setViewShowState(mStartButton, INVISIBLE);
        }
    }

    override fun changeUiToCompleteClear() {
        super.changeUiToCompleteClear()
        if (!mIfCurrentIsFullscreen) {
            setViewShowState(mStartButton, INVISIBLE);
        }
    }

    /**
     * Outside fullscreen the base hide-all is skipped, so the controls left visible stay on
     * screen.
     */
    override fun hideAllWidget() {
        if (mIfCurrentIsFullscreen) {
            super.hideAllWidget();
        }
    }

    override fun cloneParams(from: GSYBaseVideoPlayer, to: GSYBaseVideoPlayer?) {
        super.cloneParams(from, to);

        // Any player that receives cloned state, for example when switching to or from fullscreen,
        // starts at 1.0x whatever the source speed was.
        to?.setSpeed(1.0f, true);
    }

    /**
     * An ENPlayView morphs between its play and pause shapes over 500 ms. An ImageView shows no
     * icon while playing outside fullscreen, a pause icon while playing in fullscreen, an error
     * image on error and a play icon otherwise.
     */
    override fun updateStartImage() {
        if (mStartButton is ENPlayView) {
            val enPlayView = mStartButton as ENPlayView
            enPlayView.setDuration(500)
            when (mCurrentState) {
                CURRENT_STATE_PLAYING -> enPlayView.play()
                CURRENT_STATE_ERROR -> enPlayView.pause()
                else -> enPlayView.pause()
            }
        } else if (mStartButton is ImageView) {
            val imageView = mStartButton as ImageView
            when (mCurrentState) {
                CURRENT_STATE_PLAYING -> imageView.setImageDrawable(
                    if (isIfCurrentIsFullscreen) getDrawable(
                        R.drawable.icon_video_circle_pause
                    ) else null
                )
                CURRENT_STATE_ERROR -> imageView.setImageResource(R.drawable.bg_error_video)
                else -> imageView.setImageResource(R.drawable.icon_video_circle_play)
            }
        }
    }

    /**
     * 非全屏时，点击画面区域切换播放/暂停，未播放时开始播放
     */
    override fun onClickUiToggle(e: MotionEvent?) {
        // Fullscreen keeps the base show/hide behaviour. Outside fullscreen, a tap acts as
        // play/pause.
        if (mIfCurrentIsFullscreen) {
            super.onClickUiToggle(e)
        } else {
            if (currentState == CURRENT_STATE_PLAYING) {
                onVideoPause()
            } else if (currentState == CURRENT_STATE_PAUSE) {
                onVideoResume()
            } else {
                startPlayLogic()
            }
        }
    }

    /**
     * Only handled outside fullscreen. A double tap in fullscreen does nothing here.
     */
    override fun touchDoubleUp(e: MotionEvent) {
        if (!isIfCurrentIsFullscreen) {
            val clickIv = ImageView(mContext)
            // Example: a tap at (500, 800) gives margins 350 and 500, so the 300 px heart is
            // centred on x and its bottom edge sits on the tap point.
            val layoutParams = FrameLayout.LayoutParams(300, 300)
            //计算粘贴位置
            layoutParams.leftMargin = (e.x - 150).toInt()
            layoutParams.topMargin = (e.y - 300).toInt()
            clickIv.setImageDrawable(likeDrawable)
            clickIv.layoutParams = layoutParams
            addView(clickIv)
            likeAnimCount++

            val animatorSet = AnimatorSet()
            animatorSet.play(
                scale(
                    clickIv, "scaleX", 2f,
                    0.9f, 100, 0
                )
            )
                .with(scale(clickIv, "scaleY", 2f, 0.9f, 100, 0))
                .with(rotation(clickIv, 0, 0, num[Random().nextInt(num.size)]))//随机取一个样式
                .with(alpha(clickIv, 0f, 1f, 100, 0))
                .with(scale(clickIv, "scaleX", 0.9f, 1f, 50, 150))
                .with(scale(clickIv, "scaleY", 0.9f, 1f, 50, 150))
                .with(translationY(clickIv, 0f, -600f, 800, 400))
                .with(alpha(clickIv, 1f, 0f, 300, 400))
                .with(scale(clickIv, "scaleX", 1f, 3f, 700, 400))
                .with(scale(clickIv, "scaleY", 1f, 3f, 700, 400))
            animatorSet.start()
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    removeViewInLayout(clickIv)
                    likeAnimCount--
                }
            })
            // The external callback runs once for each double tap handled outside fullscreen,
            // right after the animation starts.
            onDoubleTapListener?.invoke()
        }
    }

    /**
     * The speed that was active before a long press, restored when the finger lifts.
     */
    private var originalSpeed = 1f
    /**
     * Guards against stacking. A second long press while already sped up does not overwrite
     * originalSpeed.
     */
    private var isSpeedUp = false
    override fun touchLongPress(e: MotionEvent?) {
        super.touchLongPress(e);

        // Only a playing video speeds up. Example: at 1.25x a long press sets 2x, and lifting the
        // finger goes back to 1.25x.
        if (!isSpeedUp && currentState == CURRENT_STATE_PLAYING) {
            originalSpeed = mSpeed
            setSpeedPlaying(2f, true);
            isSpeedUp = true;
            Toaster.showShort("当前播放倍数 2x，松开手指取消");
        }
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Release or cancel restores originalSpeed, the speed that was active before the press.
        if (event != null && (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) && isSpeedUp) {
            setSpeedPlaying(originalSpeed, true);
            isSpeedUp = false;
        }
        // Always hands the event to the base touch handling after any speed restore.
        return super.onTouch(v, event);
    }

    /**
     * Calls that would hide the thumbnail layout, show the bottom bar outside fullscreen or show
     * the bottom progress bar are dropped here. For that reason the surface callbacks below hide
     * the thumbnail by setting its visibility directly.
     */
    override fun setViewShowState(view: View?, visibility: Int) {
        if ((view == mThumbImageViewLayout && visibility != VISIBLE) ||
            (!mIfCurrentIsFullscreen && view == mBottomContainer && visibility == VISIBLE) ||
            (view == mBottomProgressBar && visibility == VISIBLE)
        ) {
            return
        }
        super.setViewShowState(view, visibility)
    }

    override fun onSurfaceUpdated(surface: Surface) {
        super.onSurfaceUpdated(surface)
        // The thumbnail is hidden only once frames have reached the surface, which keeps the cover
        // on screen until then.
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.visibility == VISIBLE) {
            mThumbImageViewLayout.visibility = INVISIBLE
        }
    }

    override fun onSurfaceAvailable(surface: Surface) {
        super.onSurfaceAvailable(surface)
        // For render types other than TEXTURE, the thumbnail is already hidden when the surface
        // becomes available.
        if (GSYVideoType.getRenderType() != GSYVideoType.TEXTURE && mThumbImageViewLayout != null && mThumbImageViewLayout.visibility == VISIBLE) {
            mThumbImageViewLayout.visibility = INVISIBLE
        }
    }

    /**
     * 设置视频画面缩放比例
     */
    private fun setVideoScreenScaleRatio() {
        // 屏幕高-状态栏高/屏幕宽：视频高度铺满屏幕的最大值
        val usefulHeightRatio =
            (ScreenUtils.getScreenHeight().toFloat() - BarUtils.getStatusBarHeight()) / ScreenUtils.getScreenWidth()
        // 屏幕高-状态栏高-100dp/屏幕宽：限制的最大高宽比
        val maxLimitHeightRatio =
            (ScreenUtils.getScreenHeight().toFloat() - BarUtils.getStatusBarHeight() - SizeUtils.dp2px(
                100f
            )) / ScreenUtils.getScreenWidth()

        // These sizes come from the shared manager, so they describe the video that is currently
        // loaded.
        val videoWidth = gsyVideoManager.currentVideoWidth.toFloat()
        val videoHeight = gsyVideoManager.currentVideoHeight.toFloat()

        // 视频竖屏
        if (videoHeight > videoWidth) {
            // 视频高度是铺满屏幕高度的情况时
            if (videoHeight / videoWidth > maxLimitHeightRatio && maxLimitHeightRatio < usefulHeightRatio) {
                // 铺满屏幕，忽略缩放
                GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL)
                return
            }
        }
        // 其他情况，缩放fit
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // The dialog must not outlive the view it is anchored to.
        dismissSpeedPlayingDialog()
    }

    /**
     * Set from onInfo when the decoder reports a 90 or 270 degree rotation.
     */
    private var mVideoRotation = false
    /**
     * 更新全屏按钮可见性
     */
    private fun updateFullScreenButtonVisibility() {
        // For 90 or 270 degree mRotate, width and height are swapped so the layout uses the size
        // as displayed.
        val videoWidth =
            if (mRotate == 90 || mRotate == 270) {
                gsyVideoManager.currentVideoHeight
            } else {
                gsyVideoManager.currentVideoWidth
            }
        val videoHeight =
            if (mRotate == 90 || mRotate == 270) {
                gsyVideoManager.currentVideoWidth
            } else {
                gsyVideoManager.currentVideoHeight
            }
        // Non-positive sizes mean no video size yet, so the margin is left as it was.
        if (!isVerticalVideo && videoWidth > 0 && videoHeight > 0) {
            // 视频区域显示的高度
            val videoDisplayHeight = videoHeight * (getScreenWidth() / videoWidth.toFloat())
            Log.w(
                "CustomizeShortVideoGSYVideoPlayer",
                "videoWidth = " + videoWidth + ", videoHeight = " + videoHeight + " videoDisplayHeight = " + videoDisplayHeight
            )
            val offsetHeight = videoDisplayHeight / 2

            tvFullScreen?.let {
                val lp = it.layoutParams as ViewGroup.MarginLayoutParams
                lp.topMargin = offsetHeight.toInt()
                it.layoutParams = lp
            }
        }
        // 竖屏视频不显示全屏图标
        tvFullScreen?.setVisibility(if (isVerticalVideo) View.GONE else View.VISIBLE)
    }

    /**
     * Set by the host screen to react to a double tap, for example to record a like.
     */
    var onDoubleTapListener: (() -> Unit)? = null

    /**
     * All four helpers build a linear float ObjectAnimator with the given duration (time) and
     * start delay in milliseconds. They are meant to be combined in an AnimatorSet.
     */
    fun scale(
        target: View?, property: String?, from: Float, to: Float, time: Long,
        delayTime: Long
    ): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(target, property, from, to)

        animator.interpolator = LinearInterpolator()
        animator.startDelay = delayTime
        animator.duration = time

        return animator
    }

    fun translationX(
        target: View?,
        from: Float,
        to: Float,
        time: Long,
        delayTime: Long
    ): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(target, "translationX", from, to)

        animator.interpolator = LinearInterpolator()
        animator.startDelay = delayTime
        animator.duration = time

        return animator
    }

    fun translationY(
        target: View?,
        from: Float,
        to: Float,
        time: Long,
        delayTime: Long
    ): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(target, "translationY", from, to)

        animator.interpolator = LinearInterpolator()
        animator.startDelay = delayTime
        animator.duration = time

        return animator
    }

    fun alpha(
        target: View?,
        from: Float,
        to: Float,
        time: Long,
        delayTime: Long
    ): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(target, "alpha", from, to)

        animator.interpolator = LinearInterpolator()
        animator.startDelay = delayTime
        animator.duration = time

        return animator
    }

    /**
     * The identity interpolator is linear. With a single value, the animator starts from the
     * view's current rotation.
     */
    fun rotation(
        target: View?,
        time: Long,
        delayTime: Long,
        vararg floats: Float
    ): ObjectAnimator {
        val objectAnimator = ObjectAnimator.ofFloat(target, "rotation", *floats)

        objectAnimator.duration = time
        objectAnimator.startDelay = delayTime
        objectAnimator.interpolator = TimeInterpolator { it }

        return objectAnimator
    }

    /**
     * The layout must provide tvFullScreen, tvSpeedPlaying and seekbar, which init looks up by id.
     */
    override fun getLayoutId(): Int {
        return R.layout.video_layout_short_video
    }

    override fun getProgressDialogLayoutId(): Int {
        return R.layout.video_progress_dialog
    }

    override fun getEnlargeImageRes(): Int {
        return R.drawable.icon_baby_online_full_screen
    }

    override fun getShrinkImageRes(): Int {
        return R.drawable.icon_baby_online_exit_full_screen
    }

    override fun getBrightnessLayoutId(): Int {
        return R.layout.video_brightness
    }

    override fun getVolumeLayoutId(): Int {
        return R.layout.video_volume_dialog
    }

    /**
     * 获取SeekBar的事件拦截器
     */
    private fun getSeekBarTouchListener(): View.OnTouchListener {
        // Intercepts touches before the SeekBar handles them. While fullscreen is locked, a touch
        // toggles the controls and is consumed, so no drag happens.
        return View.OnTouchListener { v, event ->

            // 全屏锁屏时不允许拖动进度
            if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
                onClickUiToggle(event)
                startDismissControlViewTimer()
                return@OnTouchListener true
            }
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    cancelDismissControlViewTimer()
                    cancelProgressTimer()

                    // Every ancestor up to the root is asked not to intercept, so a scrolling
                    // parent such as a pager does not take over a horizontal drag.
                    var vpdown = parent
                    while (vpdown != null) {
                        vpdown.requestDisallowInterceptTouchEvent(true)
                        vpdown = vpdown.parent
                    }
                }
                MotionEvent.ACTION_UP -> {
                    startDismissControlViewTimer()
                    Debuger.printfLog("------------------------------ progress ACTION_UP")
                    // Progress updates resume only on release, so the bar does not jump back under
                    // the finger while dragging.
                    startProgressTimer()

                    var vpdown = parent
                    while (vpdown != null) {
                        vpdown.requestDisallowInterceptTouchEvent(false)
                        vpdown = vpdown.parent
                    }
                    // Resets the stored brightness so the next brightness gesture reads it again.
                    mBrightnessData = -1f
                }
                MotionEvent.ACTION_MOVE -> {
                    // 拖动时：1. 禁止父布局拦截事件
                    // 2. cancelProgressTimer() 停止播放进度更新
                    cancelProgressTimer()
                    var vpdown = parent
                    while (vpdown != null) {
                        vpdown.requestDisallowInterceptTouchEvent(true)
                        vpdown = vpdown.parent
                    }
                }
            }

            // 不消费事件，交由SeekBar自身处理
            false
        }
    }

    /**
     * 展示视频倍数调节对话框
     */
    private fun showSpeedPlayingDialog() {
        // The dialog is built only once and then reused until dismissed.
        if (mSpeedPlayingDialog == null) {
            val viewBinding = VideoDialogSpeedPlayingBinding.inflate(
                LayoutInflater.from(
                    activityContext
                )
            )

            mSpeedPlayingDialog = Dialog(
                activityContext, R.style.video_style_dialog_speed_playing
            )
            val dialog = mSpeedPlayingDialog as Dialog
            val contentView = viewBinding.root

            // 配置布局
            contentView?.let {
                dialog.setContentView(it)
            }
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            // The field is cleared only if it still refers to this dialog, so a dismiss arriving
            // late does not erase a newer one.
            dialog.setOnDismissListener {
                if (mSpeedPlayingDialog === dialog) {
                    mSpeedPlayingDialog = null
                }
            }
            dialog.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            dialog.window?.setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val lp = dialog.window?.attributes
            lp?.gravity = Gravity.END or Gravity.TOP
            // The dialog window takes the player's size and on-screen position, so the panel lies
            // over the player.
            lp?.width = width
            lp?.height = height
            val location = IntArray(2)
            getLocationOnScreen(location)
            lp?.x = location[0]
            lp?.y = location[1]
            dialog.window?.attributes = lp

            // Exact float match: a speed outside these six values, such as 3f, leaves no option
            // selected.
            when (this.mSpeed) {
                2f -> {
                    viewBinding.tvSpeed2.isSelected = true
                }
                1.5f -> {
                    viewBinding.tvSpeed15.isSelected = true
                }
                1.25f -> {
                    viewBinding.tvSpeed125.isSelected = true
                }
                1f -> {
                    viewBinding.tvSpeed1.isSelected = true
                }
                0.75f -> {
                    viewBinding.tvSpeed075.isSelected = true
                }
                0.5f -> {
                    viewBinding.tvSpeed05.isSelected = true
                }
            }


            viewBinding.tvSpeed2.setOnClickListener {
                applySpeedFromDialog(this, 2.0f)
            }
            viewBinding.tvSpeed15.setOnClickListener {
                applySpeedFromDialog(this, 1.5f)
            }
            viewBinding.tvSpeed125.setOnClickListener {
                applySpeedFromDialog(this, 1.25f)
            }
            viewBinding.tvSpeed1.setOnClickListener {
                applySpeedFromDialog(this, 1.0f)
            }
            viewBinding.tvSpeed075.setOnClickListener {
                applySpeedFromDialog(this, 0.75f)
            }
            viewBinding.tvSpeed05.setOnClickListener {
                applySpeedFromDialog(this, 0.5f)
            }

            // dismiss
            setOnClick(viewBinding.root, viewBinding.content) {
                dismissSpeedPlayingDialog()
            }
        }
        // show() is skipped while the dialog is already visible.
        mSpeedPlayingDialog?.let {
            if (!it.isShowing) {
                it.show()
            }
        }
    }

    /**
     * A paused or idle video is started first, so the new speed is heard at once. The label shows
     * Kotlin's float text, for example 1.5 gives "1.5x" and 2.0 gives "2.0x".
     */
    private fun applySpeedFromDialog(player: ShortVideoPlayer, speed: Float) {
        if (!player.isPlaying()) {
            player.clickStartIcon();
        }
        player.setSpeedPlaying(speed, true);
        player.tvSpeedPlaying?.text = "${speed}x"
        Toaster.showShort("已切换至 ${speed} 倍数播放")
        player.dismissSpeedPlayingDialog();
    }

    /**
     * 取消展示视频倍数调节对话框
     */
    private fun dismissSpeedPlayingDialog() {
        // The field is cleared here as well, so the next open builds a fresh dialog that
        // preselects the current speed.
        mSpeedPlayingDialog?.dismiss()
        mSpeedPlayingDialog = null
    }
}
