package com.renvivo.app.app.utils

import android.app.Activity
import android.graphics.Color
import androidx.core.view.WindowCompat

/** Status bar helpers for the push landing screens. */
object StatusBarUtil {

    /** Lays the content under a transparent status bar. */
    fun setTransparent(activity: Activity) {
        val window = activity.window
        WindowCompat.setDecorFitsSystemWindows(window, false)
        @Suppress("DEPRECATION")
        window.statusBarColor = Color.TRANSPARENT
    }

    /** Dark status bar icons (for light backgrounds). */
    fun setDarkMode(activity: Activity) {
        val window = activity.window
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
    }
}
