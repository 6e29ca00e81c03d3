/*
 * Keeps at most one full-size loading popup and one small loading popup in two file-level fields,
 * both built with QuickPopupBuilder. Each show call first dismisses the earlier popup of its own
 * kind, so a new call replaces the spinner instead of stacking a second one. The dismiss calls
 * close the popup on the main thread, posting through ThreadUtils.runOnUiThread when called from
 * elsewhere, and then null the field. The rest dismisses a Dialog only while its context unwraps
 * to a live Activity.
 */
package com.renvivo.app.app.ext

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.renvivo.app.R
import com.renvivo.app.app.utils.log.ALog
import com.blankj.utilcode.util.ThreadUtils
import razerdp.basepopup.QuickPopupBuilder
import razerdp.basepopup.QuickPopupConfig
import razerdp.widget.QuickPopup

/**
 * Set to the popup returned by showLoadingDialog, and set to null only by dismissLoadingDialog.
 */
private var loadingPopup: QuickPopup? = null
private var loadingPopupSmall: QuickPopup? = null

/**
 * 是否正在显示小菊花
 */
val isShowingSmallDialog: Boolean
    get() {
        return loadingPopupSmall?.isShowing == true
    }

fun showLoadingDialog(
    context: Context, message: String? = null,
    config: QuickPopupConfig = QuickPopupConfig()
        .gravity(Gravity.CENTER)
        .backgroundColor(Color.TRANSPARENT)
        .outSideDismiss(false),
): QuickPopup {
    // Closing the earlier full popup first means this field tracks only the newest one.
    dismissLoadingDialog()
    return QuickPopupBuilder.with(context)
        .contentView(R.layout.view_dialog_loading)
        .config(config)
        .show().apply {
            if (message != null) {
                // The message is written only when the inflated content is a ViewGroup with a
                // loading_tips TextView; otherwise the layout's own text stays.
                if(contentView is ViewGroup){
                    contentView.findViewById<TextView>(R.id.loading_tips)?.text = message
                }
            }
            // Stored after show() so that dismissLoadingDialog can find and close it later.
            loadingPopup = this
        }
}

fun dismissLoadingDialog() {
    // On the main thread the popup closes at once; from another thread the close is posted, so the
    // field is cleared only when that runnable runs.
    if (ThreadUtils.isMainThread()) {
        loadingPopup?.dismiss()
        loadingPopup = null
        return
    }
    ThreadUtils.runOnUiThread {
        loadingPopup?.dismiss()
        loadingPopup = null
    }
}

/**
 * 打开小菊花
 */
fun showSmallLoadingDialog(
    context: Context,
) {
    dismissSmallLoadingDialog()
    // Both branches build the same popup. Any exception from building or showing it is logged to
    // file and not rethrown.
    if (ThreadUtils.isMainThread()) {
        try {
            loadingPopupSmall =  QuickPopupBuilder.with(context)
                .contentView(R.layout.view_dialog_small_loading)
                .config(QuickPopupConfig()
                    .gravity(Gravity.CENTER)
                    .backgroundColor(Color.TRANSPARENT)).show()
        }catch (e:Exception){
            ALog.eToFile("DialogExt", "showSmallLoadingDialog e: $e")
        }
        return
    }
    ThreadUtils.runOnUiThread {
        try {
            loadingPopupSmall = QuickPopupBuilder.with(context)
                .contentView(R.layout.view_dialog_small_loading)
                .config(QuickPopupConfig()
                    .gravity(Gravity.CENTER)
                    .backgroundColor(Color.TRANSPARENT)).show()
        }catch (e:Exception){
            ALog.eToFile("DialogExt", "showSmallLoadingDialog e: $e")
        }

    }
}

fun dismissSmallLoadingDialog() {
    if (ThreadUtils.isMainThread()) {
        loadingPopupSmall?.dismiss()
        loadingPopupSmall = null
        return
    }
    ThreadUtils.runOnUiThread {
        loadingPopupSmall?.dismiss()
        loadingPopupSmall = null
    }
}

/**
 * 安全关闭dialog
 */
fun Dialog?.safeDismiss() {
    try {
        // A null receiver or a dialog that is not showing is a no-op.
        if (this?.isShowing == true) {
            val activity: Activity? = this.context.getActivityFromContext()
            // A dialog whose context does not unwrap to an Activity, or whose Activity is
            // finishing or destroyed, is left alone.
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                this.dismiss()
            }
        }
    } catch (e: IllegalArgumentException) {
        e.printStackTrace()
    }
}

/**
 * Unwraps ContextWrapper levels until an Activity is reached. Gives null if none is found.
 */
fun Context.getActivityFromContext(): Activity? {
    return when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext?.getActivityFromContext()
        else -> null
    }
}

/** Loading dialog on a context that may be gone (a detached fragment): then nothing is shown. */
fun Context?.showLoadingDialog(message: String? = null): QuickPopup? = this?.let { showLoadingDialog(it, message) }
