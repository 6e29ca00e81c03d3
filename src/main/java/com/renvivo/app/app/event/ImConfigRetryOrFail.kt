package com.renvivo.app.app.event

import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.utils.log.ALog

class ImConfigRetryOrFail(
    private val viewModel: AppViewModel,
    private val remainAttempts: Int,
    private val forceLogin: Boolean,
    private val onSuccess: () -> Unit,
    private val onError: ((String) -> Unit)?
) : (String) -> Unit {

    override fun invoke(message: String) {
        // remainAttempts counts the current attempt, so 1 fails at once and 3 allows two retries.
        if (remainAttempts > 1) {
            ALog.dToFile(
                viewModel.tag,
                "IM login retry, attemptsLeft=${remainAttempts - 1}, reason=$message"
            )
            val currentImUser = appViewModel.imUserData.value
            // A cached OpenIM user is cleared on both view models before the retry starts.
            if (currentImUser?.isOpenIMProvider() == true) {
                viewModel.imUserData.value = null
                appViewModel.imUserData.value = null
            }
            viewModel.getImConfigInternal(
                forceLogin = forceLogin,
                remainAttempts = remainAttempts - 1,
                onSuccess = onSuccess,
                onError = onError
            )
        } else {
            // A blank message is replaced with a generic failure text.
            onError?.invoke(message.ifBlank { "IM登录失败，请稍后重试" })
        }
    }
}
