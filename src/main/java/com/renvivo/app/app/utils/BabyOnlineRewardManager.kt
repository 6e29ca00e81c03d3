/*
 * Shows a draggable floating ball that tracks today's online watch time against the reward stages
 * from the activity home data, and a bubble window beside it that announces unclaimed coins or
 * withdrawal progress. showIfAllowed fetches the stages, creates the ball window and after 800 ms
 * starts two coroutines: one recomputes progress and unclaimed stages every second, the other
 * follows the ball's on-screen position every 32 ms. Ball and bubble are separate windows hosting
 * Compose content, driven by the snapshot-state fields, so writing those fields is what updates
 * the UI. The ball hides for 300 ms before a bubble slides in, and returns when the bubble is
 * dismissed. onDestroy cancels both windows, the timer and both jobs.
 */
package com.renvivo.app.app.utils

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.common.component.BallView
import com.renvivo.app.app.common.component.RewardBubbleContent
import com.renvivo.app.app.ext.extJson
import com.renvivo.app.app.ext.gson
import com.renvivo.app.app.ext.isAuditAccount
import com.renvivo.app.app.ext.isShowWelfare
import com.renvivo.app.app.ext.studentRelation
import com.renvivo.app.app.isPalmBabyApp
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.data.model.bean.welfare.OnlineDurationInfo
import com.renvivo.app.data.model.bean.welfare.OnlineDurationStage
import com.renvivo.app.data.model.bean.welfare.TabBarConfigWrapper
import com.renvivo.app.data.model.bean.welfare.WithdrawalRule
import com.hjq.window.EasyWindow
import com.hjq.window.draggable.SpringBackWindowDraggableRule
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.math.abs

class BabyOnlineRewardManager(
    private val activity: Activity,
    private val lifecycleOwner: LifecycleOwner,
) {
    // 业务数据
    private var mDurationInfo: OnlineDurationInfo? = null
    /**
     * Read from the shared wallet on every access; 0 when no wallet has been loaded yet.
     */
    private val mCurrentBalance: Int
        get() = appViewModel.coinWallet.value?.balance ?: 0
    /**
     * Recomputed on every access: keeps rules with status 1 and a positive coin cost, sorted by
     * coin ascending, so callers see current rules once the fetch started in showIfAllowed
     * completes.
     */
    private val mWithdrawRules: List<WithdrawalRule>
        get() = appViewModel.withdrawalRules.value?.rules
            ?.filter { it.status == 1 && it.coin > 0 }
            ?.sortedBy { it.coin } ?: emptyList()

    // Compose 状态，驱动气泡可见性和文案
    private var isBubbleVisible by mutableStateOf(false)
    /**
     * These are Compose snapshot states read inside the bubble composable, so assigning them
     * recomposes a bubble that is already shown.
     */
    private var bubbleMainText by mutableStateOf("")
    private var bubbleSubText by mutableStateOf("")
    private var bubbleShowClaim by mutableStateOf(false)
    private var bubbleSlideFromLeft by mutableStateOf(true)

    // 悬浮球相关
    private var ballWindow: EasyWindow<*>? = null
    /**
     * Holds only the current bubble; every path that opens a new bubble cancels this one first, so
     * at most one bubble window exists.
     */
    var bubbleWindow: EasyWindow<*>? = null
    private var ballContentView: FrameLayout? = null

    // 状态
    private var progress by mutableFloatStateOf(0f)
    private var badgeCount by mutableIntStateOf(0)
    private var currentTargetCoin by mutableIntStateOf(0)
    private var isBallVisible by mutableStateOf(true)
    private var isAllCompleted by mutableStateOf(false)
    /**
     * Updated by both showBubbleNearBall and updateBallSide; decides the bubble's gravity and its
     * slide-in direction.
     */
    private var isOnLeftSide = false
    private var isClosingBubble = false
    private var lastClickTime = 0L
    private var centerName = "福利中心"

    // 轮询
    private var pollingJob: Job? = null
    private var bubbleHideTimer: CountDownTimer? = null

    // 球+气泡联动
    private var transitionRunnable: Runnable? = null

    // 位置追踪
    private var positionTrackingJob: Job? = null
    /**
     * Starts at Int.MIN_VALUE so the first tracked position never equals the stored one and is
     * always processed.
     */
    private var lastBallX = Int.MIN_VALUE
    private var lastBallY = Int.MIN_VALUE

    // 记录上一次关闭气泡的时间，避免气泡刚关完立刻重新弹出
    private var lastDismissTime: Long = 0

    // 防日志刷屏：记录上次 checkProgressAndRewardCondition 的打印时间和进度
    private var lastCheckPrintTime: Long = 0
    /**
     * Starts at -1 so the first progress value differs by at least 1 and is logged.
     */
    private var lastCheckPrintProgress: Float = -1f

    // 追踪当前未领取收益状态
    internal var currentUnclaimedStage: OnlineDurationStage? = null
    /**
     * Duration of the stage that last raised a bubble; a new unclaimed stage pops a bubble only if
     * its duration is larger. -1 lets any stage trigger.
     */
    internal var lastNotifiedStageDuration: Int = -1
    private var ballReady = false // 球已展示后才允许弹气泡

    /**
     * Resolves the center name once: one of four configured brand texts is picked, by app flavor
     * and whether studentRelation is in 3..6, and the default is used when the JSON is blank,
     * fails to parse or the text is empty.
     */
    init {
        // 根据配置计算中心名称
        val isOthers = studentRelation in 3..6
        var normalText: String? = try {
            if (extJson.isNotBlank()) {
                val wrapper = gson.fromJson(extJson, TabBarConfigWrapper::class.java)
                val coinConfig = wrapper?.tabBarConfig?.coin
                val config = when {
                    isPalmBabyApp -> {
                        if (isOthers) coinConfig?.pageTitle?.others?.brand2
                        else coinConfig?.pageTitle?.parents?.brand2
                    }
                    else -> {
                        if (isOthers) coinConfig?.pageTitle?.others?.brand1
                        else coinConfig?.pageTitle?.parents?.brand1
                    }
                }
                config?.normal?.takeIf { it.isNotEmpty() }
            } else null
        } catch (_: Exception) {
            null
        }
        // Both defaults already end with 中心, so only configured texts can get the suffix appended
        // below.
        if (normalText == null) {
            normalText = if (isOthers) "赚钱中心" else "福利中心"
        }
        centerName = normalText
        // 如果文案已经包含"中心"，就不加了
        if (!centerName.contains("中心")) centerName += "中心"
    }

    // ==================== Public API ====================

    fun showIfAllowed() {
        // Returns early unless all three account flags allow the welfare ball; repeat calls are
        // also no-ops while a ball window exists.
        if (!isParentApp || !isShowWelfare || isAuditAccount) {
            return
        }
        if (ballWindow != null) {
            return
        }

        // The home request is asynchronous, so the ball-window check is repeated inside the
        // callback to avoid creating a second ball if calls overlap.
        appViewModel.getActivityHome(false) { homeJson ->
            if (ballWindow != null) return@getActivityHome
            mDurationInfo = homeJson.onlineDuration
            // When the feature is unavailable, onDestroy clears any partial state; it is also safe
            // with nothing created.
            if (mDurationInfo?.available != true) {
                onDestroy()
                return@getActivityHome
            }
            // 拉取余额和提现规则（用于气泡文案）
            appViewModel.fetchCoinWallet()
            appViewModel.fetchWithdrawalRules()

            // If the server counted more watch time than the local store, the server value is
            // written to the local key, so progress never falls behind the server.
            val localDuration = BabyOnlineWatchManager.getTodayWatchDuration()
            mDurationInfo?.currentDuration?.let { serverDuration ->
                if (localDuration < serverDuration) {
                    putMmkvLong(MmkvConstant.KEY_BABY_ONLINE_WATCH_DURATION, serverDuration.toLong())
                }
            }

            // Computes progress once before the ball is created so the first frame already shows
            // the right ring; ballReady is still false here, so no bubble can pop yet.
            checkProgressAndRewardCondition()
            initBallWindow()

            // 延迟启动轮询和位置追踪，等待悬浮球展示完成
            ballContentView?.postDelayed({
                if (ballWindow == null) return@postDelayed
                ballReady = true
                startDurationPolling()
                startPositionTracking()
            }, 800)
        }
    }

    // ==================== Shared Wrapper for ComposeView ====================

    private fun createComposeWrapper(composable: @Composable () -> Unit): FrameLayout {
        // Falls back to the constructor's lifecycle owner when the activity is not one; ViewModel
        // and saved-state owners are only set when the activity provides them.
        val lifecycleOwner = activity as? LifecycleOwner ?: this.lifecycleOwner
        val viewModelStoreOwner = activity as? ViewModelStoreOwner
        val savedStateRegistryOwner = activity as? SavedStateRegistryOwner

        val wrapper = object : FrameLayout(activity) {
            // Measures width as UNSPECIFIED so the Compose content takes its own width instead of
            // being squeezed by the window; the height spec is passed through.
            override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
                val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                super.onMeasure(unspecified, heightMeasureSpec)
            }

            // A floating window's root is not in the activity's view tree, and ComposeView needs a
            // lifecycle owner on its tree to compose, so the owners are attached to the window
            // root when it attaches.
            override fun onAttachedToWindow() {
                super.onAttachedToWindow()
                val rootView = this.rootView ?: this
                rootView.setViewTreeLifecycleOwner(lifecycleOwner)
                if (viewModelStoreOwner != null) {
                    rootView.setViewTreeViewModelStoreOwner(viewModelStoreOwner)
                }
                if (savedStateRegistryOwner != null) {
                    rootView.setViewTreeSavedStateRegistryOwner(savedStateRegistryOwner)
                }
            }
        }

        val composeView = ComposeView(activity).apply {
            setBackgroundColor(Color.TRANSPARENT)
            setContent {
                // Supplies a Density built from the activity's display metrics, with font scale as
                // scaledDensity divided by density, so dp and sp inside the window follow the
                // activity's resources.
                val metrics = activity.resources.displayMetrics
                val density = Density(metrics.density, metrics.scaledDensity / metrics.density)
                CompositionLocalProvider(LocalDensity provides density) {
                    composable()
                }
            }
        }
        wrapper.addView(
            composeView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        return wrapper
    }

    // ==================== Ball Window ====================

    private val density: Float
        get() = activity.resources.displayMetrics.density

    /**
     * At density 3 this is 192 px; it sizes the ball window and is the height used to centre the
     * bubble on the ball.
     */
    private val ballSizePx: Int
        get() = (64 * density).toInt()

    /**
     * 创建可拖动、松手回弹贴边的悬浮球窗口。
     */
    private fun initBallWindow() {
        val wrapper = createComposeWrapper {
            BallView(
                progress = progress,
                badgeCount = badgeCount,
                currentTargetCoin = currentTargetCoin,
                isVisible = isBallVisible,
                isAllCompleted = isAllCompleted,
            ) { onBallClicked() }
        }
        // Fixed square layout params give the ball window a 64 dp by 64 dp size.
        wrapper.layoutParams = ViewGroup.LayoutParams(ballSizePx, ballSizePx)
        ballContentView = wrapper

        val window = EasyWindow.with(activity)
            .setContentView(wrapper)
            .setWindowDraggableRule(SpringBackWindowDraggableRule())
            .setWindowLocation(Gravity.END or Gravity.BOTTOM, 0, 200)
        window.show()
        ballWindow = window
    }

    // ==================== Position Tracking ====================

    private fun getBallPosition(): Pair<Int, Int>? {
        // Returns null until the ball view exists. Y is made relative to the top of the visible
        // display frame, which is the frame used for TOP-gravity window offsets, and X stays the
        // raw screen X.
        val view = ballContentView ?: return null
        val loc = IntArray(2)
        view.getLocationOnScreen(loc)
        val screenRect = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(screenRect)
        return Pair(loc[0], loc[1] - screenRect.top)
    }

    /**
     * 启动协程，实时监听球的位置变化（拖动、动画等），
     * 驱动气泡窗口原地更新。
     */
    private fun startPositionTracking() {
        positionTrackingJob?.cancel()
        // Polls every 32 ms instead of listening to drag events, so moves made by dragging and by
        // the spring-back animation are both caught; the job ends with the lifecycle scope or in
        // onDestroy.
        positionTrackingJob = lifecycleOwner.lifecycleScope.launch {
            while (isActive) {
                delay(32)
                updateBallSide()
            }
        }
    }

    private fun updateBallSide() {
        val (locX, locY) = getBallPosition() ?: return
        // 位置无变化时跳过，避免不必要的窗口调用
        if (locX == lastBallX && locY == lastBallY) return
        lastBallX = locX
        lastBallY = locY

        // The side is judged by the ball's horizontal centre: with a 1080 px wide screen, a ball
        // at x 500 and 192 px wide has centre 596, which is not below 540, so it counts as the
        // right side.
        val view = ballContentView ?: return
        val screenWidth = activity.resources.displayMetrics.widthPixels
        val centerX = locX + view.width / 2
        val left = centerX < screenWidth / 2
        if (left != isOnLeftSide) {
            isOnLeftSide = left
            // 拖动跨边时立即关闭旧气泡
            if (isBubbleVisible) {
                // A bubble anchored to the old edge would point the wrong way, so it is removed
                // without animation rather than moved.
                dismissBubbleImmediate()
            }
        }
        // 气泡已显示时，原地更新位置
        if (isBubbleVisible && bubbleWindow != null) {
            repositionBubble(locX, locY)
        }
    }

    /**
     * 根据球的位置更新气泡窗口原地位置（不销毁、不重建）。
     * 气泡高度未测量出时按 60dp 计算。
     */
    private fun repositionBubble(ballX: Int, ballY: Int) {
        // Keeps the existing window and only changes its location, so the bubble's Compose state
        // and animation continue.
        val win = bubbleWindow ?: return
        val gravity = if (isOnLeftSide) Gravity.START else Gravity.END
        val xOffset = (8 * density).toInt()
        val bubbleH = win.contentView?.height?.takeIf { it > 0 }
            ?: (60 * density).toInt()
        // Centres the bubble vertically on the ball: a 192 px ball and a 180 px bubble give ballY
        // plus 6.
        val ballRelY = ballY + (ballSizePx - bubbleH) / 2

        // The X offset is 8 dp from the left or right screen edge, so the bubble sits along the
        // same edge as the ball rather than at a distance from it.
        win.setWindowLocation(gravity or Gravity.TOP, xOffset, ballRelY)
        win.update()
    }

    // ==================== Dynamic Bubble Creation ====================

    /**
     * 创建气泡窗口，由 Compose 动画控制位移+淡入。
     * 球位于屏幕中间区域时不弹出。
     */
    private fun showBubbleNearBall() {
        // Callers may already have hidden the ball, so each early return below that aborts the
        // bubble sets isBallVisible back to true.
        if (!ballReady) return
        if (isBubbleVisible && bubbleWindow != null) return
        val (locX, locY) = getBallPosition() ?: run {
            isBallVisible = true
            return
        }
        val screenWidth = activity.resources.displayMetrics.widthPixels

        val ballCenterX = locX + ballSizePx / 2
        // The middle half of the screen width is excluded: with a width of 1080, centres strictly
        // between 270 and 810 show no bubble and restore the ball.
        val isBallInMiddleZone = ballCenterX > screenWidth * 0.25 && ballCenterX < screenWidth - screenWidth * 0.25
        if (isBallInMiddleZone) {
            isBallVisible = true
            return
        }

        isOnLeftSide = ballCenterX < screenWidth / 2

        val gravity = if (isOnLeftSide) Gravity.START else Gravity.END
        val xOffset = (8 * density).toInt()

        // 清理旧气泡
        bubbleWindow?.cancel()
        bubbleWindow = null

        // 记录入场方向，isBubbleVisible=false 让 Compose 先渲染"屏幕外+透明"初始状态
        bubbleSlideFromLeft = isOnLeftSide
        // Starting the state at false makes the first composition render the bubble transparent
        // and 500 px off toward its edge; flipping it to true after show() starts the 300 ms tween
        // inward.
        isBubbleVisible = false

        val wrapper = createComposeWrapper {
            val alpha by animateFloatAsState(
                targetValue = if (isBubbleVisible) 1f else 0f,
                animationSpec = tween(300),
                label = "bubbleAlpha",
            )
            val offsetX by animateFloatAsState(
                targetValue = if (!isBubbleVisible) (if (bubbleSlideFromLeft) -500f else 500f) else 0f,
                animationSpec = tween(300),
                label = "bubbleOffsetX",
            )

            Box(
                modifier = Modifier
                    .wrapContentSize()
                    .graphicsLayer {
                        this.alpha = alpha
                        translationX = offsetX
                    },
                contentAlignment = Alignment.Center
            ) {
                RewardBubbleContent(
                    mainText = bubbleMainText,
                    subText = bubbleSubText,
                    showClaimButton = bubbleShowClaim,
                    onClaim = { claimRewardAndReportDuration() },
                    onBodyTap = { JumpUtils.jump("app/parent/home/coin") }
                )
            }
        }

        // 先按 60dp 的气泡高度与球垂直居中，布局完成后再按实际高度修正
        val bubbleH = (60 * density).toInt()
        // Marked var but never reassigned; the real height correction happens in the nested post
        // below.
        var currentBallRelY = (ballSizePx - bubbleH) / 2 + locY

        val window = EasyWindow.with(activity)
            .setContentView(wrapper)
            .setOutsideTouchable(true)
            .setBackgroundDimAmount(0f)
            .setWindowLocation(gravity or Gravity.TOP, xOffset, currentBallRelY)
        window.show()
        bubbleWindow = window

        // 窗口添加后再触发入场动画
        wrapper.post {
            isBubbleVisible = true
            // 再 post 一次，等布局完成后按实际高度修正 Y 坐标
            wrapper.post {
                val bubbleH = wrapper.height
                if (bubbleH > 0) {
                    val correctRelY = locY + (ballSizePx - bubbleH) / 2
                    bubbleWindow?.setWindowLocation(gravity or Gravity.TOP, xOffset, correctRelY)
                    bubbleWindow?.update()
                }
            }
        }
    }

    /**
     * 关闭气泡：将透明度和位置推回初始状态，350ms 后销毁窗口。
     */
    private fun dismissBubble() {
        // Ignores repeat calls while a close is already animating, and does nothing if no bubble
        // is showing.
        if (!isBubbleVisible || isClosingBubble) return
        isClosingBubble = true
        // 触发 Compose 动画：alpha→0, offsetX→初始方向
        isBubbleVisible = false

        // Waits 350 ms, just past the 300 ms fade and slide, before destroying the window so the
        // exit animation is seen; the timestamp then blocks automatic re-popping for 5 seconds.
        ballContentView?.postDelayed({
            bubbleWindow?.cancel()
            bubbleWindow = null
            isBallVisible = true
            isClosingBubble = false
            lastDismissTime = System.currentTimeMillis()
        }, 350)
    }

    /**
     * 立即关闭气泡，不做任何动画等待。
     * 用于球被拖动跨边等场景。
     */
    private fun dismissBubbleImmediate() {
        // Same end state as dismissBubble but synchronous; it does not touch isClosingBubble, so a
        // pending delayed close can still run afterwards and clear whatever window exists then.
        isBubbleVisible = false
        bubbleWindow?.cancel()
        bubbleWindow = null
        isBallVisible = true
        lastDismissTime = System.currentTimeMillis()
    }

    // ==================== Progress Polling ====================

    private fun startDurationPolling() {
        // Restarting cancels any earlier loop so only one poll runs; each tick rereads the local
        // duration and can raise a bubble.
        pollingJob?.cancel()
        pollingJob = lifecycleOwner.lifecycleScope.launch {
            while (isActive) {
                delay(1000)
                checkProgressAndRewardCondition()
            }
        }
    }

    /**
     * 检查进度和领取条件。
     */
    internal fun checkProgressAndRewardCondition() {
        val localDuration = BabyOnlineWatchManager.getTodayWatchDuration().toInt()
        // Stages are sorted by duration because the walk below relies on ascending order to find
        // the next target.
        val stages = mDurationInfo?.stages?.sortedBy { it.duration } ?: emptyList()

        // 计算进度条数据
        var lastClaimedDuration = 0
        var nextTargetDuration = 0
        var nextTargetCoin = 0

        // Reached but unclaimed stages advance lastClaimedDuration too, so the ring shows progress
        // toward the next unreached stage. Example: stages 300 claimed, 600 unclaimed and 1200,
        // local 700, gives last 600, next 1200, and progress 100 / 600 * 100, about 16.7.
        for (stage in stages) {
            if (stage.status == "claimed") {
                lastClaimedDuration = stage.duration
            } else {
                if (localDuration < stage.duration) {
                    nextTargetDuration = stage.duration
                    nextTargetCoin = stage.coin
                    break
                } else {
                    lastClaimedDuration = stage.duration
                }
            }
        }

        // Example: 300 claimed and 600 next with local 450 gives an interval of 300, 150 watched,
        // progress 50. A zero interval gives 0 instead of dividing by zero.
        if (nextTargetDuration > 0) {
            isAllCompleted = false
            val intervalRange = nextTargetDuration - lastClaimedDuration
            val watchedInInterval = (localDuration - lastClaimedDuration).coerceIn(0, intervalRange)
            progress = if (intervalRange > 0) {
                (watchedInInterval.toFloat() / intervalRange.toFloat() * 100f).coerceIn(0f, 100f)
            } else 0f
            currentTargetCoin = nextTargetCoin
        } else if (stages.isNotEmpty()) {
            progress = 100f
            isAllCompleted = true
            currentTargetCoin = 0
        }

        // 检查未领取阶段
        val unclaimed = stages.filter {
            it.status != "claimed" && localDuration >= it.duration
        }
        val firstUnclaimed = unclaimed.sortedBy { it.duration }.firstOrNull()

        if (firstUnclaimed != null) {
            currentUnclaimedStage = firstUnclaimed
            // The badge counts every reached but unclaimed stage, not just the first.
            badgeCount = unclaimed.size
            // 仅当这是一个新的未领取节点（比上次通知过的更大）时才触发气泡
            ALog.eToFile(
                "BabyOnlineReward",
                "firstUnclaimed: ${firstUnclaimed.duration}, " +
                    "lastNotifiedStageDuration: $lastNotifiedStageDuration, " +
                    "isBubbleVisible: $isBubbleVisible, bubbleWindow: ${bubbleWindow == null}, " +
                    "isBallVisible: $isBallVisible, ballReady: $ballReady",
            )
            // Popping only for a larger stage duration keeps the same stage from re-raising a
            // bubble each second after the user has seen it.
            if (firstUnclaimed.duration > lastNotifiedStageDuration) {
                // 距离上次关闭不足 5 秒时跳过，避免"关完又弹"
                val now = System.currentTimeMillis()
                // Every condition must hold: no bubble shown or closing, at least 5 s since the
                // last dismissal, the ball showing and ready. If any fails,
                // lastNotifiedStageDuration is not updated, so the next tick retries.
                if (!isBubbleVisible
                    && !isClosingBubble
                    && now - lastDismissTime > 5_000
                    && bubbleWindow == null
                    && isBallVisible
                    && ballReady
                ) {
                    lastNotifiedStageDuration = firstUnclaimed.duration
                    // The bubble sums the coins of all reached stages and uses the title of the
                    // longest one, matching what a claim will cover.
                    val totalCoin = unclaimed.sumOf { it.coin }
                    val firstTitle = unclaimed.maxByOrNull { it.duration }?.title ?: ""
                    showUnclaimedBubble(totalCoin, firstTitle)
                }
            }
        } else {
            badgeCount = 0
            currentUnclaimedStage = null
        }

        // 日志防刷屏：(1) 时间间隔>=10s 或 (2) 进度变化>=1%
        val now = System.currentTimeMillis()
        // Logs at most every 10 s unless progress moved by at least one percentage point since the
        // last log.
        if (now - lastCheckPrintTime >= 10_000 || abs(progress - lastCheckPrintProgress) >= 1f) {
            lastCheckPrintTime = now
            lastCheckPrintProgress = progress
            ALog.eToFile(
                "BabyOnlineReward",
                "checkProgress => serverTotal: ${mDurationInfo?.currentDuration}, " +
                    "localTotal: $localDuration, nextTarget: $nextTargetDuration, progress: $progress%",
            )
        }
    }

    // ==================== Claim Reward ====================

    internal fun claimRewardAndReportDuration() {
        // Recomputes the reached but unclaimed stages from current data instead of trusting the
        // bubble text; nothing happens when none remain.
        val stages = mDurationInfo?.stages ?: emptyList()
        val localDuration = BabyOnlineWatchManager.getTodayWatchDuration().toInt()
        val unclaimed = stages.filter {
            it.status != "claimed" && localDuration >= it.duration
        }
        if (unclaimed.isEmpty()) return

        val totalCoin = unclaimed.sumOf { it.coin }
        val firstTitle = unclaimed.maxByOrNull { it.duration }?.title ?: ""
        // Reports only the time beyond the server's count, clamped at 0: local 700 and server 650
        // report 50.
        val incrementalDuration = (localDuration - (mDurationInfo?.currentDuration ?: 0)).coerceAtLeast(0)

        appViewModel.reportBabyOnlineDuration(incrementalDuration) { reportJson ->
            appViewModel.fetchCoinWallet()
            // Prefers the coin amount returned by the report and falls back to the locally summed
            // stage coins.
            val actualCoin = reportJson.actionResult?.coin ?: totalCoin
            // Reloads the stages so claimed statuses come from the server before progress and the
            // badge are recomputed.
            appViewModel.getActivityHome(false) { freshJson ->
                mDurationInfo = freshJson.onlineDuration
                // 认领完成后：重置 currentUnclaimedStage 为 null，让下一次 polling 自动接管并展示下一阶段需累计的时间
                currentUnclaimedStage = null
                // 重置通知标识，以便进入下一个阶段时能够重新触发新的气泡
                lastNotifiedStageDuration = -1
                checkProgressAndRewardCondition()
                // The previous bubble is torn down without animation so the result bubble can
                // replace it straight away.
                isBubbleVisible = false
                bubbleWindow?.cancel()
                bubbleWindow = null
                showResultBubble(actualCoin)
            }
        }
    }

    // ==================== Bubble Display ====================

    /** 清理旧气泡并清除 isBubbleVisible 状态 */
    private fun clearOldBubbleIfAny() {
        // Also stamps lastDismissTime, so replacing a bubble restarts the 5 second quiet period
        // for automatic pops.
        isBubbleVisible = false
        bubbleWindow?.cancel()
        bubbleWindow = null
        // 记录气泡关闭时刻，避免刚关完又弹
        lastDismissTime = System.currentTimeMillis()
    }

    /** 取消未执行的切换，隐藏球后延迟 300ms 执行 show；球已隐藏时直接执行。 */
    private fun hideBallAndShowBubble(show: () -> Unit) {
        // Cancels a pending transition so quick repeated triggers run only the latest show action.
        transitionRunnable?.let { ballContentView?.removeCallbacks(it) }
        transitionRunnable = null

        if (!isBallVisible) {
            // 球已隐藏，直接执行，不需要 300ms 延迟
            show()
            return
        }

        // Hiding the ball first lets BallView animate out, and the 300 ms delay lets that finish
        // before the bubble appears; the runnable clears itself so a later cancel does not remove
        // a stale callback.
        isBallVisible = false
        val r = Runnable {
            show()
            transitionRunnable = null
        }
        transitionRunnable = r
        ballContentView?.postDelayed(r, 300)
    }

    internal fun onBallClicked() {
        val now = System.currentTimeMillis()
        // Taps less than 500 ms apart are ignored, and taps while the ball is hidden, during a
        // transition or while a bubble is shown, do nothing.
        if (now - lastClickTime < 500) return
        lastClickTime = now
        if (!isBallVisible) return

        // 如果当前有旧气泡，先清理
        if (bubbleWindow != null) {
            clearOldBubbleIfAny()
        }

        // Set before the branch below; both branches reach showBubbleNearBall, which resets it to
        // false before animating in.
        isBubbleVisible = true
        val localDuration = BabyOnlineWatchManager.getTodayWatchDuration().toInt()
        val unclaimed = mDurationInfo?.stages
            ?.filter { it.status != "claimed" && localDuration >= it.duration }
            ?: emptyList()

        if (unclaimed.isNotEmpty()) {
            val totalCoin = unclaimed.sumOf { it.coin }
            val firstDuration = unclaimed.sortedBy { it.duration }.firstOrNull()?.duration ?: -1
            // Marking the lowest reached stage as already notified stops the polling loop from
            // popping the same reward bubble again right after the tap.
            lastNotifiedStageDuration = firstDuration
            val firstTitle = unclaimed.maxByOrNull { it.duration }?.title ?: ""
            showUnclaimedBubble(totalCoin, firstTitle)
        } else {
            // With nothing to claim the tap shows withdrawal progress, dismissed after 4 s.
            val (mainText, subText) = calculateWithdrawText()
            hideBallAndShowBubble {
                bubbleMainText = mainText
                bubbleSubText = subText
                bubbleShowClaim = false
                showBubbleNearBall()
                startBubbleHideTimer(4000)
            }
        }
    }

    private fun showUnclaimedBubble(totalCoin: Int, stageTitle: String) {
        hideBallAndShowBubble {
            bubbleMainText = "+$totalCoin 金币"
            bubbleSubText = "观看满$stageTitle"
            bubbleShowClaim = true
            // A bubble created while waiting for the 300 ms transition is cleared so the claim
            // bubble replaces it.
            if (bubbleWindow != null) {
                clearOldBubbleIfAny()
            }
            showBubbleNearBall()
            startBubbleHideTimer(4000)
        }
    }

    /**
     * 显示领取成功气泡。
     */
    internal fun showResultBubble(earnedCoin: Int) {
        // Called from the claim callback without hiding the ball first. The subtext is the
        // shortfall line while the balance is below the cheapest rule's coin, otherwise the main
        // withdrawal line; with no rules the minimum is 0, so the main line is used.
        val (mainText, subText) = calculateWithdrawText()
        bubbleMainText = "+$earnedCoin 金币"
        val minRule = mWithdrawRules.minByOrNull { it.coin }
        bubbleSubText = if (mCurrentBalance < (minRule?.coin ?: 0)) subText else mainText
        bubbleShowClaim = false
        showBubbleNearBall()
        startBubbleHideTimer(5000)
    }

    private fun calculateWithdrawText(): Pair<String, String> {
        // With no usable rules there is nothing to compute, so only the earn-more line is returned
        // with an empty subtext.
        if (mWithdrawRules.isEmpty()) return "去${centerName}赚取更多" to ""

        // Picks the most expensive rule the balance covers: rules of 1000 and 5000 coins with
        // balance 3000 choose 1000.
        val canWithdraw = mWithdrawRules.filter { mCurrentBalance >= it.coin }
        val bestRule = canWithdraw.maxByOrNull { it.coin }
        if (bestRule != null) {
            return "去${centerName}提现" to "可以提现${bestRule.cash}元"
        } else {
            // Otherwise the cheapest rule is the next goal: a 1000 coin rule and balance 600 give
            // a shortfall of 400. The first-rule fallback is only reached if minByOrNull returns
            // null, which cannot happen on a non-empty list.
            val nextRule = mWithdrawRules.minByOrNull { it.coin } ?: mWithdrawRules.first()
            val need = nextRule.coin - mCurrentBalance
            return "去${centerName}赚取更多" to "还差${need}金币可以提现${nextRule.cash}元"
        }
    }

    // ==================== Timers & Cleanup ====================

    private fun startBubbleHideTimer(delayMs: Long) {
        // Any running timer is cancelled first, so each new bubble gets its full delay; ticks are
        // ignored and only onFinish dismisses the bubble with animation.
        bubbleHideTimer?.cancel()
        bubbleHideTimer = object : CountDownTimer(delayMs, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                dismissBubble()
            }
        }.start()
    }

    /**
     * Clearing ballWindow lets a later showIfAllowed create the ball again; ballReady and the
     * notification fields are left as they are.
     */
    fun onDestroy() {
        ALog.eToFile("BabyOnlineReward", "Manager.onDestroy Called")
        transitionRunnable?.let { ballContentView?.removeCallbacks(it) }
        transitionRunnable = null
        // 销毁时将 isBubbleVisible 重置，防止残留
        isBubbleVisible = false
        bubbleWindow?.cancel()
        ballWindow?.cancel()
        bubbleHideTimer?.cancel()
        pollingJob?.cancel()
        positionTrackingJob?.cancel()
        bubbleWindow = null
        ballWindow = null
    }
}
