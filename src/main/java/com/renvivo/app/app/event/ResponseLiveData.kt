/*
 * Wraps a request's ResultState stream so the loading dialog, success callback and error toast are
 * handled the same way everywhere. When it is built, it registers a default observer on the
 * process lifecycle, and that observer shows feedback on the current top activity. Calling
 * observeInActivity, observeInFragment or observeInProcess swaps that default for an observer tied
 * to the given owner that also runs the caller's callbacks. Every path ends in parseState, which
 * maps Loading, Success and Error to dialog and callback actions.
 */
package com.renvivo.app.app.event

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner
import com.blankj.utilcode.util.ActivityUtils
import com.renvivo.app.app.ext.dismissLoadingDialog
import com.renvivo.app.app.ext.showLoadingDialog
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.network.state.ResultState
import com.renvivo.base.network.AppException

/**
 * 请求结果 LiveData 简单封装
 */
class ResponseLiveData<T> constructor(showLoading: Boolean = true,
                                      noProcessingFailure: Boolean = false) : MutableLiveData<ResultState<T>>() {


    /**
     * Activity 或 Fragment 中，默认框架已经处理Success,Loading,Error 的逻辑使用为：observeInActivity、observeInFragment 和 observeInProcess
     * onSuccess 只需要处理 Success 请求成功的回调CallBack
     * onError 如果接管 Error 的处理，就不会走默认的 showToast(error.errorMsg)
     */
    fun observeInActivity(activity: AppCompatActivity, showLoading: Boolean = true, noProcessingFailure: Boolean = false,
                          onError: ((AppException) -> Unit)? = null, onSuccess: ((data: T) -> Unit)? = null) {
        //因为下文有 super.observe 所以可以直接移除掉 defaultObserve
        removeObserver(defaultObserve)
        // Calls super.observe directly because this class's own observe override is marked
        // deprecated. Each call adds another observer, and only the default one is removed.
        super.observe(activity, Observer<ResultState<T>> {
            parseState(activity, showLoading, noProcessingFailure, it, onSuccess, onError)
        })
    }
    fun observeInFragment(fragment: Fragment, showLoading: Boolean = true, noProcessingFailure: Boolean = false,
                          onError: ((AppException) -> Unit)? = null, onSuccess: ((data: T) -> Unit)? = null) {
        removeObserver(defaultObserve)
        super.observe(fragment, Observer<ResultState<T>> {
            // fragment.context is null once the fragment is detached. parseState accepts a null
            // context, and that context is only used to show the loading dialog.
            parseState(fragment.context, showLoading, noProcessingFailure, it, onSuccess, onError)
        })
    }
    fun observeInProcess(showLoading: Boolean = true, noProcessingFailure: Boolean = false,
                         onError: ((AppException) -> Unit)? = null, onSuccess: ((data: T) -> Unit)? = null){
        removeObserver(defaultObserve)
        // No page is given here, so the observer lives on the process lifecycle, and dialogs and
        // toasts target whatever activity is on top when the state arrives.
        super.observe(ProcessLifecycleOwner.get(), Observer<ResultState<T>> {
            parseState(ActivityUtils.getTopActivity(), showLoading, noProcessingFailure, it, onSuccess, onError)
        })
    }
    // 未订阅时的默认观察者，统一处理 Success,Loading,Error
    private val defaultObserve: Observer<ResultState<T>> = Observer {
        // Uses the constructor's showLoading and noProcessingFailure, while the observeIn* methods
        // use their own arguments instead.
        parseState(ActivityUtils.getTopActivity(), showLoading, noProcessingFailure, it)
    }

    /**
     * This must stay below defaultObserve, because properties and init blocks run in declaration
     * order. If it ran first, it would register an observer that has not been set yet.
     */
    init{
        super.observe(ProcessLifecycleOwner.get(), defaultObserve)
    }

    @Deprecated("不推荐的方法，请使用封装好的方法observeResponse()来订阅内容，更加简洁，默认处理订阅内容",
        replaceWith = ReplaceWith("observeResponse()")
    )
    /**
     * Only adds the deprecation notice and otherwise behaves exactly like the base observe.
     */
    override fun observe(owner: LifecycleOwner, observer: Observer<in ResultState<T>>) {
        super.observe(owner, observer)
    }
}

/**
 * Turns one ResultState into UI feedback. The loading dialog is shown on Loading and dismissed on
 * Success or Error, but only when showLoading is true.
 */
internal fun <T> parseState(context : Context? = null,
                   showLoading: Boolean = true,
                   noProcessingFailure: Boolean = false,
                   resultState: ResultState<T>,
                   onSuccess: ((data: T) -> Unit)? = null,
                   onError: ((AppException) -> Unit)? = null) {
    when (resultState) {
        is ResultState.Loading -> {   //这里可以任意扩展请求结果的状态 统一处理页面发起网络请求时，出现的等待弹窗
            // context may be null here, for example from a detached fragment.
            if (showLoading) context.showLoadingDialog(resultState.loadingMessage)
        }
        is ResultState.Success -> {
            if (showLoading) dismissLoadingDialog()
            onSuccess?.run { this(resultState.data) } // 相当于 onSuccess.invoke(resultState.data)
        }
        is ResultState.Error -> {
            if (showLoading) dismissLoadingDialog()

            // With no onError and noProcessingFailure false, a toast shows errorMsg. With no
            // onError and noProcessingFailure true, the else branch runs but onError is null, so
            // the error is silently dropped. When onError is given, it always receives the error
            // and no toast is shown.
            if (onError == null && !noProcessingFailure) { //没有自己处理的onError，直接走统一处理，按需求配置
                showToast(resultState.error.errorMsg)
            } else {
                onError?.run { this(resultState.error) } // 相当于 onError.invoke(resultState.error)
            }
        }
    }
}
