/*
 * Initializes third-party SDKs once an Activity is available: analytics, the React Native context,
 * Sentry crash reporting, the short video SDK and risk control, in that order. Sentry setup also
 * attaches the newest log file to the scope and tags reports with user fields read from the mobile
 * and schoolName extensions.
 */
package com.renvivo.app.app.common

import android.app.Activity

import com.renvivo.app.app.RenvivoApplication
import com.renvivo.app.app.app
import com.renvivo.app.app.isDebug
import com.renvivo.app.app.ad.utils.RiskControlHelper
import com.renvivo.app.app.analytics.SensorsAnalytics
import com.renvivo.app.app.constant.Constant
import com.renvivo.app.app.ext.logFileDir
import com.renvivo.app.app.ext.mobile
import com.renvivo.app.app.ext.schoolName
import com.renvivo.app.app.utils.log.ALog
import com.facebook.react.ReactInstanceEventListener
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.ReactContext
import com.qiniu.pili.droid.shortvideo.PLShortVideoEnv

import io.sentry.Attachment
import io.sentry.Sentry
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.SentryAndroidOptions.BeforeCaptureCallback
import io.sentry.protocol.User

import java.io.File

object SdkInitManager {
    private const val tag = "SdkInitManager"

    /**
     * sdk初始化
     */
    fun init(activity: Activity) {
        SensorsAnalytics.initialize(activity)

        initRootView()

        initSentry()

        initPLShortVideo()

        initMap()

        RiskControlHelper.init(app)
    }

    private fun initRootView() {
        try {
            // Errors from getting the manager or starting context creation are caught and only
            // logged, so init goes on with the other SDKs.
            val reactInstanceManager: ReactInstanceManager =
                app.reactNativeHost.reactInstanceManager
            ALog.eToFile(tag, "initRn")

            // 设置ReactContext创建完成的监听回调
            val sdkInitRootViewListener = object : ReactInstanceEventListener {
                override fun onReactContextInitialized(context: ReactContext) {
                    // The listener removes itself on the first initialized context, so it runs
                    // once and the manager does not keep it afterwards.
                    reactInstanceManager.removeReactInstanceEventListener(this)
                }
            }
            reactInstanceManager.addReactInstanceEventListener(sdkInitRootViewListener)

            //开始初始化React Native环境，并且回调
            reactInstanceManager.createReactContextInBackground()
        } catch (e: Exception) {
            ALog.eToFile(tag, "initRn error: ${e.message}")
        }
    }

    private fun initPLShortVideo() {
        //七牛云短视频SDK-init
        PLShortVideoEnv.init(RenvivoApplication.getInstance())
    }

    private fun initMap() {
    }

    private fun initSentry() {
        SentryAndroid.init(
            RenvivoApplication.getInstance()
        ) { options ->
            options.isEnableAutoSessionTracking = false
            options.dsn = Constant.SENTRY_DSN
            // Debug builds report as Test and all others as Product. The beforeSend filter below
            // drops any event whose environment is neither value.
            options.environment = if (isDebug()) "Test" else "Product"
            // 仅在测试和生产环境上传事件
            options.beforeSend = SentryOptions.BeforeSendCallback { event, _ ->
                if (event.environment != "Test" && event.environment != "Product") {
                    return@BeforeSendCallback null
                }
                event
            }

            // 添加截图回调，允许更细粒度地控制是否应该附加截图
            options.setBeforeScreenshotCaptureCallback(
                BeforeCaptureCallback { event, _, reachedLimit ->

                    if (event.isCrashed) {
                        true
                    } else if (reachedLimit) {
                        false
                    } else {
                        event.level == SentryLevel.FATAL
                    }
                })

            // 添加 ViewHierarchy 回调，允许更细粒度地控制是否应该附加 ViewHierarchy
            options.setBeforeViewHierarchyCaptureCallback(
                BeforeCaptureCallback { event, _, reachedLimit ->
                    if (event.isCrashed) {
                        true
                    } else if (reachedLimit) {
                        false
                    } else {
                        event.level == SentryLevel.FATAL
                    }
                })

            // 启用 ANR 线程转储
            options.isAttachAnrThreadDump = true
        }

        // Runs after SentryAndroid.init so the scope belongs to the initialized SDK, and the
        // attachment added here goes with events captured later.
        Sentry.configureScope { scope ->
            val logDir = File(logFileDir)

            // 只附加最新修改的日志文件
            logDir.listFiles()?.maxByOrNull { it.lastModified() }?.let { file ->
                ALog.dToFile(tag, "configureScope addAttachment: " + file.absolutePath)
                scope.addAttachment(
                    Attachment(file.absolutePath, file.name)
                )
            }
        }


        // 设置用户信息
        val user = User()
        user.id = mobile // 设置用户ID
        user.username = schoolName // 设置用户名
        Sentry.setUser(user)
    }

}
