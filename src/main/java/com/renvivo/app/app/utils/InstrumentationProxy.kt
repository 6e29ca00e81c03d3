/*
 * Wraps an existing Instrumentation and filters activity starts. Each execStartActivity call is
 * logged, starts whose scheme matches a quick-app prefix are dropped, and every other start is
 * forwarded by reflection to the wrapped instance's hidden execStartActivity. HookUtils installs
 * it in place of the process's Instrumentation. Only this one method is overridden, so other
 * Instrumentation calls run the base class code, not the wrapped object's.
 */
package com.renvivo.app.app.utils

import android.app.Activity
import android.app.Instrumentation
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder

import com.renvivo.app.app.utils.log.ALog

class InstrumentationProxy(private val mInstrumentation: Instrumentation) : Instrumentation() {
    private val TAG = "HookUtils-Proxy"

    /**
     * Overrides the hidden Instrumentation.execStartActivity (not in the public SDK), which the
     * framework calls for every startActivity.
     */
    override fun execStartActivity(
        who: Context, contextThread: IBinder?, token: IBinder?,
        target: Activity?, intent: Intent, requestCode: Int, options: Bundle?
    ): ActivityResult? {
        // Only explicit intents carry a component, so implicit intents skip this log line.
        intent.component?.apply {
            ALog.dToFile(TAG, "execStartActivity() >>> componentName:$className packageName:$packageName")
        }

        ALog.dToFile(TAG, "execStartActivity() >>> who:$who scheme:${intent.scheme}")
        // 拦截快应用的跳转
        intent.scheme?.let {
            if (!it.isNullOrEmpty()){
                if (it.startsWith("hap") || it.startsWith("hwfastapp")
                    || it.startsWith("http://hapjs.org/")
                    || it.startsWith("https://hapjs.org/")
                ){
                    ALog.dToFile(TAG, "execStartActivity intercept quickApp scheme: ${intent.dataString}")
                    // Returning null without forwarding means the activity is never launched and
                    // the caller gets no result.
                    return null
                }
            }
        }

        // 交给原始的 Instrumentation 继续启动
        val execStartActivity = Instrumentation::class.java.getDeclaredMethod(
            "execStartActivity",
            Context::class.java,
            IBinder::class.java,
            IBinder::class.java,
            Activity::class.java,
            Intent::class.java,
            Int::class.javaPrimitiveType,
            Bundle::class.java
        )
        // Calls the wrapped Instrumentation rather than super, so its state and any behaviour it
        // adds still apply. The safe cast turns a non-ActivityResult return into null.
        return execStartActivity.invoke(
            mInstrumentation, who, contextThread, token,
            target, intent, requestCode, options
        ) as? ActivityResult
    }
}
