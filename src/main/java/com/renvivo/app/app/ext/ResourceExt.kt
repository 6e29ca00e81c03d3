/*
 * Resolves strings, colours and drawables and converts dp and sp to pixels, all through the
 * application context. The Int-receiver and "ForRes" variants only forward to the same top-level
 * functions. Their JvmName annotations keep the JVM signatures apart, since an Int receiver
 * compiles to the same parameter list as an Int argument.
 */
package com.renvivo.app.app.ext

import android.graphics.drawable.Drawable
import android.text.Spanned
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.renvivo.base.appContext

/** Resource look-ups and size conversions against the application context. */

fun getString(@StringRes resId: Int, vararg formatArgs: Any?): String =
    if (formatArgs.isEmpty()) appContext.getString(resId) else appContext.getString(resId, *formatArgs)

@JvmName("getStringOnInt")
fun Int.getString(vararg formatArgs: Any?): String = getStringForRes(this, *formatArgs)

fun getStringForRes(@StringRes resId: Int, vararg formatArgs: Any?): String = getString(resId, *formatArgs)

/** The string resource with its HTML markup (colours, bold) applied. */
fun getStringForHtml(@StringRes resId: Int, vararg formatArgs: Any?): Spanned =
    HtmlCompat.fromHtml(getString(resId, *formatArgs), HtmlCompat.FROM_HTML_MODE_LEGACY)

fun getColor(@ColorRes resId: Int): Int = ContextCompat.getColor(appContext, resId)

@JvmName("getColorOnInt")
fun Int.getColor(): Int = getColor(this)

fun getColorForRes(@ColorRes resId: Int): Int = getColor(resId)

@JvmName("getColorForResOnInt")
fun Int.getColorForRes(): Int = getColor(this)

fun getDrawable(@DrawableRes resId: Int): Drawable? = ContextCompat.getDrawable(appContext, resId)

@JvmName("getDrawableOnInt")
fun Int.getDrawable(): Drawable? = getDrawable(this)

fun getDrawableForRes(@DrawableRes resId: Int): Drawable? = getDrawable(resId)

@JvmName("getDrawableForResOnInt")
fun Int.getDrawableForRes(): Drawable? = getDrawable(this)

/** dp to px, rounded to the nearest pixel. */
fun getDp(value: Int): Int = (value * appContext.resources.displayMetrics.density + 0.5f).toInt()

/**
 * Unlike the Int form, this one is not rounded: at density 2.75, 10 becomes 27.5 here, while
 * getDp(10) gives 28 (27.5 + 0.5 truncated).
 */
fun getDp(value: Float): Float = value * appContext.resources.displayMetrics.density

@JvmName("getDpOnInt")
fun Int.getDp(): Int = getDp(this)

/**
 * Int.dp gives whole pixels and Float.dp fractional ones, so 8.dp and 8f.dp can differ by up to
 * half a pixel.
 */
@get:JvmName("getDpOfInt")
val Int.dp: Int get() = getDp(this)

@get:JvmName("getDpOfFloat")
val Float.dp: Float get() = getDp(this)

/** sp to px. */
fun getSp(value: Int): Int = (value * appContext.resources.displayMetrics.scaledDensity + 0.5f).toInt()
