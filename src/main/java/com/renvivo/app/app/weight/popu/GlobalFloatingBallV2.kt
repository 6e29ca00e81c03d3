/*
 * Shows a draggable floating ball on the app's activities. Its circular progress ring fills over a
 * countdown, after which a red packet pulses. Tapping the ball opens a configured link, and the
 * lottery flow chains a reward video, an interstitial ad and a prize window. show() registers this
 * object for activity lifecycle callbacks, so every activity created after that gets its own
 * EasyWindow in easyWindowMap. All those windows share one tag, one CountDownTimer, one progress
 * value and one remembered position. Each tick redraws only the resumed activity's window, and
 * drag callbacks save the position that resumed windows are moved back to.
 */
package com.renvivo.app.app.weight.popu

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.StringRes
import com.renvivo.app.R
import com.renvivo.app.app.app
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.isTeacherApp
import com.renvivo.app.app.ad.AdConfig
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.ad.InterstitialLoader
import com.renvivo.app.app.ad.RewardVideoLoader
import com.renvivo.app.app.ad.base.AdSceneType
import com.renvivo.app.app.ad.interfaces.InterstitialListener
import com.renvivo.app.app.ad.interfaces.RewardVideoListener
import com.renvivo.app.app.constant.Constant
import com.renvivo.app.app.ext.floatingBallConfig
import com.renvivo.app.app.ext.floatingBallConfigV2
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.isAuditAccount
import com.renvivo.app.app.ext.isLogin
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.popu.ad.AdDialogPopup
import com.renvivo.app.app.weight.popu.floatingball.CashRewardWindow
import com.renvivo.app.app.weight.popu.floatingball.LotteryRewardWindow
import com.renvivo.app.databinding.ViewHomeFloatingBallV2Binding
import com.renvivo.app.ui.BackToFrontSplashAdActivity
import com.renvivo.app.ui.common.activity.CommonWebActivity
import com.renvivo.app.ui.lives.activity.BabyOnlineFullScreenPlayActivity
import com.renvivo.base.ext.lifecycle.KtxLifeCycleCallBack
import com.renvivo.base.ext.view.invisible
import com.renvivo.base.ext.view.setInvisible
import com.renvivo.base.ext.view.visible
import com.anythink.core.api.ATAdInfo
import com.hjq.window.EasyWindow
import com.hjq.window.EasyWindowManager
import com.hjq.window.draggable.AbstractWindowDraggableRule
import com.hjq.window.draggable.SpringBackWindowDraggableRule
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * Being a singleton, its state outlives every activity, and the lifecycle, spring-back and
 * dragging callbacks of all windows come back to this one object.
 */
object GlobalFloatingBallV2 : KtxLifeCycleCallBack(),
    SpringBackWindowDraggableRule.SpringBackAnimCallback,
    AbstractWindowDraggableRule.OnWindowDraggingListener {

    /**
     * Every window gets this tag, so isShow and hide can find or close all of them together
     * through EasyWindowManager.
     */
    private const val FLOATING_BALL_TAG = "floatBallV2"
    //总时长（毫秒）
    private var totalTimeMs = 30_000L
    //更新进度条间隔时间
    private const val INTERVAL_MS = 500L
    //剩余时间（毫秒）
    private var timeLeft = totalTimeMs
    //当前进度条百分比（0-100）
    private var currentProgress = 0f
    // 当前处于前台的activity弱引用
    private var currentResumedActivity: WeakReference<Activity>? = null
    //当前easywindow悬浮球的位置坐标
    private var windowLocationX = 0
    /**
     * Zero on both axes means no position has been saved yet. Only the drag-stop and spring-back
     * callbacks set these, and new windows fall back to the right edge, vertically centred.
     */
    private var windowLocationY = 0
    //每个activity生成一个独立的easywindow
    private val easyWindowMap = mutableMapOf<Activity, EasyWindow<*>>()
    //红包动画
    private val redPacketAnimators = mutableListOf<ObjectAnimator>()
    /**
     * Matched by exact class, so subclasses of these activities are not excluded by this set.
     */
    private val EXCLUDED_ACTIVITY_CLASSES = setOf(
        BabyOnlineFullScreenPlayActivity::class.java,
        BackToFrontSplashAdActivity::class.java
    )
    private const val TAG = "GlobalFloatingBall"
    //抽奖是否达上限
    private var isLotteryLimitReached = false
    /**
     * Null when no countdown runs. resetTimer and hide cancel it before dropping the reference so
     * a stale timer cannot keep ticking.
     */
    private var countDownTimer: CountDownTimer? = null

    //************** 公开函数 ************

    //开启悬浮球
    fun show(activity: Activity) {
        // Teacher builds, logged-out users and audit accounts get no ball, and the lifecycle
        // callbacks are not registered for them.
        if (isTeacherApp()) return
        if (!isLogin()) {
            ALog.eToFile(TAG, "easyWindow 未登录")
            return
        }
        if (isAuditAccount()) {
            ALog.eToFile(TAG, "审核账号不展示")
            return
        }
        // V2版本限制悬浮球时长15s
        totalTimeMs = 15000L
        // timeLeft must follow the 15 s limit because startTimer counts down from timeLeft, not
        // from totalTimeMs.
        timeLeft = totalTimeMs
        // Unregistering first keeps repeated show calls from registering this object twice, which
        // would double every lifecycle callback.
        app.unregisterActivityLifecycleCallbacks(this)
        app.registerActivityLifecycleCallbacks(this)
        // Reset before the window is built, so it is inflated with progress 0.
        resetTimer()
        showGlobalFloatingBall(activity)
    }

    //销毁悬浮球
    fun hide() {
        // The map is cleared without cancelling each entry; the tagged windows are closed together
        // by cancelWindowByTag below.
        countDownTimer?.cancel()
        countDownTimer = null
        cancelRedPacketAnimation()
        easyWindowMap.clear()
        app.unregisterActivityLifecycleCallbacks(this)
        EasyWindowManager.cancelWindowByTag(FLOATING_BALL_TAG)
        // Progress and time are reset so a later show starts from an empty ring.
        currentProgress = 0f
        timeLeft = totalTimeMs
    }

    //************** 私有函数 ************

    //判断当前展示的页面是否在排除名单
    private fun isActivityExcluded(activity: Activity): Boolean {
        // A web page whose url equals drawUrl counts as excluded, so the ball is not shown over
        // the page it links to.
        if (activity is CommonWebActivity) {
            val drawUrl = floatingBallConfigV2?.drawUrl
            if (drawUrl != null && drawUrl == activity.url) {
                return true
            }
        }
        // 检查类名
        if (EXCLUDED_ACTIVITY_CLASSES.any { it == activity.javaClass }) {
            return true
        }
        // 检查包名前缀
        if (!activity.javaClass.name.startsWith("com.renvivo")) {
            return true
        }
        return false
    }

    //悬浮球是否正在显示
    fun isShow(): Boolean {
        // Checks by tag, so this is true when any activity's window is showing, not only the
        // resumed one.
        return EasyWindowManager.existWindowShowingByTag(FLOATING_BALL_TAG)
    }
    //取消红包动画
    private fun cancelRedPacketAnimation() {
        // Every running pulse is stopped and the list emptied, then each red packet is set back to
        // scale 1 so a cancelled pulse does not leave it enlarged.
        redPacketAnimators.forEach { it.cancel() }
        redPacketAnimators.clear()
        easyWindowMap.values.forEach { easyWindow ->
            //重置红包ImageView的缩放
            easyWindow.contentView?.let { contentView ->
                val binding = ViewHomeFloatingBallV2Binding.bind(contentView)
                binding.redPacket?.apply {
                    scaleX = 1f
                    scaleY = 1f
                }
            }
        }
    }
    //重置倒计时器
    private fun resetTimer() {
        // A pulse left from a finished countdown is stopped before the ring restarts from 0.
        cancelRedPacketAnimation()
        countDownTimer?.cancel()
        countDownTimer = null
        currentProgress = 0f
        timeLeft = totalTimeMs
        // Without a resumed activity there is no window to redraw; the ring is synced when a
        // window is next shown.
        if (currentResumedActivity != null) {
            updateCurrentProgressBar(currentProgress)
        }
        startTimer()
    }

    private fun startTimer() {
        // Full progress means the countdown already ended, so only the pulse starts and no timer
        // is created.
        if (currentProgress >= 100f) {
            playRedPacketAnimation()
            return
        }
        // Counts down from timeLeft and ticks every 500 ms.
        countDownTimer = object : CountDownTimer(timeLeft, INTERVAL_MS) {
            override fun onTick(millisUntilFinished: Long) {
                timeLeft = millisUntilFinished
                //更新当前悬浮球进度，其它悬浮球显示的进度是旧标记
                currentProgress = ((totalTimeMs - timeLeft).toFloat() / totalTimeMs * 100f).coerceIn(0f, 100f)
                updateCurrentProgressBar(currentProgress)
            }
            override fun onFinish() {
                // Pinned to exactly 100 and 0 here, because the last tick may come before the full
                // time has passed.
                currentProgress = 100f
                timeLeft = 0L
                updateCurrentProgressBar(currentProgress)
                playRedPacketAnimation()
            }
        }.start()
    }
    // 更新当前页面悬浮球的进度条
    private fun updateCurrentProgressBar(newProgress: Float) {
        // Only the resumed activity's window is redrawn. A cleared weak reference, or an activity
        // without a window, makes this do nothing.
        val showedActivity = currentResumedActivity?.get()
        if (showedActivity != null &&
            easyWindowMap[showedActivity] != null) {
            val binding = easyWindowMap[showedActivity]?.contentView?.let { ViewHomeFloatingBallV2Binding.bind(it) }
            // The tip text and arrow are hidden on every update, so they disappear from the first
            // tick on.
            setInvisible(binding?.tvTips, binding?.arrow)
            binding?.circularProgressBar?.progress = newProgress
        }
    }
    //红包动画
    private fun playRedPacketAnimation() {
        // Cancelling first keeps one animator per window when this runs again, for example after a
        // new window is added.
        cancelRedPacketAnimation()
        easyWindowMap.values.forEach { easyWindow ->
            easyWindow.contentView?.let { contentView ->
                val binding = ViewHomeFloatingBallV2Binding.bind(contentView)
                binding.redPacket?.apply {
                    // Scales from 1 to 1.2 and back over 500 ms, and restarts forever until
                    // cancelRedPacketAnimation stops it.
                    val animator = ObjectAnimator.ofPropertyValuesHolder(
                        this,
                        PropertyValuesHolder.ofFloat("scaleX", 1f, 1.2f, 1f),
                        PropertyValuesHolder.ofFloat("scaleY", 1f, 1.2f, 1f),
                    ).apply {
                        duration = 500
                        interpolator = AccelerateDecelerateInterpolator()
                        repeatCount = ObjectAnimator.INFINITE
                        repeatMode = ObjectAnimator.RESTART
                    }
                    // Started through post on the red packet view, so it runs from that view's
                    // message queue rather than inside this loop.
                    post{
                        animator.start()
                    }
                    redPacketAnimators.add(animator)
                }
            }
        }
    }

    //显示悬浮球
    private fun showFb(activity: Activity) {
        // The given activity is only used for the exclusion check; the window made visible belongs
        // to the resumed activity, which may be a different one.
        if (isActivityExcluded(activity)) {
            ALog.iToFile(TAG, "当前页面被屏蔽 activity: ${activity.javaClass.simpleName}")
            return
        }
        if (currentResumedActivity != null &&
            currentResumedActivity?.get() != null &&
            easyWindowMap[currentResumedActivity?.get()] != null) {
            val binding = easyWindowMap[currentResumedActivity?.get()]?.contentView?.let { ViewHomeFloatingBallV2Binding.bind(it) }
            binding?.rootView?.visible()
        }
    }

    //隐藏悬浮球
    private fun hideFb(activity: Activity) {
        // Uses invisible rather than cancelling, so the window keeps its place in the map and
        // showFb can make it visible again.
        if (isActivityExcluded(activity)) {
            ALog.iToFile(TAG, "当前页面被屏蔽 activity: ${activity.javaClass.simpleName}")
            return
        }
        if (currentResumedActivity != null &&
            currentResumedActivity?.get() != null &&
            easyWindowMap[currentResumedActivity?.get()] != null) {
            val binding = easyWindowMap[currentResumedActivity?.get()]?.contentView?.let { ViewHomeFloatingBallV2Binding.bind(it) }
            binding?.rootView?.invisible()
        }
    }

    private fun showGlobalFloatingBall(activity: Activity) {
        // 检查页面是否在排除列表中
        if (isActivityExcluded(activity)) {
            ALog.iToFile(TAG, "当前页面被屏蔽 activity: ${activity.javaClass.simpleName}")
            // If an excluded page already has a window, the window is cancelled and dropped from
            // the map.
            easyWindowMap[activity]?.cancel()
            easyWindowMap.remove(activity)
            return
        }
        if (easyWindowMap.containsKey(activity)) {
            ALog.iToFile(TAG, "当前页面已经创建了悬浮球 activity: ${activity.javaClass.simpleName}")
            //当前页面之前已经显示过悬浮球，切换到前端展示时需要重置下悬浮球位置
            easyWindowMap[activity]?.setWindowLocation(windowLocationX, windowLocationY)
            // The ring is synced here because ticks only redraw the window of whichever activity
            // was resumed at the time.
            easyWindowMap[activity]?.contentView?.let { ViewHomeFloatingBallV2Binding.bind(it).circularProgressBar.progress = currentProgress }
            return
        }
        // Inflated with the activity's own inflater, so each window belongs to exactly one
        // activity.
        val binding = ViewHomeFloatingBallV2Binding.inflate(activity.layoutInflater)
        binding.circularProgressBar.progress = currentProgress
        // Captured by this window's click listener, so each activity's ball keeps its own 500 ms
        // debounce.
        var lastClickTime = 0L
        val easyWindow = EasyWindow.with(activity)
            .setWindowTag(FLOATING_BALL_TAG)
            .setContentView(binding.rootView)
            .setWindowAnim(R.style.IOSAnimStyle)
            .setWindowDraggableRule(SpringBackWindowDraggableRule().apply {
                // Both callbacks point back at this object, so a drag on any window updates the
                // shared position.
                setSpringBackAnimCallback(this@GlobalFloatingBallV2)
                setWindowDraggingListener(this@GlobalFloatingBallV2)
            })
            .setOnClickListener{ _: EasyWindow<*>, _: View?->
                ALog.eToFile(TAG, "悬浮球被点击 activity: $activity, timeLeft: $timeLeft, floatingBallConfigV2: $floatingBallConfigV2")
                val currentTime = System.currentTimeMillis()
                // Example: taps at 1000 ms and 1300 ms are 300 ms apart, so the second tap is
                // ignored and lastClickTime stays 1000. The first tap always passes because
                // lastClickTime starts at 0.
                if (lastClickTime != 0L && currentTime - lastClickTime < 500L) {
                    return@setOnClickListener
                }
                lastClickTime = currentTime
                fbClick()
            }
        //恢复上次悬浮球的位置，没有记录时默认靠右居中
        if (windowLocationX == 0 && windowLocationY == 0) {
            easyWindow.setWindowLocation(Gravity.END or Gravity.CENTER_VERTICAL, 0, 0)
        } else {
            easyWindow.setWindowLocation(windowLocationX, windowLocationY)
        }
        easyWindow.show()
        // The map entry is what progress updates, repositioning and onActivityResumed look up
        // later.
        easyWindowMap[activity] = easyWindow
        // Each new window restarts the pulse on all windows, whatever the countdown has reached.
        playRedPacketAnimation()
    }
    //点击悬浮球跳转到配置的链接
    fun fbClick() {
        // Falls back to Constant.URL_FLOATING_BALL when there is no V2 config or it has no
        // drawUrl.
        val url = floatingBallConfigV2?.drawUrl ?: Constant.URL_FLOATING_BALL
        JumpUtils.jump(url)
    }
    /**
     * 所有的抽奖都先看广告，看完广告再进行抽奖。
     */
    fun lottery(activity: Activity) {
        // Position 9 selects the reward video rule. Without a rule the user only sees a failure
        // dialog.
        AdUtils.getAdRuleForPosition(9)?.let { adInfo ->
            val rewardVideoLoader = RewardVideoLoader.create().apply {
                // The loader takes the resumed activity, while the dialogs and prize windows below
                // use the activity passed in.
                setActivity(currentResumedActivity?.get())
                setPosition(adInfo.position)
                setPlacementId(adInfo.spaceId)
                setSceneType(AdSceneType.UNUSED)
                setAdCallback(object : RewardVideoListener {
                    // A successful reward video load starts an interstitial preload ahead of
                    // showInterstitialAd.
                    override fun onAdLoaded() {
                        // 预加载插页广告
                        proLoadAd(activity)
                    }
                    // A failed load offers a retry. Choosing cancel tells the web page to reset
                    // its ball timer.
                    override fun onAdLoadFailed() {
                        videoRewardLoadFailed(activity, R.string.popup_retry_video_reward_load_failed_content) {
                            // 发给webView更新悬浮球interval
                            notifyUpdate(activity)
                        }
                    }

                    override fun onAdClose(isRewardVerify: Boolean, atAdInfo: ATAdInfo?) {
                        ALog.eToFile(TAG, "onAdClose isRewardVerify: $isRewardVerify")
                        // Closing without reward verification also offers a retry, with its own
                        // text.
                        if (!isRewardVerify) {
                            videoRewardLoadFailed(activity, R.string.popup_retry_video_reward_content) {
                                // 发给webView更新悬浮球interval
                                notifyUpdate(activity)
                            }
                        } else {
                            // showId comes from the loader's own adInfo, not the rule above. When
                            // it is null the callback returns and no draw happens.
                            showInterstitialAd(activity, this@apply.adInfo?.showId ?: return)
                        }
                    }
                })
            }
            rewardVideoLoader.request()
        } ?: run {
            showAdDialog(activity, "广告请求失败")
        }
    }
    //激励视频观看失败重试弹窗
    private fun videoRewardLoadFailed(activity: Activity, @StringRes text: Int, block: (() -> Unit)? = null) {
        // The dialog has two buttons: the positive one restarts the whole lottery, and the
        // negative one runs block.
        showAdDialog(activity, getString(text), getString(R.string.popup_retry_btn_text), false, {
            lottery(activity)
        }, block)
    }
    // 广告弹窗 content:弹窗展示的文案 negativeBtnText:按钮文字 isOneBtn:是否单个按钮 future:确认按钮接口回调 cancel:取消按钮接口回调
    private fun showAdDialog(activity: Activity, content: String? = null, negativeBtnText: String? = null, isOneBtn: Boolean = true, future: (() -> Unit)? = null, cancel: (() -> Unit)? = null) {
        AdDialogPopup(activity,isOneBtn, content,false, negativeBtnText, onPositive = future, onNegative = cancel).show()
    }
    // 预加载（插页）广告
    private fun proLoadAd(activity: Activity) {
        val loader = InterstitialLoader.create().apply {
            setActivity(activity)
        }
        // Preload only; showInterstitialAd creates a separate loader to request and show the ad.
        loader.preloadAds(AdConfig.GENERAL_INTERSTITIAL_POSITION)
    }
    //展示插页广告
    private fun showInterstitialAd(activity: Activity, showId: String) {
        // A closed ad, a failed load and a missing rule all lead to showRewardPopup, so an ad
        // problem does not block the draw.
        AdUtils.getAdRuleForPosition(AdConfig.GENERAL_INTERSTITIAL_POSITION)?.let { adInfo ->
            val interstitialLoader = InterstitialLoader.create().apply {
                setActivity(activity)
                setPlacementId(adInfo.spaceId)
                setPosition(adInfo.position)
                setSceneType(AdSceneType.UNUSED)
                setIsShowRemoveAds(false)
                setCallback(object : InterstitialListener {
                    override fun onAdClose() {
                        showRewardPopup(activity, showId)
                    }

                    override fun onAdLoadFail() {
                        //广告拉取失败的时候也不影响用户领取奖励
                        showRewardPopup(activity, showId)
                    }
                })
            }
            interstitialLoader.request()
        } ?: run {
            //广告拉取失败的时候也不影响用户领取奖励
            showRewardPopup(activity, showId)
        }
    }

    private fun showRewardPopup(activity: Activity, showId: String) {
        // Draws the prize for showId, and rewardType picks the window. Each known type notifies
        // the web page when its window closes.
        appViewModel.lotteryDraw(showId, { data ->
            when(data.rewardType) {
                0 -> {
                    FloatingBallRewardPopupV2(activity, data) {
                        // 发给webView更新悬浮球interval
                        notifyUpdate(activity)
                    }.showPopupWindow()
                }
                1 -> {
                    // 现金奖励
                    CashRewardWindow(activity, data.recordId, data.rewardType, data.rewardAmount).setOnCanceledListener {
                        // 发给webView更新悬浮球interval
                        notifyUpdate(activity)
                    }.show()
                }
                // Types 2 to 4 share one window. Any other type shows nothing and sends no update.
                2,
                3,
                4 -> {
                    LotteryRewardWindow(activity, data.rewardType, data.rewardAmount).setOnCanceledListener {
                        // 发给webView更新悬浮球interval
                        notifyUpdate(activity)
                    }.show()
                }
                else -> {}
            }
        }, {
            // On a failed draw the error message is shown in a one-button dialog.
            showAdDialog(activity, it.errorMsg)
        })
    }
    // 发给webView更新悬浮球interval
    fun notifyUpdate(activity: Activity) {
        // 在当前界面时，更新悬浮球的状态
        if (activity is CommonWebActivity) {
            // Only a CommonWebActivity with an androidInterface receives the message; other
            // activities are skipped.
            activity.mViewModel.androidInterface?.apply {
                // Reads interval from floatingBallConfig, not the V2 config, with 30 as the
                // default. With no config the message is {"resetFloatBallTimer": {"interval":30}}.
                val json = JSONObject().apply { put("interval", floatingBallConfig?.interval ?: 30L) }
                this.postMessage("{\"resetFloatBallTimer\": $json}")
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Runs for every activity created while registered, so each gets its own window unless it
        // is excluded.
        showGlobalFloatingBall(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        // Recorded before the map lookup, so a page without a ball still becomes the target of
        // progress updates, which then do nothing.
        currentResumedActivity = WeakReference(activity)
        val mWindow = easyWindowMap[activity] ?: return
        ALog.eToFile(TAG, "onActivityResumed x:$windowLocationX, y:$windowLocationY, wx:${mWindow.windowParams.x}, wy:${mWindow.windowParams.y}")
        // Moves the window only when a position has been saved and differs from the window's
        // current one, so every activity's ball sits at the last dragged spot.
        if ((windowLocationX != 0 || windowLocationY != 0) &&
            (mWindow.windowParams.x != windowLocationX || mWindow.windowParams.y != windowLocationY)) {
            mWindow.setWindowLocation(windowLocationX, windowLocationY)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        //移除当前页面的悬浮球
        if (currentResumedActivity?.get() == activity) {
            // Cleared only when it points at this activity, because another activity may already
            // be resumed.
            currentResumedActivity = null
        }
        // The map holds activities strongly, so dropping the entry is what releases the destroyed
        // activity.
        easyWindowMap.remove(activity)
    }

    override fun onWindowDraggingStop(easyWindow: EasyWindow<*>) {
        ALog.eToFile(TAG, "easyWindow onWindowDraggingStop")
        // Saves the window's coordinates at the end of a drag as the position shared by all
        // windows.
        windowLocationX = easyWindow.windowParams.x
        windowLocationY = easyWindow.windowParams.y
    }

    override fun onSpringBackAnimationEnd(easyWindow: EasyWindow<*>, animator: Animator) {
        ALog.eToFile(TAG, "easyWindow onSpringBackAnimationEnd type=${easyWindow.windowParams.type}")
        // The spring-back animation moves the window after the drag stops, so the position is
        // saved again once it settles.
        windowLocationX = easyWindow.windowParams.x
        windowLocationY = easyWindow.windowParams.y
    }

}
