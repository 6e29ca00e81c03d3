package com.renvivo.app.app.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.viewModelScope
import com.renvivo.app.app.ad.huichuan.utils.FlowUtils
import com.renvivo.app.app.network.ExceptionHandle
import com.renvivo.app.app.network.state.ResultState
import com.renvivo.app.app.network.state.paresException
import com.renvivo.app.app.network.state.paresResult
import com.renvivo.base.network.AppException
import com.renvivo.base.viewmodel.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val DEFAULT_LOADING_MESSAGE = "请求网络中..."

/**
 * One API call in the view model's scope. The result goes to [livedata] and [onSuccess]; a failure
 * is mapped by ExceptionHandle, shown as a toast when [showErrToast] is set and passed to
 * [onError]. [showLoading] shows the loading dialog through loadingChange while the call runs.
 * The later parameters are the other names callers give the same arguments.
 */
fun <T> BaseViewModel.http(
    block: suspend () -> T,
    livedata: MutableLiveData<T>? = null,
    showLoading: Boolean = false,
    showErrToast: Boolean = false,
    onSuccess: ((T) -> Unit)? = null,
    onError: ((AppException) -> Unit)? = null,
    isShowDialog: Boolean = showLoading,
    isShowErrorToast: Boolean = showErrToast,
    success: ((T) -> Unit)? = onSuccess,
    onFailled: ((AppException) -> Unit)? = onError,
): Job = viewModelScope.launch {
    if (isShowDialog) loadingChange.showDialog.value = DEFAULT_LOADING_MESSAGE
    runCatching { block() }.onSuccess {
        if (isShowDialog) loadingChange.dismissDialog.value = false
        livedata?.value = it
        success?.invoke(it)
    }.onFailure {
        if (isShowDialog) loadingChange.dismissDialog.value = false
        val error = ExceptionHandle.handleException(it)
        if (isShowErrorToast) error.errorMsg.showToast()
        onFailled?.invoke(error)
    }
}

/** The same call with the loading flag as second argument. */
fun <T> BaseViewModel.http(
    block: suspend () -> T,
    loading: Boolean,
    showErrToast: Boolean = false,
    onSuccess: ((T) -> Unit)? = null,
    onError: ((AppException) -> Unit)? = null,
): Job = http(block, null, loading, showErrToast, onSuccess, onError)

/**
 * A call whose states (loading, success, error) go to [resultState]; [success] also gets the
 * data.
 */
fun <T> BaseViewModel.request(
    block: suspend () -> T,
    resultState: MutableLiveData<ResultState<T>>,
    isShowDialog: Boolean = false,
    loadingMessage: String = DEFAULT_LOADING_MESSAGE,
    success: ((T) -> Unit)? = null,
): Job = viewModelScope.launch {
    if (isShowDialog) resultState.value = ResultState.onAppLoading(loadingMessage)
    runCatching { block() }.onSuccess {
        resultState.paresResult(it)
        success?.invoke(it)
    }.onFailure {
        resultState.paresException(it)
    }
}

/** A call with callbacks; [error] gets the failure mapped by ExceptionHandle. */
fun <T> BaseViewModel.request(
    block: suspend () -> T,
    success: (T) -> Unit,
    error: (AppException) -> Unit = {},
    isShowDialog: Boolean = false,
    loadingMessage: String = DEFAULT_LOADING_MESSAGE,
    onSuccess: (T) -> Unit = success,
    onError: (AppException) -> Unit = error,
): Job = viewModelScope.launch {
    if (isShowDialog) loadingChange.showDialog.value = loadingMessage
    runCatching { block() }.onSuccess {
        loadingChange.dismissDialog.value = false
        onSuccess(it)
    }.onFailure {
        loadingChange.dismissDialog.value = false
        onError(ExceptionHandle.handleException(it))
    }
}

/**
 * Runs [block] off the main thread, then [success] or [error] on the main thread, then
 * [complete].
 */
fun <T> ViewModel.launch(
    block: suspend () -> T,
    success: ((T) -> Unit)? = null,
    error: ((Throwable) -> Unit)? = null,
    complete: (() -> Unit)? = null,
    onSuccess: ((T) -> Unit)? = success,
    onError: ((Throwable) -> Unit)? = error,
    onComplete: (() -> Unit)? = complete,
): Job = viewModelScope.launch {
    runCatching { withContext(Dispatchers.IO) { block() } }
        .onSuccess { onSuccess?.invoke(it) }
        .onFailure { onError?.invoke(it) }
    onComplete?.invoke()
}

/** Runs [block] in the view model's scope, off the caller's thread. */
@JvmName("launchInScope")
fun ViewModel.launch(block: suspend () -> Unit): Job = viewModelScope.launch(Dispatchers.IO) { block() }

/** Runs [block] in [viewModel]'s scope, off the caller's thread. */
fun launch(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit): Job =
    viewModel.viewModelScope.launch(Dispatchers.IO, block = block)

/** Runs [block] in the view model's scope after [delayMillis]. */
fun ViewModel.launchDelayed(delayMillis: Long, block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.launch {
        delay(delayMillis)
        block()
    }

/**
 * Calls [block] every [intervalMillis] while the lifecycle is at least STARTED; the first call
 * comes at once when [immediately] is set, otherwise after one interval.
 */
fun loopCoroutines(
    lifecycle: Lifecycle,
    intervalMillis: Number,
    immediately: Boolean = true,
    block: () -> Unit,
): Job = FlowUtils.loopCoroutines(lifecycle, intervalMillis.toLong(), immediately, onTick = { block() })

@JvmName("loopCoroutinesOnLifecycle")
fun Lifecycle.loopCoroutines(intervalMillis: Number, immediately: Boolean = true, block: () -> Unit): Job =
    loopCoroutines(this, intervalMillis, immediately, block)

/**
 * Calls [block] every [intervalMillis] in [scope] until the scope ends, after [startDelayMillis];
 * the first call comes at once when [immediately] is set.
 */
fun loopCoroutines(
    scope: CoroutineScope,
    intervalMillis: Number,
    immediately: Boolean = true,
    startDelayMillis: Long = 0L,
    block: suspend CoroutineScope.() -> Unit,
): Job = scope.launch {
    delay(startDelayMillis)
    if (!immediately) delay(intervalMillis.toLong())
    while (isActive) {
        block()
        delay(intervalMillis.toLong())
    }
}

/** Counts down from [total] to 0, one tick a second. */
fun countDownCoroutines(
    total: Int,
    scope: CoroutineScope,
    onTick: ((Int) -> Unit)? = null,
    onStart: (() -> Unit)? = null,
    onFinish: (() -> Unit)? = null,
): Job = FlowUtils.countDownCoroutines(total, scope, onTick, onStart, onFinish)

/**
 * Hands a request state to the screen: [onLoading] while loading, then [onSuccess] or [onError].
 */
fun <T> parseState(
    resultState: ResultState<T>,
    onSuccess: (T) -> Unit,
    onError: ((AppException) -> Unit)? = null,
    onLoading: (() -> Unit)? = null,
) {
    when (resultState) {
        is ResultState.Loading -> onLoading?.invoke()
        is ResultState.Success -> onSuccess(resultState.data)
        is ResultState.Error -> onError?.invoke(resultState.error)
    }
}

fun generateRandomString(length: Int): String = com.renvivo.app.app.utils.RandomUtils.generateRandomString(length)
