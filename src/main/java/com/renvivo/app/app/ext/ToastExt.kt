/*
 * Top-level helpers show toasts through the Toaster library: plain long toasts, and styled toasts
 * in success, error and warn tones at two sizes. Each styled helper builds a fresh ToastParams
 * holding the text and a CustomToastStyle with that tone's layout, then passes it to Toaster.show.
 * Int overloads take a string resource id. Small toasts sit at the bottom centre, raised by a
 * quarter of the screen height. Big toasts are centred. Extension functions at the end let a
 * String or Int call the plain or big-error helper directly.
 */
package com.renvivo.app.app.ext

import android.view.Gravity
import com.renvivo.app.R
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.Utils
import com.hjq.toast.ToastParams
import com.hjq.toast.Toaster
import com.hjq.toast.style.CustomToastStyle

/**
 * Uses Toaster's long duration and its default style, with no custom layout or offset.
 */
fun showToast(msg: String) {
    Toaster.showLong(msg)
}

fun showToast(strRes: Int) {
    Toaster.showLong(strRes)
}

fun showSuccessToast(msg: String) {
    val params = ToastParams().apply {
        text = msg
        // The y offset is read again at every call, so it follows the current app screen height;
        // on a 2400 px tall screen it is 600 px, and integer division truncates, so 2341 gives
        // 585.
        style = CustomToastStyle(
            R.layout.view_toast_success,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
            0,
            ScreenUtils.getAppScreenHeight() / 4
        )
    }
    Toaster.show(params)
}

fun showSuccessToast(strRes: Int) {
    val params = ToastParams().apply {
        // getString throws Resources.NotFoundException if strRes is not a valid string resource,
        // before anything is shown.
        text = Utils.getApp().getString(strRes)
        style = CustomToastStyle(
            R.layout.view_toast_success,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
            0,
            ScreenUtils.getAppScreenHeight() / 4
        )
    }
    Toaster.show(params)
}

fun showErrorToast(msg: String) {
    val params = ToastParams().apply {
        text = msg
        style = CustomToastStyle(
            R.layout.view_toast_error,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
            0,
            ScreenUtils.getAppScreenHeight() / 4
        )
    }
    Toaster.show(params)
}

fun showErrorToast(strRes: Int) {
    val params = ToastParams().apply {
        text = Utils.getApp().getString(strRes)
        style = CustomToastStyle(
            R.layout.view_toast_error,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
            0,
            ScreenUtils.getAppScreenHeight() / 4
        )
    }
    Toaster.show(params)
}
/**
 * Same placement as the success and error toasts; only the layout differs.
 */
fun showWarnToast(msg: String) {
    val params = ToastParams().apply {
        text = msg
        style = CustomToastStyle(
            R.layout.view_toast_warn,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
            0,
            ScreenUtils.getAppScreenHeight() / 4
        )
    }
    Toaster.show(params)
}

fun showWarnToast(strRes: Int) {
    val params = ToastParams().apply {
        text = Utils.getApp().getString(strRes)
        style = CustomToastStyle(
            R.layout.view_toast_warn,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
            0,
            ScreenUtils.getAppScreenHeight() / 4
        )
    }
    Toaster.show(params)
}

fun showSuccessBigToast(msg: String) {
    val params = ToastParams().apply {
        text = msg
        // No offsets are passed, so the big toast stays at the exact centre whatever the screen
        // height.
        style = CustomToastStyle(
            R.layout.view_big_toast_success,
            Gravity.CENTER
        )
    }
    Toaster.show(params)
}

fun showSuccessBigToast(strRes: Int) {
    val params = ToastParams().apply {
        text = Utils.getApp().getString(strRes)
        style = CustomToastStyle(
            R.layout.view_big_toast_success,
            Gravity.CENTER
        )
    }
    Toaster.show(params)
}

fun showErrorBigToast(msg: String) {
    val params = ToastParams().apply {
        text = msg
        style = CustomToastStyle(
            R.layout.view_big_toast_error,
            Gravity.CENTER
        )
    }
    Toaster.show(params)
}

fun showErrorBigToast(strRes: Int) {
    val params = ToastParams().apply {
        text = Utils.getApp().getString(strRes)
        style = CustomToastStyle(
            R.layout.view_big_toast_error,
            Gravity.CENTER
        )
    }
    Toaster.show(params)
}

fun showWarnBigToast(msg: String) {
    val params = ToastParams().apply {
        text = msg
        style = CustomToastStyle(
            R.layout.view_big_toast_warn,
            Gravity.CENTER
        )
    }
    Toaster.show(params)
}

fun showWarnBigToast(strRes: Int) {
    val params = ToastParams().apply {
        text = Utils.getApp().getString(strRes)
        style = CustomToastStyle(
            R.layout.view_big_toast_warn,
            Gravity.CENTER
        )
    }
    Toaster.show(params)
}

/**
 * The JvmName values keep these extensions from compiling to the same JVM signatures as
 * showToast(String) and showToast(Int) above; a null receiver shows an empty toast.
 */
@JvmName("showToastOnString")
fun String?.showToast() = showToast(this.orEmpty())

/**
 * The receiver is treated as a resource id, so 5.showToast() looks up resource 5 instead of
 * showing "5".
 */
@JvmName("showToastOnInt")
fun Int.showToast() = showToast(this)

@JvmName("showErrorBigToastOnString")
fun String.showErrorBigToast() = showErrorBigToast(this)
