package com.renvivo.base.ext.lifecycle

import android.app.Activity
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stack of the live activities, fed by [KtxLifeCycleCallBack]; the last created one is on top.
 */
object KtxActivityManger {

    private val activityList = CopyOnWriteArrayList<Activity>()
    private val pushListeners = CopyOnWriteArrayList<OnActivityListener>()
    private val popListeners = CopyOnWriteArrayList<OnActivityListener>()

    /** Top activity, or null when none is alive. */
    val currentActivity: Activity?
        @JvmName("currentActivity") get() = activityList.lastOrNull()

    fun getCurrentActivity(): Activity? = currentActivity

    fun pushActivity(activity: Activity) {
        activityList.remove(activity)
        activityList.add(activity)
        pushListeners.forEach { it.onActivity(activity) }
    }

    fun popActivity(activity: Activity) {
        activityList.remove(activity)
        popListeners.forEach { it.onActivityPop(activity) }
    }

    /** Finishes the [count] activities on top of the stack. */
    fun finishTopActivityCount(count: Int) {
        activityList.reversed().take(count.coerceAtLeast(0)).forEach { if (!it.isFinishing) it.finish() }
    }

    fun addOnActivityPushListener(listener: OnActivityListener) {
        pushListeners.addIfAbsent(listener)
    }

    fun removeOnActivityPushListener(listener: OnActivityListener) {
        pushListeners.remove(listener)
    }

    fun addOnActivityPopListener(listener: OnActivityListener) {
        popListeners.addIfAbsent(listener)
    }

    fun removeOnActivityPopListener(listener: OnActivityListener) {
        popListeners.remove(listener)
    }

    interface OnActivityListener {
        /** An activity was created and pushed on the stack. */
        fun onActivity(activity: Activity) {}

        /** An activity was destroyed and removed from the stack. */
        fun onActivityPop(activity: Activity) {}
    }
}
