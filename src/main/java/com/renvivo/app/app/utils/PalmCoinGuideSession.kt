/*
 * Keeps one in-memory flag that is set when a route outside the parent home path opens, so
 * consumeReturnGuide reports true once and then clears it.
 */
package com.renvivo.app.app.utils

/**
 * 用户曾进入过非首页业务内容后再返回首页时触发一次引导。
 */
object PalmCoinGuideSession {

    private var pendingReturnGuide: Boolean = false

    fun markContentOpened(routerPath: String) {
        val path = routerPath.lowercase()
        if (path.isNotBlank() && !path.contains("app/parent/home/")) {
            pendingReturnGuide = true
        }
    }

    fun consumeReturnGuide(): Boolean {
        val should = pendingReturnGuide
        pendingReturnGuide = false
        return should
    }

}
