package com.renvivo.app.app.event

import com.renvivo.app.app.im.OpenIMSummaryBridge
import com.renvivo.app.app.utils.log.ALog
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref

internal class LoginIMFinishCallback(
    private val completed: AtomicBoolean,
    private val timeoutJob: Ref.ObjectRef<Job?>,
    private val model: AppViewModel,
    private val onSuccess: (() -> Unit)?,
    private val allowOpenIMTokenRefresh: Boolean,
    private val onError: ((String) -> Unit)?,
) : (Result<Unit>) -> Unit {

    /**
     * timeoutJob must be assigned before this runs; a null element throws instead of skipping the
     * cancel.
     */
    override fun invoke(result: Result<Unit>) {
        // Only the first outcome (login result or timeout) is handled
        if (!completed.compareAndSet(false, true)) return
        (timeoutJob.element
            ?: throw UninitializedPropertyAccessException("lateinit property timeoutJob has not been initialized")).cancel()
        result.onSuccess {
            ALog.dToFile(model.tag, "OpenIM login success")
            OpenIMSummaryBridge.refresh()
            onSuccess?.invoke()
            // A successful login ends the retry loop.
            model.loopCoroutinesJob?.cancel()
            model.loopCoroutinesJob = null
        }.onFailure { throwable ->
            val message = throwable.message ?: "OpenIM登录失败，请稍后重试"
            ALog.eToFile(model.tag, "OpenIM login failed: $message")
            // The refresh path takes both callbacks and reports the final outcome itself, so
            // onError is skipped here.
            if (allowOpenIMTokenRefresh && model.shouldRefreshOpenIMToken(message)) {
                model.refreshOpenIMTokenAndLogin(
                    message,
                    onSuccess,
                    onError,
                )
                return
            }
            onError?.invoke(message)
            ALog.dToFile(model.tag, "OpenIM login failed without token refresh, stop auto retry")
        }
    }
}
