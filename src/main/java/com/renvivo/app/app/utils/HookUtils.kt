/*
 * Swaps the process's Instrumentation for an InstrumentationProxy that wraps the original, so that
 * later activity starts in this process pass through the proxy first. It reads the static current
 * ActivityThread by reflection, takes its Instrumentation field, and writes the wrapper back in
 * its place. Calling it again wraps the existing proxy in another one.
 */
package com.renvivo.app.app.utils

import android.app.Instrumentation

import com.renvivo.app.app.utils.log.ALog

object HookUtils {
    /**
     * 用代理替换 ActivityThread 中的 mInstrumentation，以便拦截 Activity 的启动
     */
    fun hookStartActivity() {
        try {
            // 获取全局的ActivityThread对象
            val currentActivityThreadField =
                Class.forName("android.app.ActivityThread").getDeclaredField("sCurrentActivityThread")
            currentActivityThreadField.isAccessible = true
            // The field is static, so null is passed as the receiver.
            val currentActivityThread = currentActivityThreadField[null]

            // 获取ActivityThread中原始的mInstrumentation字段
            val mInstrumentationField =
                Class.forName("android.app.ActivityThread").getDeclaredField("mInstrumentation")
            mInstrumentationField.isAccessible = true
            // 获取原始的 mInstrumentation 对象
            val mInstrumentation =
                mInstrumentationField[currentActivityThread] as Instrumentation

            // 创建新的代理对象，把原始对象替换掉
            mInstrumentationField[currentActivityThread] = InstrumentationProxy(mInstrumentation)
        } catch (e: Exception) {
            // Any reflection or cast failure is only logged. The original Instrumentation then
            // stays in place and starts are not filtered.
            e.printStackTrace()
            ALog.eToFile("HookUtils", "execStartActivity() >>> hook failed: ${e.message}")
        }
    }
}
