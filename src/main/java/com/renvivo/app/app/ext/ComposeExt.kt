/*
 * Wraps clickable with a time-based debounce in two Modifier variants; composed gives each use
 * site its own remembered last-click time, which survives recomposition. onClick hides the press
 * indication and accepts a tap at exactly debounceMs, while clickableDebounce keeps the default
 * indication and needs strictly more than delayMillis.
 */
package com.renvivo.app.app.ext

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * 无点击效果的防抖点击
 *
 * @param onClick 点击事件
 */
fun Modifier.onClick(
    enabled: Boolean = true, // 默认可用
    debounceMs: Long = 500,  // 默认防抖时间
    onClick: (() -> Unit)? = null // 点击事件回调
) = composed {
    // Starting at 0 lets the first tap through, since the current time far exceeds the window.
    var lastClickTime by remember { mutableLongStateOf(0) }
    val interactionSource = remember { MutableInteractionSource() }
    clickable(
        interactionSource = interactionSource,
        indication = null,
        enabled = enabled
    ) {        // 获取当前时间
        // With 500 ms, taps at 1000 and 1400 differ by 400, so the second is dropped.
        val now = System.currentTimeMillis()
        // 判断是否超过防抖时间
        if (now - lastClickTime >= debounceMs) {
            // 更新上次点击时间
            lastClickTime = now
            // 执行点击事件回调
            onClick?.invoke()
        }
    }
}

/**
 * Modifier的扩展函数，用于实现点击防抖处理
 * 防抖处理确保在一定时间内，函数只会被执行一次，防止频繁点击导致的重复操作
 *
 * @param delayMillis 防抖延迟时间，默认500毫秒
 * @param enabled 是否可点击，默认可点击
 * @param onClick 点击事件回调函数，当通过防抖验证后执行
 * @return 返回处理后的Modifier，用于链式调用
 */
fun Modifier.clickableDebounce(
    delayMillis: Long = 500,                 // 默认防抖延迟时间500毫秒
    enabled: Boolean = true,                 // 默认可点击
    onClick: () -> Unit                         // 点击事件回调，不带参数
) = composed {
    var lastClickTime by remember {          // 记录上次点击时间
        mutableLongStateOf(0.toLong())           // 初始值为0，表示从未点击过
    }
    clickable(enabled = enabled) {            // 设置点击监听器
        val currentTime = System.currentTimeMillis()  // 获取当前系统时间
        // 判断是否超过防抖时间
        if (currentTime - lastClickTime > delayMillis) {
            // Set only on accepted taps, so dropped taps never extend the window.
            lastClickTime = currentTime    // 更新上次点击时间
            onClick()                      // 执行点击事件回调
        }
    }
}
