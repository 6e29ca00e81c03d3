package com.renvivo.app.ui.welfare

import android.app.Activity
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
import com.renvivo.app.app.ad.base.AdSceneType
import com.renvivo.app.app.ad.utils.RewardVideoAdUtils
import com.renvivo.app.app.common.component.dialog.CoinRewardWindow
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.data.model.bean.welfare.SignDetail
import com.renvivo.app.data.model.bean.welfare.SignInfo
import kotlinx.coroutines.CoroutineScope

/**
 * 签到行内容构造器，用于将签到项填充到布局中。
 * 
 * 该类实现 (LazyListScope) -> Unit，负责将 [details] 对应的签到项渲染成 UI 元素。
 * 展现信息与签到交互逻辑均通过构造函数传入的依赖完成。
 *
 * @param details 签到明细列表，每个元素对应一个签到日。
 * @param signStatus 当前签到状态信息，主要使用 [dayIndex]（今日签到日）与 [makeupUsed] (补签使用次数) 与 [makeupLimit] (补签上限)。
 * @param isSigned 今日是否已签到。
 * @param themeColor   主题色。
 * @param itemBgUnselected 未被选中项的背景色。
 * @param viewModel    所属 WelfareCenterViewModel，用于调用签到接口。
 * @param activity     当前 Activity，用于展示金币奖励弹窗。
 * @param coroutineScope 协程作用域，传给金币奖励弹窗。
 * @param isAnimatingCoinsState 金币动画是否进行中。
 * @param screenWidthPx   屏幕宽度(像素)，供金币动效计算坐标使用。
 * @param screenHeightPx  屏幕高度(像素)，同上。
 * @param flyingCoins 飞行金币列表。
 * @param coinBalanceState 当前金币余额状态。
 */
internal class SignDayRowContent(
    private val details: List<SignDetail>,
    private val signStatus: SignInfo,
    private val isSigned: Boolean,
    private val themeColor: Color,
    private val itemBgUnselected: Color,
    private val viewModel: WelfareCenterViewModel?,
    private val activity: Activity,
    private val coroutineScope: CoroutineScope,
    private val isAnimatingCoinsState: MutableState<Boolean>,
    private val screenWidthPx: Float,
    private val screenHeightPx: Float,
    private val flyingCoins: SnapshotStateList<FlyingCoin>,
    private val coinBalanceState: MutableIntState
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // There is one item per detail, with no key, so items are identified by position.
        scope.items(
            count = details.size
        ) { index ->
            val detail = details[index]
            val isCurrent = detail.day == signStatus.dayIndex
            // The order of these cases matters. "signed" wins over everything, so a signed makeup
            // day still shows 已签到. A missed current day shows 补签, not 待签到.
            val title = when {
                // 1. 该天已签到 → 显示“已签到”
                detail.status == "signed" -> "已签到"

                // 2. 该天在补签列表中或者已错过 → 显示“补签”
                detail.isMakeup || detail.status == "missed" -> "补签"

                // 3. 当前天数 → 代表“待签到”
                isCurrent -> "待签到"

                // 4. 该天在之前未签到，但并非当前天数，显示“未签到”
                detail.day < signStatus.dayIndex -> "未签到"

                // 5. 其他按照天数显示
                else -> "第${detail.day}天"
            }
            val coin = detail.coin.toString()
            // A makeup day that is not "missed" falls through to LOCKED here, even though its
            // title reads 补签.
            val status = when {
                detail.status == "signed" -> DayStatus.SIGNED
                detail.status == "missed" -> DayStatus.MISS_MAKEUP
                isCurrent -> DayStatus.PENDING
                else -> DayStatus.LOCKED
            }
            DayCoinItem(
                title = title,
                coinAmount = coin,
                status = status,
                isCurrent = isCurrent && !isSigned,
                themeColor = themeColor,
                bgColorUnselected = itemBgUnselected,
                onClick = {
                    // --- 1. 补签次数检查 ---
                    if (!isCurrent && detail.status != "signed" && (detail.isMakeup || detail.status == "missed") &&
                        signStatus.makeupUsed >= signStatus.makeupLimit) {
                        // This check runs before the status gate, so any unsigned non-current makeup or
                        // missed day shows this toast once makeupUsed reaches makeupLimit.
                        // With makeupLimit 0, every such tap stops here.
                        showToast("补签次数已达上限")
                        return@DayCoinItem
                    }

                    // --- 2. 状态拦截 ---
                    // 既不是补签日也不是错过日时，只有今日且未签到才允许点击
                    if (detail.status == "signed" || (!detail.isMakeup && detail.status != "missed" && (!isCurrent || isSigned))) {
                        // Only three kinds of day get past this point: unsigned makeup days, missed
                        // days, and the current day while it is not yet signed. Future and signed days
                        // do nothing.
                        return@DayCoinItem
                    }

                    // --- 3. 观看激励视频广告 ---
                    RewardVideoAdUtils.showAd(AdSceneType.SIGN_IN) { isRewarded, adTransId ->
                        if (isRewarded) {
                            // --- 4. 调用签到/补签接口 ---
                            // 当前天签到：不传 signday
                            // 补签：传具体的 signday
                            val targetSignDay = if (isCurrent) null else detail.day
                            // The request is sent only after a rewarded ad. If viewModel is null,
                            // the ad still plays but no sign request or reward window follows.
                            viewModel?.signActivity(adTransId, targetSignDay) { res ->
                                val coin = res.actionResult?.coin ?: 0
                                showCoinRewardWindow(
                                    activity = activity,
                                    viewModel = viewModel,
                                    coroutineScope = coroutineScope,
                                    isAnimatingCoinsState = isAnimatingCoinsState,
                                    screenWidthPx = screenWidthPx,
                                    screenHeightPx = screenHeightPx,
                                    flyingCoins = flyingCoins,
                                    coinBalanceState = coinBalanceState,
                                    coin = coin,
                                    buttonType = CoinRewardWindow.ButtonType.SINGLE_RECEIVE
                                )
                            }
                        }
                    }
                }
            )
        }
    }
}
