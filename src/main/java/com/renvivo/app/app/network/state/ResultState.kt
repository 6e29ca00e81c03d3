package com.renvivo.app.app.network.state

import androidx.lifecycle.MutableLiveData
import com.renvivo.app.app.network.ExceptionHandle
import com.renvivo.base.network.AppException

/**
 * State of one request as a LiveData value: loading (with the dialog text), success or error.
 */
sealed class ResultState<out T> {
    companion object {
        fun <T> onAppSuccess(data: T): ResultState<T> = Success(data)
        fun <T> onAppLoading(loadingMessage: String): ResultState<T> = Loading(loadingMessage)
        fun <T> onAppError(error: AppException): ResultState<T> = Error(error)
    }

    data class Loading(val loadingMessage: String) : ResultState<Nothing>()
    data class Success<out T>(val data: T) : ResultState<T>()
    data class Error(val error: AppException) : ResultState<Nothing>()
}

/** Posts the request's result as Success. */
fun <T> MutableLiveData<ResultState<T>>.paresResult(result: T) {
    postValue(ResultState.onAppSuccess(result))
}

/** Posts the request's failure as Error, mapped by ExceptionHandle. */
fun <T> MutableLiveData<ResultState<T>>.paresException(e: Throwable) {
    postValue(ResultState.onAppError(ExceptionHandle.handleException(e)))
}
