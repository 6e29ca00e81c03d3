/*
 * Shows a draggable red-packet floating ball over eligible screens of the student app and fills
 * its circular progress bar with one shared countdown; once the countdown ends, a tap runs an
 * ad-driven lottery. show() checks login, audit status and backend config, registers this object
 * for Activity lifecycle callbacks, creates the ball for the given Activity and starts the timer.
 * After that, onActivityCreated gives every new Activity its own window in easyWindowMap, and
 * onActivityResumed re-syncs that window's position, progress and animation. All windows share one
 * countdown, one progress value and one remembered drag position. hide() cancels the timer and
 * animations, closes every ball and unregisters.
 */
package com.renvivo.app.app.weight.popu

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Activity
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import com.renvivo.app.R
import com.renvivo.app.app.ad.AdConfig
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.ad.InterstitialLoader
import com.renvivo.app.app.ad.RewardVideoLoader
import com.renvivo.app.app.ad.interfaces.InterstitialListener
import com.renvivo.app.app.ad.interfaces.RewardVideoListener
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.app
import com.renvivo.app.app.ext.floatingBallConfig
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.isAuditAccount
import com.renvivo.app.app.ext.isLogin
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.isTeacherApp
import com.renvivo.app.app.network.ApiService
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.popu.ad.AdDialogPopup
import com.renvivo.app.data.model.bean.ad.PrizeResult
import com.renvivo.app.databinding.ViewHomeFloatingBallBinding
import com.renvivo.app.ui.BackToFrontSplashAdActivity
import com.renvivo.app.ui.common.activity.CommonWebActivity
import com.renvivo.app.ui.lives.activity.BabyOnlineFullScreenPlayActivity
import com.renvivo.base.ext.lifecycle.KtxActivityManger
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

object GlobalFloatingBall : KtxLifeCycleCallBack(),
    SpringBackWindowDraggableRule.SpringBackAnimCallback,
    AbstractWindowDraggableRule.OnWindowDraggingListener {
    private const val TAG = "GlobalFloatingBall"
    private const val FLOATING_BALL_TAG = "floatBall"
    /**
     * Tick period of the countdown, so the progress bar advances every half second.
     */
    private const val INTERVAL_MS = 500L
    /**
     * One window per Activity, keyed by the Activity itself; entries leave only through
     * onActivityDestroyed, an excluded-page check or hide().
     */
    private val easyWindowMap = mutableMapOf<Activity, EasyWindow<*>>()
    /**
     * Only the window of this Activity receives progress ticks and show/hide toggles, so other
     * windows are brought up to date when they resume.
     */
    internal var currentResumedActivity: WeakReference<Activity>? = null
    /**
     * Full countdown length; show() overwrites it with the config interval in seconds, e.g.
     * interval 45 gives 45000 ms.
     */
    internal var totalTimeMs: Long = 30L * 1000L

    // 浮动球的 X、Y 坐标固定在用户上次拖动结束的位置
    private var windowLocationX: Int = 0
    /**
     * Both coordinates at zero are read as "never dragged", which places the ball at the default
     * right-edge spot.
     */
    private var windowLocationY: Int = 0
    /**
     * Null means no countdown is running; show() checks this to avoid resetting timeLeft or
     * starting a second timer.
     */
    private var countDownTimer: CountDownTimer? = null
    internal var currentProgress = 0f
    /**
     * Remaining milliseconds, carried over so a restarted timer continues from here; fbClick
     * treats zero or less as "ready to draw".
     */
    internal var timeLeft = totalTimeMs
    /**
     * Set when the server reports the daily draw limit, just before hide() removes the ball.
     */
    internal var isLotteryLimitReached: Boolean = false

    // 排除这些 class 的 Activity
    private val EXCLUDED_ACTIVITY_CLASSES: Set<Class<out Activity>> = setOf(
        BabyOnlineFullScreenPlayActivity::class.java,
        BackToFrontSplashAdActivity::class.java
    )

    // 用来存储和取消红包动画
    private val redPacketAnimators = mutableListOf<ObjectAnimator>()

    // 控制全局浮动红包球显示
    fun show(activity: Activity) {
        // 仅学生端显示浮动球
        if (!isTeacherApp) {
            if (!isLogin()) {
                ALog.eToFile(TAG, "easyWindow 未登录")
                return
            }
            if (isAuditAccount()) {
                ALog.eToFile(TAG, "审核账号不展示")
                return
            }
            val config = floatingBallConfig
            // A missing config or any isVisible value other than 1 keeps the ball hidden.
            if (config != null && config.isVisible == 1) {
                totalTimeMs = (config.interval ?: 30L).toLong() * 1000L
                // Repeated show() calls must not restart a countdown that is already running, so
                // timeLeft is reset only when no timer exists.
                if (countDownTimer == null) timeLeft = totalTimeMs
                // Unregistering first keeps repeated show() calls from adding this callback more
                // than once.
                app.unregisterActivityLifecycleCallbacks(this)
                app.registerActivityLifecycleCallbacks(this)
                showGlobalFloatingBall(activity)
                if (countDownTimer == null) startTimer()
            } else {
                ALog.eToFile(TAG, "后端配置隐藏悬浮框 isVisible: ${floatingBallConfig?.isVisible}")
            }
        }
    }


    /**
     * 判断当前页面是否不显示悬浮球，支持排除特定URL的WebView
     */
    private fun isActivityExcluded(activity: Activity): Boolean {
        // 对 CommonWebActivity 进行特殊处理，根据URL排除
        if (activity is CommonWebActivity) {
            // The page the ball itself opens (jumpLink, see fbClick) gets no ball.
            val jumpLink = floatingBallConfig?.jumpLink
            if (jumpLink != null && jumpLink == activity.url) return true
        }

        // 检查是否包含在不想显示的列表中
        if (EXCLUDED_ACTIVITY_CLASSES.any { it == activity.javaClass }) return true

        // 检查包名是否是 com.renvivo 开头
        if (!activity::class.java.name.startsWith("com.renvivo")) return true
        return false
    }

    fun isShow(): Boolean {
        // Queries EasyWindowManager by tag, so the result does not depend on easyWindowMap.
        return EasyWindowManager.existWindowShowingByTag(FLOATING_BALL_TAG)
    }

    // 控制全局浮动红包球隐藏
    fun hide() {
        // The timer is stopped first so that no tick arrives while the windows are being torn
        // down.
        countDownTimer?.cancel()
        countDownTimer = null

        // 停止时，取消所有动画
        cancelRedPacketAnimation()

        // This must run after cancelRedPacketAnimation, which walks the map to reset each window's
        // scale.
        easyWindowMap.clear()
        app.unregisterActivityLifecycleCallbacks(this)
        // Closes every ball window carrying the tag, on every screen.
        EasyWindowManager.cancelWindowByTag(FLOATING_BALL_TAG)
        currentProgress = 0f
        // The next show() then starts from an empty bar and a full countdown.
        timeLeft = totalTimeMs
    }

    // 集中取消动画
    private fun cancelRedPacketAnimation() {
        // A cancelled animator leaves the view at whatever scale it had reached, so the scales are
        // set back to 1 below.
        redPacketAnimators.forEach { it.cancel() }
        redPacketAnimators.clear()

        // 重置所有球的缩放
        easyWindowMap.values.forEach { easyWindow ->
            val binding = easyWindow.contentView?.let { ViewHomeFloatingBallBinding.bind(it) }
            binding?.redPacket?.apply {
                scaleX = 1.0f
                scaleY = 1.0f
            }
        }
    }

    // 重置计时
    internal fun resetTimer() {
        // 重置计时时，也取消动画
        cancelRedPacketAnimation()

        countDownTimer?.cancel()
        countDownTimer = null
        currentProgress = 0f
        timeLeft = totalTimeMs
        if (currentResumedActivity != null) {
            updateCurrentProgressBar(0f) // 立即更新UI为0
        }
        // Starts a full countdown, because progress is 0 and timeLeft equals totalTimeMs.
        startTimer()
    }

    // 启动计时器
    private fun startTimer() {
        // 如果进度已经是 100%，立即播放动画
        if (currentProgress >= 100f) {
            // With progress already full there is nothing to count, so no timer is created and
            // countDownTimer keeps its previous value.
            playRedPacketAnimation()
            return
        }

        // The timer counts from timeLeft, not totalTimeMs, so a countdown resumed after a restart
        // continues where it stopped.
        countDownTimer = object : CountDownTimer(timeLeft, INTERVAL_MS) {
            override fun onTick(millisUntilFinished: Long) {
                timeLeft = millisUntilFinished
                // Example: total 30000 and 12000 left gives 18000/30000*100 = 60. The coerceIn
                // limit matters when show() lowered totalTimeMs while a timer started from the
                // longer timeLeft is still running, which would otherwise give a negative value.
                currentProgress =
                    ((totalTimeMs - millisUntilFinished).toFloat() / totalTimeMs * 100f).coerceIn(
                        0f,
                        100f
                    )
                updateCurrentProgressBar(currentProgress)
            }

            // countDownTimer is not cleared here, so show() neither resets timeLeft nor starts
            // another countdown until resetTimer() or hide() runs.
            override fun onFinish() {
                currentProgress = 100f
                timeLeft = 0
                updateCurrentProgressBar(currentProgress)

                // 到达 100% 时，播放动画
                playRedPacketAnimation()
            }
        }.start()
    }

    // 更新当前页面悬浮球的进度
    internal fun updateCurrentProgressBar(progress: Float) {
        val currentActivity = currentResumedActivity?.get() ?: return
        // Ticks reach only the resumed screen's window; the others pick up the value in
        // onActivityResumed.
        val easyWindow = easyWindowMap[currentActivity] ?: return
        val binding = easyWindow.contentView?.let { ViewHomeFloatingBallBinding.bind(it) }
        setInvisible(binding?.tvTips, binding?.arrow)
        binding?.circularProgressBar?.progress = progress
    }

    // 播放红包缩放动画
    internal fun playRedPacketAnimation() {
        // Cancelling first keeps repeated calls from stacking several animators on the same view.
        cancelRedPacketAnimation() // 先停掉旧的

        easyWindowMap.values.forEach { easyWindow ->
            val binding = easyWindow.contentView?.let { ViewHomeFloatingBallBinding.bind(it) }
            setInvisible(binding?.tvTips, binding?.arrow)
            // Pulses every ball in the map from scale 1 to 1.2 and back every 500 ms, repeating
            // until cancelRedPacketAnimation stops it.
            binding?.redPacket?.let { redPacketView ->
                val animator = ObjectAnimator.ofPropertyValuesHolder(
                    redPacketView,
                    PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.2f, 1.0f),
                    PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.2f, 1.0f)
                ).apply {
                    duration = 500L
                    interpolator = AccelerateDecelerateInterpolator()
                    repeatCount = ValueAnimator.INFINITE
                    repeatMode = ValueAnimator.RESTART
                }
                // Posting defers the start to the view's message queue, so a window that was only
                // just shown begins pulsing after it is attached.
                redPacketView.post { animator.start() }
                // Kept so it can be cancelled later; onActivityResumed also uses an empty list to
                // tell that no pulse is playing.
                redPacketAnimators.add(animator)
            }
        }
    }

    // 显示全局悬浮球
    internal fun showFb(activity: Activity) {
        // The exclusion check looks at the passed Activity, while the window made visible belongs
        // to currentResumedActivity.
        if (isActivityExcluded(activity)) {
            ALog.iToFile(TAG, "当前页面被屏蔽 activity: ${activity.javaClass.simpleName}")
            return
        }

        val currentActivity = currentResumedActivity?.get() ?: return
        val easyWindow = easyWindowMap[currentActivity] ?: return
        easyWindow.contentView?.let { ViewHomeFloatingBallBinding.bind(it) }?.apply {
            rootView?.visible()
        }
    }

    private fun hideFb(activity: Activity) {
        if (isActivityExcluded(activity)) {
            ALog.iToFile(TAG, "当前页面被屏蔽 activity: ${activity.javaClass.simpleName}")
            return
        }

        val currentActivity = currentResumedActivity?.get() ?: return
        val easyWindow = easyWindowMap[currentActivity] ?: return
        easyWindow.contentView?.let { ViewHomeFloatingBallBinding.bind(it) }?.apply {
            rootView?.invisible()
        }
    }

    // 每个Activity都是独立的，切换页面必须重新创建悬浮球
    private fun showGlobalFloatingBall(activity: Activity) {
        // An excluded page loses any window it already had, so no ball remains on it.
        if (isActivityExcluded(activity)) {
            ALog.iToFile(TAG, "当前页面被屏蔽 activity: ${activity.javaClass.simpleName}")
            easyWindowMap[activity]?.cancel()
            easyWindowMap.remove(activity)
            return
        }

        // A window that already exists is only moved to the shared drag position and given the
        // current progress; no second window is created.
        if (easyWindowMap.containsKey(activity)) {
            ALog.iToFile(TAG, "当前页面已经创建了悬浮球 activity: ${activity.javaClass.simpleName}")

            easyWindowMap[activity]?.setWindowLocation(windowLocationX, windowLocationY)

            easyWindowMap[activity]?.contentView?.let { ViewHomeFloatingBallBinding.bind(it) }
                ?.circularProgressBar?.progress = currentProgress

            return
        }
        val binding = ViewHomeFloatingBallBinding.inflate(activity.layoutInflater)
        binding.circularProgressBar.progress = currentProgress

        // Captured by this window's click lambda, so the click debounce is tracked separately for
        // each ball.
        var lastClickTime = 0L
        val easyWindow = EasyWindow.with(activity)
            .setWindowTag(FLOATING_BALL_TAG)
            .setContentView(binding.rootView)
            .setWindowAnim(R.style.IOSAnimStyle)
            .setWindowType(WindowManager.LayoutParams.TYPE_APPLICATION)

        // This object receives drag-stop and spring-back-end events so it can remember where the
        // ball was left.
        val rule = SpringBackWindowDraggableRule()
        rule.setSpringBackAnimCallback(this)
        rule.setWindowDraggingListener(this)
        easyWindow.setWindowDraggableRule(rule)
            .setOnClickListener { _, _ ->
                ALog.eToFile(
                    TAG,
                    "悬浮球被点击 activity: $activity, timeLeft: $timeLeft, floatingBallConfig: ${floatingBallConfig}"
                )
                // Taps do nothing unless the config sets enableClickAd to 1.
                if (floatingBallConfig?.enableClickAd == 1) {

                    val currentTime = System.currentTimeMillis()
                    if (lastClickTime != 0L) {
                        // Example: clicks at 1000 and 1300 ms give a gap of 300 < 500, so the
                        // second is dropped without updating lastClickTime. A click at 1600 then
                        // passes, since it is 600 ms after 1000.
                        if (currentTime - lastClickTime < 500L) {
                            return@setOnClickListener // 在500毫秒内，直接 return 终止
                        }
                    }
                    // 更新最后一次有效点击的时间戳
                    lastClickTime = currentTime

                    fbClick(activity)
                }
            }

        if (windowLocationX == 0 && windowLocationY == 0) {
            easyWindow.setWindowLocation(Gravity.END or Gravity.CENTER_VERTICAL, 0, 0)
        } else {
            easyWindow.setWindowLocation(windowLocationX, windowLocationY)
        }
        easyWindow.show()
        easyWindowMap[activity] = easyWindow
        // A screen that opens after the countdown finished restarts the pulse on every window,
        // including this new one.
        if (currentProgress >= 100f) {
            playRedPacketAnimation()
        }
    }

    fun fbClick(activity: Activity) {
        // timeLeft reaches 0 only through onFinish. The ball is hidden for the lottery and is
        // shown again from dialog buttons, ad load failure or the reward popup; before that point,
        // a tap opens jumpLink.
        if (timeLeft <= 0L) {
            hideFb(activity)
            lottery(activity)
        } else {
            JumpUtils.jump(null, floatingBallConfig?.jumpLink)
        }
    }

    // 悬浮球点击进行抽奖
    fun lottery(activity: Activity) {
        // Checks risk control under the "video_award" key; the second lambda handles request
        // errors with a dialog.
        appViewModel.checkAdRiskControl("video_award", { res ->
            if (res.riskControl == true) {
                // 有违规风险, 显示弹窗 点击弹窗跳转页面
                showAdDialog(
                    activity,
                    "当前设备处于风控中，请联系客服处理",
                    "打开我的客服"
                ) {
                    // The dialog's button opens the customer-service web page.
                    navigation(
                        "app/home/commonWeb",
                        *arrayOf(
                            Pair("url", ApiService.getWebDomainNameUrl("serviceCenter")),
                            Pair("title", getString(R.string.my_customer_service))
                        )
                    )
                }
                return@checkAdRiskControl
            }
            // Missing values default to 0 draws and a limit of 20. With drawCnt 20 and limit 20
            // the draw is refused and hide() removes the ball on every screen.
            val drawCnt = res.drawCnt ?: 0
            val dailyLimit = res.dailyLimit ?: 20
            if (drawCnt >= dailyLimit) {
                // 超过每日限制，显示弹窗
                showAdDialog(activity, "当日广告抽奖已达到上限，请明日再来!")
                isLotteryLimitReached = true
                hide()
                return@checkAdRiskControl
            }

            // Position 9 selects the ad rule here and is sent again with the reward report.
            val adPosition = 9 // 红包悬浮球位置
            AdUtils.getAdRuleForPosition(adPosition)?.let { posRate ->
                RewardVideoLoader.create()
                    .setActivity(currentResumedActivity?.get())
                    .setPosition(posRate.position)
                    .setPlacementId(posRate.spaceId)
                    .setAdCallback(object : RewardVideoListener {
                        // Preloads the interstitial while the reward video plays, so it can be
                        // ready for showInterstitialAd.
                        override fun onAdLoaded() {
                            proLoadAd(activity)
                        }

                        override fun onAdLoadFailed() {
                            showFb(activity) // 广告加载失败 显示悬浮球
                        }

                        override fun onAdClose(isRewardVerify: Boolean, atAdInfo: ATAdInfo?) {
                            ALog.eToFile(TAG, "onAdClose isRewardVerify: $isRewardVerify")

                            // Only a verified reward is reported; the PrizeResult the report
                            // returns is passed on to the interstitial and then to the prize
                            // popup.
                            if (isRewardVerify) {
                                appViewModel.uploadFbAdReport(adPosition, { res ->
                                    showInterstitialAd(activity, res)
                                }, {
                                    showAdDialog(activity, it.errorMsg)
                                })
                            } else {
                                videoRewardLoadFailed(activity)
                            }
                        }
                    })
                    .request()
            } ?: kotlin.run {
                showAdDialog(activity, "广告请求失败")
            }

        }, {
            showAdDialog(activity, it.errorMsg)
        })
    }


    // 显示激励视频加载失败弹窗，点击重试
    internal fun videoRewardLoadFailed(activity: Activity) {
        showAdDialog(
            activity,
            getString(R.string.popup_retry_video_reward_content),
            getString(R.string.popup_retry_btn_text),
            false,
        ) {
            // Retrying re-runs the whole lottery, including the risk-control and daily-limit
            // checks.
            lottery(activity)
        }
    }

    private fun showAdDialog(
        activity: Activity,
        content: String? = null,
        positiveText: String? = null,
        isSingle: Boolean = true,
        onPositive: (() -> Unit)? = null
    ) {
        // Both buttons call showFb, undoing the hideFb done in fbClick. The positive button runs
        // its own action first.
        AdDialogPopup(
            activity, isSingle, content, positiveText = positiveText, onPositive = {
                onPositive?.invoke()
                showFb(activity)
            }, onNegative = {
                showFb(activity)
            }
        ).show()
    }

    // 预拉取广告
    internal fun proLoadAd(activity: Activity) {
        InterstitialLoader.create().setActivity(activity).preloadAds(AdConfig.GENERAL_INTERSTITIAL_POSITION)
    }

    // 激励视频播放完成的回调显示弹窗，激活插屏广告
    internal fun showInterstitialAd(activity: Activity, prizeResult: PrizeResult) {
        // Each callback handled below, and a missing ad rule, ends in showRewardPopup, so the
        // prize is shown with or without the interstitial.
        AdUtils.getAdRuleForPosition(AdConfig.GENERAL_INTERSTITIAL_POSITION)?.let {
            InterstitialLoader.create().setActivity(activity)
                .setPlacementId(it.spaceId)
                .setPosition(it.position)
                .setIsShowRemoveAds(false)
                .setCallback(object : InterstitialListener {
                    override fun onAdClose() {
                        showRewardPopup(activity, prizeResult)
                    }

                    override fun onAdLoadFail() {
                        showRewardPopup(activity, prizeResult)
                    }
                })
                .request()
        } ?: run {
            showRewardPopup(activity, prizeResult)
        }
    }

    // 展示接口返回的奖励内容
    internal fun showRewardPopup(activity: Activity, prizeResult: PrizeResult) {
        FloatingBallRewardPopup(
            activity,
            prizeResult
        ) {
            // On a web page, the page is told to reset its own timer, e.g. {"resetFloatBallTimer":
            // {"interval":30}}.
            if (activity is CommonWebActivity) {
                activity.mViewModel.androidInterface?.let {
                    val jsonObject = JSONObject()
                    jsonObject.put("interval", floatingBallConfig?.interval ?: 30L)
                    it.postMessage("{\"resetFloatBallTimer\": $jsonObject}")
                }
            }
            // 重置计时并显示悬浮球
            resetTimer()
            showFb(activity)
        }.showPopupWindow()
    }


    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Runs for every Activity created while registered, so each new screen gets its own ball
        // before it resumes.
        showGlobalFloatingBall(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        currentResumedActivity = WeakReference(activity)
        easyWindowMap[activity]?.let { window ->
            ALog.eToFile(
                TAG,
                "onActivityResumed x:${windowLocationX}, y:${windowLocationY}, wx:${window.windowParams.x}, wy:${window.windowParams.y}"
            )
            // Moves the window only when a drag position has been recorded and the window is not
            // already there.
            if ((windowLocationX != 0 || windowLocationY != 0) && (window.windowParams.x != windowLocationX || window.windowParams.y != windowLocationY)) {
                window.setWindowLocation(windowLocationX, windowLocationY)
            }

            // Progress ticks reach only the resumed window, so this window catches up on becoming
            // current.
            window.contentView?.let { ViewHomeFloatingBallBinding.bind(it) }?.circularProgressBar?.progress = currentProgress

            // 进度已满且没有动画在播放时，播放动画
            if (currentProgress >= 100f && redPacketAnimators.isEmpty()) {
                playRedPacketAnimation()
            }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (currentResumedActivity?.get() == activity) {
            currentResumedActivity = null
        }
        // Dropping the entry keeps the map from holding a destroyed Activity.
        easyWindowMap.remove(activity)
    }

    override fun onWindowDraggingStop(easyWindow: EasyWindow<*>) {
        ALog.eToFile(TAG, "easyWindow onWindowDraggingStop")
        // Remembered so every other screen's ball is placed at the same spot.
        windowLocationX = easyWindow.windowParams.x
        windowLocationY = easyWindow.windowParams.y
    }

    override fun onSpringBackAnimationEnd(easyWindow: EasyWindow<*>, animator: Animator) {
        ALog.eToFile(TAG, "easyWindow onSpringBackAnimationEnd type=${easyWindow.windowParams.type}")
        // Saves the position the ball settled at after the spring-back animation.
        windowLocationX = easyWindow.windowParams.x
        windowLocationY = easyWindow.windowParams.y
        // With enableDragClick set to 1, ending a drag acts as a tap, without the click debounce.
        // If no resumed Activity is known, the activity manager's current Activity is used
        // instead.
        if (floatingBallConfig?.enableDragClick == 1) {
            val currentActivity = currentResumedActivity?.get()
                ?: KtxActivityManger.currentActivity ?: return
            fbClick(currentActivity)
        }
    }


}
