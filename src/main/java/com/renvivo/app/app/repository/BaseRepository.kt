package com.renvivo.app.app.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * [CoroutineScope]：协程的作用范围，在协程内调用该协程开启子协程。
 * 例如 [Activity]中声明了 MainScope()，在 [Activity] 界面销毁时（onDestroy）调用
 *       [CoroutineScope.cancel] 取消协程,该协程和该协程开启的子协程会被取消。
 */
open class BaseRepository(private val scope: CoroutineScope) {

    /**
     * @param block 协程中要执行的耗时任务
     * @param onSuccess 请求成功时调用的回调
     * @param onError 请求出错时调用的回调
     */
    protected fun <T> request(
        block: suspend () -> T,
        onSuccess: (T) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // The callbacks run inside the launched coroutine, on whatever dispatcher this scope uses.
        scope.launch {
            // runCatching also catches CancellationException, so cancelling the scope while block
            // runs reports it through onError.
            runCatching { block() }
                .onSuccess(onSuccess)
                .onFailure(onError)
        }
    }
}
