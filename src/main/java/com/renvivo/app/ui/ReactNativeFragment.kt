/*
 * Hosts a React Native fragment and reports to analytics whether its root view is actually on
 * screen. Visibility is recomputed on resume, on hide changes and when a parent pushes a flag. It
 * combines the fragment's own resumed and hidden state, the pushed flag and the hidden state of
 * every ancestor fragment. The tracker is disposed on pause, view destruction and destroy.
 */
package com.renvivo.app.ui

import android.util.Log
import androidx.fragment.app.Fragment
import com.renvivo.app.app.analytics.SensorsRootVisibilityOwner
import com.facebook.react.ReactDelegate
import com.facebook.react.ReactFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen

@SensorsDataIgnoreTrackAppViewScreen
class ReactNativeFragment: ReactFragment() {

    private val sensorsVisibility = SensorsRootVisibilityOwner()
    /**
     * Defaults to true, so a fragment whose host never calls handleVisibleFromParent counts as
     * visible.
     */
    private var parentVisible: Boolean = true
    private val TAG = "ReactNativeFragment"

    fun getReact(): ReactDelegate {
        return getReactDelegate()
    }
    override fun onPause() {
        sensorsVisibility.dispose()
        // Exceptions thrown by super.onPause are caught and printed, not propagated.
        try {
            super.onPause()
            Log.d(TAG, "onPause() called")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    override fun onStop() {
        super.onStop()
        Log.d(TAG, "onStop() called")
    }

    override fun onStart() {
        super.onStart()
        Log.d(TAG, "onStart() called")
    }
    override fun onResume() {
        super.onResume()
        updateSensorsVisibility()
        Log.d(TAG, "onResume() called")
    }

    override fun onDestroy() {
        sensorsVisibility.dispose()
        super.onDestroy()
        Log.d(TAG, "onDestroy() called")
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        updateSensorsVisibility()
    }

    /**
     * Lets the host report visibility that the fragment's own hidden flag does not show; the value
     * is kept and used in every later recompute.
     */
    fun handleVisibleFromParent(visible: Boolean) {
        parentVisible = visible
        updateSensorsVisibility()
    }

    private fun updateSensorsVisibility() {
        // Walks up the ancestor chain; with no parent the sequence is empty and all() yields true.
        // Example: resumed, not hidden, parentVisible true, but grandparent hidden → invisible.
        val parentVisibleInTree = generateSequence(parentFragment) { it.parentFragment }
            .all { it.isHidden.not() }
        val visible = isResumed && isHidden.not() && parentVisible && parentVisibleInTree
        sensorsVisibility.update(view, visible)
    }

    override fun onDestroyView() {
        sensorsVisibility.dispose()
        super.onDestroyView()
    }
}
