/*
 * FrameLayout that, on attach, gives its hierarchy's root the lifecycle, view model store and
 * saved state owners that Compose content needs. The activity supplies them when it implements all
 * three. Otherwise a StandaloneLifecycleOwner is created, then destroyed on detach.
 */
package com.renvivo.app.app.base

import android.app.Activity
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner

/**
 * Makes sure we have a lifecycle. If an activity is a lifecycle & viewmodelstore & savedstateregistry owner,
 * we'll use that. If not, create a standalone owner
 */
class ContentWrapper(private val currentActivity: Activity) : FrameLayout(currentActivity) {
    private var standaloneOwner: StandaloneLifecycleOwner? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Owners are set on the root so every descendant, the ComposeView included, finds them.
        val contentView = this.rootView ?: this
        var lifecycleOwner = currentActivity as? LifecycleOwner
        var viewModelStoreOwner = currentActivity as? ViewModelStoreOwner
        var savedStateRegistryOwner = currentActivity as? SavedStateRegistryOwner

        // One missing owner replaces all three, so they never come from different sources.
        if (lifecycleOwner == null || viewModelStoreOwner == null || savedStateRegistryOwner == null) {
            StandaloneLifecycleOwner(currentActivity, contentView)
                .also {
                    standaloneOwner = it
                    lifecycleOwner = it
                    viewModelStoreOwner = it
                    savedStateRegistryOwner = it
                }
        }
        // When the wrapper is itself the root, nothing is set.
        if (contentView != this) {
            contentView.setViewTreeLifecycleOwner(lifecycleOwner)
            contentView.setViewTreeViewModelStoreOwner(viewModelStoreOwner)
            contentView.setViewTreeSavedStateRegistryOwner(savedStateRegistryOwner)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only a standalone owner is destroyed; the activity's owners are left untouched.
        standaloneOwner?.destroy()
        standaloneOwner = null
    }
}
