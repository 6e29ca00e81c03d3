/*
 * Registered as application activity callbacks, it pushes each activity on KtxActivityManger's
 * stack when it is created and removes it when it is destroyed. The other hooks do nothing here.
 */
package com.renvivo.base.ext.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Lifecycle callbacks that keep [KtxActivityManger]'s stack; subclasses override what they need. */
open class KtxLifeCycleCallBack : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        KtxActivityManger.pushActivity(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    /**
     * An activity leaves the stack, and pop listeners are told, only at destruction, so a stopped
     * activity still counts as live.
     */
    override fun onActivityDestroyed(activity: Activity) {
        KtxActivityManger.popActivity(activity)
    }
}
