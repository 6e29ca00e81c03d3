package com.renvivo.app.app.base

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalView
import com.renvivo.app.app.analytics.ScreenAutoTracker
import com.renvivo.app.app.ext.dismissLoadingDialog
import com.renvivo.app.app.ext.showLoadingDialog
import com.renvivo.base.activity.BaseVmActivity
import com.renvivo.base.viewmodel.BaseViewModel

/**
 * Activity base for Compose screens: the content is [ContentView]; the view model of the VM type
 * argument is in mViewModel and its loading requests show the loading dialog.
 */
abstract class BaseComposeActivity<VM : BaseViewModel> : BaseVmActivity<VM>(), ScreenAutoTracker {

    @Composable
    abstract fun ContentView()

    override fun initDataBind(): View = ComposeView(this).apply { setContent { ContentView() } }

    override fun initView(savedInstanceState: Bundle?) {}

    override fun createObserver() {}

    override fun showLoading() {
        showLoading(null)
    }

    override fun showLoading(message: String?) {
        showLoadingDialog(this, message)
    }

    override fun dismissLoading() {
        dismissLoadingDialog()
    }

    override fun getPageUrl(): String = javaClass.name
}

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
