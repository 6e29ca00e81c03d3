package com.renvivo.base.ext.util

import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.location.LocationManager
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import com.google.gson.Gson
import java.util.Locale
import com.renvivo.base.appContext
import com.renvivo.base.ext.view.clickNoRepeat

/** Full screen width in px, system bars included. */
fun getScreenWidth(): Int = realMetrics().widthPixels

/** Full screen height in px, system bars included. */
fun getScreenHeight(): Int = realMetrics().heightPixels

val screenWidth: Int
    @JvmName("screenWidth") get() = getScreenWidth()

/** Width of the area the app can draw in, in px. */
fun getAppScreenWidth(): Int = appContext.resources.displayMetrics.widthPixels

/** Height of the area the app can draw in, in px. */
fun getAppScreenHeight(): Int = appContext.resources.displayMetrics.heightPixels

@Suppress("DEPRECATION")
private fun realMetrics(): DisplayMetrics {
    val metrics = DisplayMetrics()
    val wm = appContext.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
    if (wm != null) wm.defaultDisplay.getRealMetrics(metrics) else metrics.setTo(appContext.resources.displayMetrics)
    return metrics
}

fun dp2px(dpValue: Int): Int = (dpValue * appContext.resources.displayMetrics.density + 0.5f).toInt()

@JvmName("dp2pxExt")
fun Int.dp2px(): Int = dp2px(this)

fun px2dp(pxValue: Int): Int = (pxValue / appContext.resources.displayMetrics.density + 0.5f).toInt()

@JvmName("px2dpExt")
fun Int.px2dp(): Int = px2dp(this)

/** Counts for display: below 10000 as is, then in 万 with one decimal, e.g. 12345 -> 1.2万. */
fun toFormattedString(count: Long): String =
    if (count < 10000) count.toString()
    else String.format(Locale.ROOT, "%.1f", count / 10000.0).removeSuffix(".0") + "万"

@JvmName("toFormattedStringExt")
fun Long.toFormattedString(): String = toFormattedString(this)

fun toJson(any: Any?): String = Gson().toJson(any)

@JvmName("toJsonExt")
fun Any?.toJson(): String = toJson(this)

val notificationManager: NotificationManager?
    get() = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

val locationManager: LocationManager?
    get() = appContext.getSystemService(Context.LOCATION_SERVICE) as? LocationManager

val clipboardManager: ClipboardManager?
    @JvmName("clipboardManager") get() = appContext.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager

fun getClipboardManager(): ClipboardManager? = clipboardManager

/** Puts [text] on the clipboard as plain text. */
fun copyToClipboard(text: String?, label: String = "text") {
    clipboardManager?.setPrimaryClip(ClipData.newPlainText(label, text))
}

/** Sets [listener] on every view, ignoring taps that follow the previous one within 500 ms. */
fun setOnClick(listener: View.OnClickListener?, vararg views: View?) {
    views.forEach { view -> view?.clickNoRepeat { listener?.onClick(it) } }
}

/** Sets [onClick] on every view, ignoring taps that follow the previous one within 500 ms. */
fun setOnClick(vararg views: View?, onClick: (View) -> Unit) {
    views.forEach { it?.clickNoRepeat(action = onClick) }
}

@JvmName("setOnClickViews")
fun setOnClick(views: Array<out View?>, onClick: (View) -> Unit) {
    setOnClick(*views, onClick = onClick)
}

@JvmName("setOnClickArray")
fun Array<out View?>.setOnClick(onClick: (View) -> Unit) {
    setOnClick(*this, onClick = onClick)
}

/** Sets [onClick] on the children of [view] with the given ids. */
fun setOnClick(view: View, id: Int, vararg ids: Int, onClick: (View) -> Unit) {
    view.setOnClick(id, *ids, onClick = onClick)
}

/** Sets [onClick] on the children of this view with the given ids. */
fun View.setOnClick(vararg ids: Int, onClick: (View) -> Unit) {
    ids.forEach { findViewById<View>(it)?.clickNoRepeat(action = onClick) }
}

/** This listener, on every view. */
@JvmName("setOnClickOnOnClickListener")
fun View.OnClickListener?.setOnClick(vararg views: View?) {
    setOnClick(this, *views)
}

@JvmName("setOnClickListenerArray")
fun View.OnClickListener?.setOnClick(views: Array<out View?>) {
    setOnClick(this, *views)
}

/** This listener, on every view, with no filter on repeated taps. */
fun View.OnClickListener?.setOnClickNoInterval(vararg views: View?) {
    views.forEach { it?.setOnClickListener(this) }
}
