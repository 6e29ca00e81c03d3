@file:JvmName("ResponseLiveDataKt")

package com.renvivo.app.app.event

import android.content.Context
import com.renvivo.app.app.ext.dismissLoadingDialog
import com.renvivo.app.app.ext.showLoadingDialog
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.network.state.ResultState
import com.renvivo.base.network.AppException

internal fun <T> parseState(context : Context? = null,
                   showLoading: Boolean = true,
                   noProcessingFailure: Boolean = false,
                   resultState: ResultState<T>,
                   onSuccess: ((data: T) -> Unit)? = null,
                   onError: ((AppException) -> Unit)? = null) {
    when (resultState) {
        is ResultState.Loading -> {   //这里可以任意扩展请求结果的状态 统一处理页面发起网络请求时，出现的等待弹窗
            // The dialog is closed only when a later Success or Error is handled with showLoading
            // true.
            if (showLoading) context.showLoadingDialog(resultState.loadingMessage)
        }
        is ResultState.Success -> {
            if (showLoading) dismissLoadingDialog()
            // With no onSuccess, a success only closes the dialog.
            onSuccess?.run { this(resultState.data) } // 相当于 onSuccess.invoke(resultState.data)
        }
        is ResultState.Error -> {
            if (showLoading) dismissLoadingDialog()

            // With noProcessingFailure true and no onError, the error is dropped without a toast.
            if (onError == null && !noProcessingFailure) { //没有自己处理的onError，直接走统一处理，按需求配置
                showToast(resultState.error.errorMsg)
            } else {
                onError?.run { this(resultState.error) } // 相当于 onError.invoke(resultState.error)
            }
        }
    }
}
