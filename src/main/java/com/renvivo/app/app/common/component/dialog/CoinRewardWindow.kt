package com.renvivo.app.app.common.component.dialog

import android.app.Activity
import androidx.compose.runtime.Composable
import com.renvivo.app.app.base.BaseComposeWindow

/**
 * 金币奖励弹窗
 *
 * 使用说明：
 * ```kotlin
 * // 单个按钮（领取）
 * CoinRewardWindow(
 *     activity = activity,
 *     coinAmount = 1000,
 *     buttonType = CoinRewardWindow.ButtonType.SINGLE_RECEIVE,
 *     onReceiveClick = { /* 处理领取逻辑 */ }
 * )
 *
 * // 两个按钮（领取 + 去看更多）
 * CoinRewardWindow(
 *     activity = activity,
 *     coinAmount = 500,
 *     buttonType = CoinRewardWindow.ButtonType.TWO_BUTTONS,
 *     onReceiveClick = { /* 处理领取逻辑 */ },
 *     onWatchMoreClick = { /* 处理去看更多逻辑 */ }
 * )
 * ```
 */
class CoinRewardWindow(
    activity: Activity? = null,
    private val coinAmount: Int = 1000,
    private val buttonType: ButtonType = ButtonType.SINGLE_RECEIVE,
    private val onReceiveClick: () -> Unit = {},
    private val onWatchMoreClick: (() -> Unit)? = null
) : BaseComposeWindow(activity) {

    /**
     * 弹窗按钮类型
     */
    enum class ButtonType {
        /** 单个按钮：领取 */
        SINGLE_RECEIVE,
        /** 两个按钮：领取 + 去看更多 */
        TWO_BUTTONS
    }

    // Overrides the BaseComposeWindow content. It reads only constructor values, so the content is
    // fixed when the window is created.
    @Composable
    override fun ComposeContent() {
        // All constructor values are forwarded unchanged, with this window as the owner.
        // onWatchMoreClick stays null unless the caller supplies one, even when buttonType is
        // TWO_BUTTONS.
        ContentWindow(
            window = this,
            coinAmount = coinAmount,
            buttonType = buttonType,
            onReceiveClick = onReceiveClick,
            onWatchMoreClick = onWatchMoreClick
        )
    }
}
