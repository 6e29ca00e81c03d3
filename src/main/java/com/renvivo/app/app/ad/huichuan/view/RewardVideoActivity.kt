/*
 * Shows a rewarded ad full-screen and decides when the user has earned the reward. It plays a
 * video, or shows a static image if video playback fails. The ad object is handed over through the
 * companion's static field by start(); onCreate links that ad to this activity, and renderView
 * fills the views and routes every click. Two countdowns drive the reward: a main-thread Handler
 * loop that reads the media player's position for video, and a per-second coroutine loop for the
 * image fallback. The flags isVideo, isCountdownOver, isClicked and isReward are shared by both
 * countdowns, the click handler, the shake callback and the close logic, and each reward path
 * checks them before calling onAdRewarded.
 */
package com.renvivo.app.app.ad.huichuan.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvivo.app.R
import com.renvivo.app.app.ad.huichuan.ad.BaseAd
import com.renvivo.app.app.ad.huichuan.ad.RewardVideoAd
import com.renvivo.app.app.ad.huichuan.model.Ad
import com.renvivo.app.app.ad.huichuan.model.ClickElement
import com.renvivo.app.app.ad.huichuan.model.VideoInfo
import com.renvivo.app.app.ad.huichuan.utils.FlowUtils
import com.renvivo.app.app.ad.huichuan.utils.ImageLoader
import com.renvivo.app.app.ad.huichuan.utils.ShakeDetector
import com.renvivo.app.app.ad.huichuan.utils.ViewUtils
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.databinding.HcAdRewardVideoBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlinx.coroutines.Job

/**
 * 激励视频广告页面
 * 播放视频广告或展示图片广告
 */
class RewardVideoActivity : AppCompatActivity(), ShakeDetector.ShakeListener {
    /** 是否视频广告，true为视频广告，false为图片广告 */
    private var isVideo: Boolean = true

    /** 是否正在暂停图片广告计时，true为暂停，false为继续 */
    private var isImageCountdownPause: Boolean = false

    /** 广告剩余时间（秒） */
    private var remainingTime: Int = 0

    /** 广告倒计时是否已经结束 */
    private var isCountdownOver: Boolean = false

    /** 广告是否已经点击过 */
    private var isClicked: Boolean = false

    /** 广告是否已经奖励过了 */
    private var isReward: Boolean = false

    /** 是否已经提交过反馈 */
    private var feedbackHasBeenGiven: Boolean = false

    // 视图绑定
    private val binding: HcAdRewardVideoBinding by lazy { HcAdRewardVideoBinding.inflate(layoutInflater) }

    // 主线程Handler用于视频的剩余时间倒计时
    private val handler = Handler(Looper.getMainLooper())

    // 图片广告计时协程
    private var imageRemainingTimeJob: Job? = null

    /**
     * Activity的onCreate生命周期方法，初始化界面和配置
     *
     * @param savedInstanceState 保存的实例状态
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view is set before initWindow, so the decor view and clContainer exist when
        // their system UI flags are applied.
        setContentView(binding.root)
        initWindow()
        initView()
        // These calls run after initView has rendered. If the static ad is null they are skipped,
        // because initView has already called finish().
        rewardVideoAd?.setContext(this)
        rewardVideoAd?.setRootView(binding.clContainer)
        rewardVideoAd?.setOnShakeListener(this)
    }

    /**
     * 初始化窗口属性，设置透明状态栏并隐藏导航栏
     */
    private fun initWindow() {
        // Each assignment to systemUiVisibility replaces the whole flag set. The decor view
        // therefore ends with the immersive and hide-navigation flags, and the layout-extension
        // flags are set on clContainer.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                )
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT // 设置状态栏颜色为透明

        // 隐藏导航栏并保持沉浸式
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                )
        // 让内容延伸到状态栏和导航栏下方
        binding.clContainer.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                )
    }

    /**
     * 初始化界面视图，根据广告响应设置显示内容，加载广告数据或显示错误
     */
    private fun initView() {
        // If adResponse is null, only showAdFailedByParams runs. The page stays open with nothing
        // rendered. If the static ad is null, the page closes.
        rewardVideoAd?.apply {
            adResponse?.let {
                // renderView receives the ad itself (the apply receiver) and the non-null
                // response.
                renderView(this, it)
            } ?: rewardVideoAd?.showAdFailedByParams()
        } ?: finish()
    }

    /**
     * 渲染视图，根据广告类型和按钮显示配置设置文字，加载广告图片，初始化视频和点击事件
     *
     * @param rewardVideoAd 激励视频广告对象
     * @param adResponse 广告数据
     */
    @SuppressLint("SetTextI18n")
    private fun renderView(rewardVideoAd: RewardVideoAd, adResponse: Ad) {
        val adContent = adResponse.adContent
        val ivPicUrl = adContent.firstImg
        val logoUrl = adContent.logo
        val dsp = adContent.name
        val desc = adContent.downloadAppName
        val title = adContent.title
        // The button label depends only on isDownload; the click handling below is the same for
        // both labels.
        val btnText = if (adResponse.isDownload) "立即下载" else "查看详情"

        ALog.eToFile(TAG, "initView adContent: $adContent")

        // 加载广告首图
        ImageLoader.loadImage(url = ivPicUrl, targetView = binding.ivPic)
        // 加载DSP logo，加载失败时使用广告首图
        ImageLoader.loadImage(logoUrl, { drawable ->
            if (drawable != null) {
                // If the logo fails to load, the callback gets a null drawable and the logo view
                // falls back to the ad's first image.
                binding.llBottom.ivLogo.setImageDrawable(drawable)
            } else {
                ImageLoader.loadImage(ivPicUrl, binding.llBottom.ivLogo)
            }
        })
        // DSP名称
        binding.llBottom.tvDsp.text = dsp
        // 底部文字
        binding.llBottom.tvDesc.text = title
        // 应用名称
        binding.tvName.text = desc
        // 标题，与底部文字共用该字段
        binding.tvTitle.text = title
        binding.tvBtn.text = btnText
        // The button colour comes from ViewUtils.btnColor, not from the ad data.
        binding.tvBtn.shapeDrawableBuilder.setSolidColor(ViewUtils.btnColor).intoBackground()
        // This placeholder is replaced by the value initTextureView returns. Because the error
        // callback captures the var, it mutates the returned VideoInfo if it fires after this
        // assignment.
        var videoInfo = VideoInfo("", null, false)
        videoInfo = rewardVideoAd.initTextureView(
            textureView = binding.textureView,
            ad = adResponse,
            isFirstSound = true,
            videoStateCallback = {
                // 视频开始播放，开始奖励倒计时
                binding.ivPlay.visibility = View.GONE
                startVideoRemainingTime()
            },
            playCompleteBlock = {
                videoPlayComplete()
            },
            playErrorBlock = {
                if (!isVideo) return@initTextureView
                isVideo = false
                // 视频播放失败，改为展示图片，显示5s的剩余时间

                remainingTime = 5
                // 去掉音量按钮，隐藏视频所在的TextureView控件
                binding.ivSound.visibility = View.GONE
                binding.textureView.visibility = View.GONE
                binding.tvRemainingTime.text = "${remainingTime}秒后点击广告即可获得奖励"
                stopVideoRemainingTime()
                // 使用素材图片尺寸重新设置图片比例和约束
                adContent.let {
                    // For example, imageWidth 720 and imageHeight 1280 give "720:1280", and
                    // isVerticalVideo is true. setTextureViewConstraint(true) then clears the
                    // image's bottom constraint.
                    videoInfo.aspectRatioStr =
                        "${adContent.imageWidth}:${adContent.imageHeight}"
                    videoInfo.isVerticalVideo =
                        adContent.imageHeight > adContent.imageWidth
                    setTextureViewRatio(videoInfo.aspectRatioStr)
                    setTextureViewConstraint(videoInfo.isVerticalVideo)
                }
                startImageRemainingTime()
            })
        // The initial ratio and constraint come from the video info. A null ratio leaves the
        // image's layout params unchanged.
        setTextureViewRatio(videoInfo.aspectRatioStr)
        setTextureViewConstraint(videoInfo.isVerticalVideo)

        // 开始摇一摇动画
        rewardVideoAd.startShakeAnimation(binding.llBottom.ivShake)
        // The shake animation always starts, but the hint text changes only when the ad reports
        // shake as enabled.
        if (rewardVideoAd.shakeEnable) {
            binding.llBottom.tvBtnText.text = "摇动/点击下载或打开第三方应用"
        }
        // 设置广告点击监听
        rewardVideoAd.setClickAreaListener(
            arrayOf(
                binding.clContainer,
                binding.textureView,
                binding.ivPlay,
                binding.ivSound,
                binding.tvFeedback,
                binding.ivClose
            )
        ) {
            when (it.id) {
                // A tap on the container or the video opens the landing page. clickGetReward then
                // counts the click only in image mode, because it returns at once for video.
                binding.clContainer.id, binding.textureView.id -> {
                    // 跳转落地页并处理点击奖励
                    (rewardVideoAd as BaseAd).jumpToLandingPage(
                        adImage = false, clickElement = ClickElement.OTHER
                    )
                    clickGetReward()
                }
                // 播放
                binding.ivPlay.id -> {
                    // Restarts playback after completion or a pause; the play icon is hidden
                    // straight away.
                    rewardVideoAd.startVideo()
                    binding.ivPlay.visibility = View.GONE
                }
                // 静音
                binding.ivSound.id -> {
                    // Mute is toggled first, and isMute is read again afterwards, so the icon
                    // always shows the new state.
                    rewardVideoAd.setVideoMute(!rewardVideoAd.isMute)
                    binding.ivSound.setImageResource(
                        if (rewardVideoAd.isMute) R.drawable.sound_off else R.drawable.sound_on
                    )
                }
                // 反馈
                binding.tvFeedback.id -> {
                    // Each early return tracks the click itself, because the shared tracking call
                    // at the end of this lambda is skipped.
                    if (feedbackHasBeenGiven) {
                        showToast("已经提交过反馈，请勿重复提交")
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                        return@setClickAreaListener
                    }
                    // 反馈期间暂停倒计时、视频和摇一摇
                    isImageCountdownPause = true

                    // Only the image countdown checks the pause flag. The video countdown keeps
                    // polling, but it is computed from currentPosition, so it stalls while the
                    // video is paused.
                    rewardVideoAd.pauseVideo()
                    rewardVideoAd.stopShake()
                    FeedbackDialog(this, rewardVideoAd.sid, rewardVideoAd.slotId) {
                        isImageCountdownPause = false
                        // The dialog callback gets a string; only a non-empty value blocks later
                        // feedback. Video and shake resume whether or not feedback was sent.
                        if (it.isNotEmpty()) {
                            feedbackHasBeenGiven = true
                        }
                        rewardVideoAd.startVideo()
                        rewardVideoAd.startShake()
                    }.show()
                }
                // 关闭
                binding.ivClose.id -> {
                    rewardVideoAd.pauseVideo()

                    // 视频倒计时已结束但还未显示播放完成界面时，先显示播放完成界面
                    if (isVideo && isCountdownOver && binding.playCompleteGroup.visibility != View.VISIBLE) {
                        videoPlayComplete()
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                        return@setClickAreaListener
                    }
                    // 视频倒计时结束，或图片倒计时结束且已点击过，直接关闭页面
                    if ((isVideo && isCountdownOver) || (!isVideo && isCountdownOver && isClicked)) {
                        finish()
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                        return@setClickAreaListener
                    }

                    // 其他情况暂停倒计时并弹出提示框，提示获得奖励还需满足的条件
                    isImageCountdownPause = true
                    // Example in image mode: not clicked with 3 seconds left gives
                    // "3秒后点击广告即可获得奖励"; clicked with 2 seconds left gives "2秒后即可获得奖励". Video mode
                    // always shows the seconds still to watch.
                    val remark = if (isVideo) "观看满${remainingTime}秒即可获得奖励"
                    else if (!isClicked && remainingTime > 0) "${remainingTime}秒后点击广告即可获得奖励"
                    else if (!isClicked) "点击广告即可获得奖励"
                    else "${remainingTime}秒后即可获得奖励"
                    RewardVideoLeaveDialog(this, remark) {
                        isImageCountdownPause = false
                        // true means the user chose to leave. On false, the image countdown
                        // resumes through the cleared flag, and playback restarts only for video.
                        if (it) {
                            finish()
                        } else {
                            // 继续播放视频
                            if (isVideo) {
                                rewardVideoAd.startVideo()
                            }
                        }
                    }.show()
                }
            }

            // Reached by every branch except the early returns above, which track the click
            // themselves.
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * The ratio is applied to ivPic, not to the TextureView. Writing layoutParams back is needed
     * for ConstraintLayout to apply the new dimensionRatio.
     */
    private fun setTextureViewRatio(radio: String?) {
        radio?.let {
            val layoutParams = binding.ivPic.layoutParams as ConstraintLayout.LayoutParams
            // 设置宽高比，height根据width自动适应
            layoutParams.dimensionRatio = it
            binding.ivPic.layoutParams = layoutParams
        }
    }

    /**
     * true clears the bottom-to-parent constraint and false pins the bottom to the parent.
     * Reassigning layoutParams makes the change take effect.
     */
    private fun setTextureViewConstraint(top: Boolean) {
        val layoutParams = binding.ivPic.layoutParams as ConstraintLayout.LayoutParams
        if (top) {
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        } else {
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }
        binding.ivPic.layoutParams = layoutParams
    }

    /**
     * 广告播放完成回调，隐藏播放控件，显示完成控件
     */
    private fun videoPlayComplete() {
        // The Handler loop is stopped first, so it cannot also grant a reward after this method
        // does.
        stopVideoRemainingTime()
        // 视频已播放完毕但倒计时尚未结束时，直接发放奖励
        if (isVideo && !isCountdownOver) {
            isReward = true
            isCountdownOver = true
            binding.tvRemainingTime.text = "恭喜获得奖励"
            rewardVideoAd?.adListener?.onAdRewarded()
            ALog.eToFile(TAG, "videoPlayComplete isReward: $isReward")
        }
        // The image is always re-pinned to the bottom before the completion layout is shown,
        // whatever the earlier orientation was.
        setTextureViewConstraint(false)
        binding.apply {
            ivPlay.visibility = View.VISIBLE
            ivSound.visibility = View.GONE
            playStartGroup.visibility = View.GONE
            playCompleteGroup.visibility = View.VISIBLE
        }
    }

    // 广告类型是图片的时候，倒计时以及中央位置的提示文字
    private fun startImageRemainingTime() {
        // The returned Job is kept so that stopImageRemainingTime can cancel it. A tick while
        // paused is skipped without decrementing. Example starting at 5: the ticks show 4, 3, 2
        // and 1, and the fifth tick reaches 0 and ends the countdown.
        imageRemainingTimeJob = FlowUtils.loopCoroutines(lifecycle, 1000L, false) {
            if (isImageCountdownPause) return@loopCoroutines
            remainingTime--
            ALog.dToFile(TAG, "Remaining time: $remainingTime seconds")
            // The tick text omits "点击广告" once the ad has been clicked, matching the text
            // clickGetReward produces.
            if (remainingTime > 0) {
                binding.tvRemainingTime.text =
                    "${remainingTime}秒后${if (isClicked) "" else "点击广告"}即可获得奖励"
            } else if (!isCountdownOver) {
                // isCountdownOver is set before cancelling, so a tick already running cannot
                // repeat this branch.
                isCountdownOver = true
                stopImageRemainingTime()
                // 如果已经点击那么直接奖励
                if (isClicked) {
                    isReward = true
                    binding.tvRemainingTime.text = "恭喜获得奖励"
                    rewardVideoAd?.adListener?.onAdRewarded()
                    ALog.eToFile(TAG, "startImageRemainingTime isReward: $isReward")
                    return@loopCoroutines
                }
                // If the ad was not clicked in time, the reward waits for a later click, which
                // clickGetReward handles.
                binding.tvRemainingTime.text = "点击广告即可获得奖励"
            }
        }
    }

    // 停止图片广告计时协程
    private fun stopImageRemainingTime() {
        // Cancelling through a safe call does nothing when no job was started. The job reference
        // is kept after cancelling.
        imageRemainingTimeJob.apply {
            this?.cancel()
        }
    }

    /** 开始视频剩余时间的倒计时 */
    internal fun startVideoRemainingTime() {
        // Called from the video-started callback. Without a media player there is nothing to
        // measure, so no countdown runs.
        val mediaPlayer = rewardVideoAd?.mediaPlayer ?: return
        handler.post(object : Runnable {
            override fun run() {
                // If the duration is zero or unknown, the runnable ends without posting itself
                // again, so polling stops.
                if (mediaPlayer.duration > 0) {
                    // 设置最大时间为30秒
                    val maxDuration = 30 * 1000  // 30秒转为毫秒
                    // Example: duration 45000 ms and position 12300 ms cap to 30000, which leaves
                    // 17700 ms, or 17 s after integer division. With 500 ms left the result is 0
                    // and the reward is granted.
                    val effectiveDuration = minOf(mediaPlayer.duration, maxDuration)
                    val remainingMilliseconds = effectiveDuration - mediaPlayer.currentPosition
                    remainingTime = remainingMilliseconds / 1000

                    ALog.dToFile(
                        TAG,
                        "Remaining time: $remainingTime seconds, duration: ${mediaPlayer.duration}, currentPosition: ${mediaPlayer.currentPosition}"
                    )
                    if (remainingTime > 0) {
                        binding.tvRemainingTime.text = "奖励将于${remainingTime}秒后发放"
                        // The runnable posts itself again every second until the remaining time
                        // truncates to zero.
                        handler.postDelayed(this, 1000)
                    } else {
                        if (!isCountdownOver) {
                            isReward = true
                            isCountdownOver = true
                            binding.tvRemainingTime.text = "恭喜获得奖励"
                            rewardVideoAd?.adListener?.onAdRewarded()
                            ALog.eToFile(TAG, "startVideoRemainingTime isReward: $isReward")
                        }
                    }
                }
            }
        })
    }

    /**
     * 停止视频剩余时间的倒计时
     */
    private fun stopVideoRemainingTime() {
        // The null token removes every callback and message posted to this handler, which only the
        // video countdown uses.
        handler.removeCallbacksAndMessages(null)
    }

    /** 点击广告（或摇一摇）后处理图片广告的奖励 */
    private fun clickGetReward() {
        // 视频广告的奖励由播放倒计时处理
        if (isVideo) return
        // The click is recorded before the countdown check, so the timer can grant the reward
        // directly when it reaches zero.
        isClicked = true

        // 倒计时已结束，点击后直接奖励
        if (isCountdownOver) {
            // isReward prevents a second onAdRewarded when the timer has already rewarded a
            // clicked ad.
            if (isReward) return
            isReward = true
            binding.tvRemainingTime.text = "恭喜获得奖励"
            rewardVideoAd?.adListener?.onAdRewarded()
            ALog.eToFile(TAG, "clickGetReward isReward: $isReward")
            return
        }
        // 倒计时未结束，去掉提示中的“点击广告”
        binding.tvRemainingTime.text =
            binding.tvRemainingTime.text.toString().replace("点击广告", "")
    }


    /**
     * 摇一摇回调，当检测到摇一摇手势时触发广告点击操作
     */
    override fun onShake() {
        // A shake counts as an image-mode click for the reward. The landing-page jump is not made
        // here.
        clickGetReward()
    }

    // ====================================== activity 生命周期 ======================================
    override fun finish() {
        super.finish()
        // Every close path goes through finish(), so the listener hears onAdClosed whether the
        // user leaves from the dialog or the close button.
        rewardVideoAd?.adListener?.onAdClosed()
    }

    /**
     * Left empty, so the only way out is ivClose and its reward checks.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // 不允许通过返回键关闭页面
    }

    override fun onResume() {
        super.onResume()
        // Playback restarts on onResume and pauses on onPause.
        rewardVideoAd?.startVideo()
    }

    override fun onPause() {
        super.onPause()
        rewardVideoAd?.pauseVideo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending countdown callbacks are removed before the ad is destroyed. The static field is
        // then cleared so that the next start() supplies a fresh ad.
        stopVideoRemainingTime()
        rewardVideoAd?.destroy()
        rewardVideoAd = null
    }

    companion object {
        private const val TAG = "HuiChuan-RewardVideoActivity"

        // 全局保存激励视频广告对象
        @JvmStatic
        var rewardVideoAd: RewardVideoAd? = null

        /**
         * 启动激励视频广告Activity
         *
         * @param context 上下文对象
         * @param rewardVideoAd 激励视频广告对象
         */
        @JvmStatic
        fun start(context: Context, rewardVideoAd: RewardVideoAd) {
            // The ad is stored before the Intent is sent, because the Intent carries no data and
            // the activity reads only this field.
            this.rewardVideoAd = rewardVideoAd
            val intent = Intent(context, RewardVideoActivity::class.java)
            context.startActivity(intent)
        }
    }
}
