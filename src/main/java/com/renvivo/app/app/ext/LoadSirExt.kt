package com.renvivo.app.app.ext

import android.view.View
import android.widget.TextView
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.renvivo.app.R
import com.renvivo.app.app.weight.loadCallBack.EmptyCallback
import com.renvivo.app.app.weight.loadCallBack.ErrorCallback
import com.renvivo.app.app.weight.loadCallBack.LoadingCallback

/**
 * Wraps [view] in a LoadSir holder (loading / error / empty pages registered in
 * RenvivoApplication). [callback] runs when the user taps the error or empty page to retry; the
 * screen starts its first load itself.
 */
@Suppress("UNCHECKED_CAST")
fun <T> loadServiceInit(view: View, callback: () -> Unit = {}): LoadService<T> =
    LoadSir.getDefault().register(view) { callback() } as LoadService<T>

@JvmName("loadServiceInitOnView")
fun <T> View.loadServiceInit(callback: () -> Unit = {}): LoadService<T> = loadServiceInit(view = this, callback = callback)

/**
 * [loadServiceInit] for screens whose first load is [callback] itself: it also runs once the holder
 * is in place (the callers assign the returned holder first).
 */
fun <T> loadSirInit(view: View, callback: () -> Unit = {}): LoadService<T> =
    loadServiceInit<T>(view, callback).also { view.post { callback() } }

@JvmName("loadSirInitOnView")
fun <T> View.loadSirInit(callback: () -> Unit = {}): LoadService<T> = loadSirInit(this, callback)

@JvmName("showLoadingOnLoadService")
fun LoadService<*>.showLoading() {
    showCallback(LoadingCallback::class.java)
}

fun showLoading(loadService: LoadService<*>) = loadService.showLoading()

/** Error page; a message, when given, goes into its text view. */
@JvmName("showErrorOnLoadService")
fun LoadService<*>.showError(message: String? = null) {
    if (!message.isNullOrEmpty()) {
        setCallBack(ErrorCallback::class.java) { _, view -> view.findViewById<TextView>(R.id.error_text)?.text = message }
    }
    showCallback(ErrorCallback::class.java)
}

fun showError(loadService: LoadService<*>, message: String? = null) = loadService.showError(message)

/** Empty page; a message, when given, goes into its text view. */
@JvmName("showEmptyOnLoadService")
fun LoadService<*>.showEmpty(message: String? = null) {
    if (!message.isNullOrEmpty()) {
        setCallBack(EmptyCallback::class.java) { _, view -> view.findViewById<TextView>(R.id.tvEmpty)?.text = message }
    }
    showCallback(EmptyCallback::class.java)
}

fun showEmpty(loadService: LoadService<*>, message: String? = null) = loadService.showEmpty(message)

fun showSuccess(loadService: LoadService<*>) = loadService.showSuccess()

@JvmName("showSuccessOrEmptyOnLoadService")
fun LoadService<*>.showSuccessOrEmpty(isEmpty: Boolean) {
    if (isEmpty) showEmpty() else showSuccess()
}

fun showSuccessOrEmpty(loadService: LoadService<*>, isEmpty: Boolean) = loadService.showSuccessOrEmpty(isEmpty)
