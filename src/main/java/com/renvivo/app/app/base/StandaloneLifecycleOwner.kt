/*
 * Gives a view tree its own lifecycle, view model store and saved state registry, tied to one
 * activity. Construction moves the lifecycle straight to RESUMED and attaches this owner to the
 * root view. After that, application-wide activity callbacks mirror the tracked activity's events
 * from create through stop. When the activity is destroyed, only the callback runs. The owner
 * reaches DESTROYED and clears its view models only when destroy() is called.
 */
package com.renvivo.app.app.base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner

/**
 * 独立生命周期持有者
 */
class StandaloneLifecycleOwner(
    private val activity: Activity,
    rootView: View,
    private val onDestroyCallback: (() -> Unit)? = null // Activity 销毁时的回调
) : LifecycleOwner, ViewModelStoreOwner, SavedStateRegistryOwner {

    private val lifecycleRegistry = LifecycleRegistry(this)
    private val store = ViewModelStore()
    private val savedStateRegistryController = SavedStateRegistryController.create(this)

    /** 监听 Activity 生命周期 */
    private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(act: Activity, savedInstanceState: Bundle?) {
            if (act == activity) lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        }

        override fun onActivityStarted(act: Activity) {
            if (act == activity) lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        }

        override fun onActivityResumed(act: Activity) {
            if (act == activity) lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        }

        override fun onActivityPaused(act: Activity) {
            if (act == activity) lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        }

        override fun onActivityStopped(act: Activity) {
            if (act == activity) lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        }

        override fun onActivityDestroyed(act: Activity) {
            if (act == activity) {
                onDestroyCallback?.invoke() // Activity 销毁时通知回调
            }
        }

        override fun onActivitySaveInstanceState(act: Activity, outState: Bundle) {}
    }

    init {
        // 初始化 Lifecycle
        savedStateRegistryController.performRestore(Bundle())
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)

        // 注册 Activity 生命周期回调
        activity.application.registerActivityLifecycleCallbacks(lifecycleCallbacks)

        // 设置视图树的 Owner
        rootView.setViewTreeLifecycleOwner(this)
        rootView.setViewTreeViewModelStoreOwner(this)
        rootView.setViewTreeSavedStateRegistryOwner(this)
    }

    override val lifecycle: Lifecycle get() = lifecycleRegistry
    override val viewModelStore: ViewModelStore get() = store
    override val savedStateRegistry: SavedStateRegistry get() = savedStateRegistryController.savedStateRegistry

    /** 销毁生命周期持有者 */
    fun destroy() {
        // Unregistering first stops later activity events from moving a lifecycle that is about to
        // be marked DESTROYED.
        activity.application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        // Setting DESTROYED directly drives the registry through the remaining down events,
        // notifying observers.
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        // Clearing the store calls onCleared on the view models created through this owner.
        store.clear()
    }
}
