/*
 * Provides two main-dispatcher timers launched into a given scope and returns their Job for early
 * cancellation. One is a one-second countdown; the other is an endless fixed-interval loop that
 * runs only while a lifecycle is at least STARTED.
 */
package com.renvivo.app.app.ad.huichuan.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

object FlowUtils {

    fun countDownCoroutines(
        total: Int,
        scope: CoroutineScope,
        onTick: ((Int) -> Unit)? = null,
        onStart: (() -> Unit)? = null,
        onFinish: (() -> Unit)? = null
    ): Job {
        return flow {
            // Emits total+1 values, so a total of 3 gives 3, 2, 1, 0 over about four seconds. A
            // negative total emits nothing but still runs onStart and onFinish.
            for (i in total downTo 0) {
                emit(i)
                delay(1000)
            }
        }.flowOn(Dispatchers.Main).onStart {
            onStart?.invoke()
        }.onCompletion {
            onFinish?.invoke()
        }.onEach {
            onTick?.invoke(it)
        }.launchIn(scope)
    }

    fun loopCoroutines(
        lifecycle: Lifecycle,
        interval: Long,
        immediately: Boolean = true,
        onStart: (() -> Unit)? = null,
        onFinish: (() -> Unit)? = null,
        onTick: ((Int) -> Unit)? = null
    ): Job {
        // The index lives outside the flow builder, so the count continues rather than restarting
        // when collection resumes at STARTED.
        var index = 0
        return flow {
            // The loop never completes on its own. onFinish runs only on cancellation or when the
            // lifecycle scope is destroyed.
            while (true) {
                if (immediately) {
                    emit(index)
                    delay(interval)
                } else {
                    delay(interval)
                    emit(index)
                }
                index++
            }
        }.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).flowOn(Dispatchers.Main).onStart {
            onStart?.invoke()
        }.onCompletion {
            onFinish?.invoke()
        }.onEach {
            onTick?.invoke(it)
        }.launchIn(lifecycle.coroutineScope)
    }

}
