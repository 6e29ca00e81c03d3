/*
 * Shows Compose content in a full-screen, dimmed EasyWindow over an activity. show() builds the
 * window on the main thread: the ComposeView is wrapped in a ContentWrapper, this object becomes
 * the lifecycle callback, and a back-key handler is installed. On show the host's system bar
 * appearance is copied. On cancel the listener runs, then onDismiss.
 */
package com.renvivo.app.app.base

import android.app.Activity
import android.os.Build
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.renvivo.app.R
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.blankj.utilcode.util.ThreadUtils
import com.hjq.window.EasyWindow
import com.hjq.window.OnWindowLifecycleCallback

/**
 * Base class for all compose dialogs
 */
abstract class BaseComposeWindow(val activity: Activity? = null) : OnWindowLifecycleCallback {

    /**
     * Reassigned on every successful onCreateWindow; until then it is uninitialized, which
     * isShowing and dismiss check for.
     */
    protected lateinit var easyWindow: EasyWindow<*>
        private set

    /**
     * Whether the back key is enabled
     */
    private var isBackPressEnable = false

    private var onCanceledListener: (() -> Unit)? = null

    val isShowing: Boolean
        get() = if (::easyWindow.isInitialized) easyWindow.isShowing else false

    fun setBackPressEnable(enable: Boolean): BaseComposeWindow {
        isBackPressEnable = enable
        return this
    }

    fun setOnCanceledListener(onCanceledListener: (() -> Unit)?): BaseComposeWindow {
        this.onCanceledListener = onCanceledListener
        return this
    }

    @Composable
    abstract fun ComposeContent()

    open fun onDismiss() {}

    fun dismiss() {
        if (::easyWindow.isInitialized) {
            easyWindow.cancel()
        }
    }

    protected open fun onCreateWindow(): EasyWindow<*>? {
        // With no activity passed and none current, this returns null, nothing is shown, and
        // easyWindow keeps any earlier value.
        val activity = activity ?: KtxActivityManger.getCurrentActivity() ?: return null

        val composeView = ComposeView(activity).apply {
            setContent { ComposeContent() }
        }
        // The wrapper supplies the lifecycle, view model store and saved state owners that
        // ComposeView needs, because this window is outside the activity's own view tree.
        val contentWrapper = ContentWrapper(activity).apply {
            addView(
                composeView,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }

        easyWindow = EasyWindow.with(activity)
            .setWindowTag("compose_dialog")
            .setContentView(contentWrapper)
            .setOutsideTouchable(false)
            .setWindowSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            .setWindowAnim(R.style.IOSAnimStyle)
            .setBackgroundDimAmount(0.5f)
            .addWindowFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            .removeWindowFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            .setOnWindowLifecycleCallback(this@BaseComposeWindow)

        setKeyListener(contentWrapper)

        return easyWindow
    }

    private fun setKeyListener(contentView: ViewGroup) {
        contentView.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                if (isBackPressEnable) {
                    dismiss()
                }
                true
            } else {
                false
            }
        }
        // The wrapper must hold focus to receive key events; removing FLAG_NOT_FOCUSABLE above
        // lets the window take focus.
        contentView.isFocusable = true
        contentView.isFocusableInTouchMode = true
        contentView.requestFocus()
    }

    fun show() {
        // Window creation touches views, so callers on other threads are posted to the UI thread.
        if (ThreadUtils.isMainThread()) {
            onCreateWindow()?.show()
        } else {
            ThreadUtils.runOnUiThread {
                onCreateWindow()?.show()
            }
        }
    }

    override fun onWindowShow(easyWindow: EasyWindow<*>) {
        val activity = activity ?: KtxActivityManger.getCurrentActivity() ?: return
        val decorView = activity.window.decorView
        val flags = decorView.systemUiVisibility
        val windowDecorView = easyWindow.rootLayout
        // Below API 30 the legacy systemUiVisibility flags are copied; from 30 on, the bar
        // appearance bits are copied, using 0 when the activity has no controller.
        if (Build.VERSION.SDK_INT < 30) {
            windowDecorView.systemUiVisibility = flags
        } else {
            val insetsController = activity.window.insetsController
            val appearance = insetsController?.systemBarsAppearance ?: 0
            windowDecorView.windowInsetsController?.setSystemBarsAppearance(appearance, appearance)
        }
    }

    override fun onWindowVisibilityChanged(easyWindow: EasyWindow<*>, visibility: Int) {}

    override fun onWindowUpdate(easyWindow: EasyWindow<*>) {}

    /**
     * Final, so subclasses react through onDismiss or the cancel listener; the listener always
     * runs first.
     */
    final override fun onWindowCancel(easyWindow: EasyWindow<*>) {
        onCanceledListener?.invoke()
        onDismiss()
    }

    override fun onWindowRecycle(easyWindow: EasyWindow<*>) {}
}
