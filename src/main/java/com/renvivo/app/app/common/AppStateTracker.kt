package com.renvivo.app.app.common

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Reports when the app as a whole goes to the foreground (first activity started) or to the
 * background (last started activity stopped), with the activity that caused it.
 */
object AppStateTracker {

    interface AppStateChangeListener {
        fun appTurnIntoForeground(activity: Activity)
        fun appTurnIntoBackground(activity: Activity)
    }

    private var startedCount = 0
    private var changingConfigurations = false

    fun track(application: Application, listener: AppStateChangeListener) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                if (++startedCount == 1) {
                    // A configuration change restarts the activity without the app leaving the screen.
                    if (changingConfigurations) changingConfigurations = false else listener.appTurnIntoForeground(activity)
                }
            }

            override fun onActivityStopped(activity: Activity) {
                --startedCount
                if (activity.isChangingConfigurations) changingConfigurations = true
                else if (startedCount == 0) listener.appTurnIntoBackground(activity)
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
