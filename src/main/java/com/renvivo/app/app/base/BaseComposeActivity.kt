package com.renvivo.app.app.base

import android.view.Window
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalView

/**
 * Installs [Window.FLAG_KEEP_SCREEN_ON] to the activity hosting this composition and clears it
 * once the composition is disposed.
 */
@Composable
fun KeepScreenOn() {
    // This is null when the view's context is not a ComponentActivity, such as a wrapped context;
    // then no flag is set.
    val window = (LocalView.current.context as? ComponentActivity)?.window

    if (window != null) {
        // The Unit key adds the flag once on entering composition and clears it only on disposal.
        DisposableEffect(Unit) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            onDispose {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
    }
}
