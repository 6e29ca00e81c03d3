/*
 * Dismisses the loading dialog first, then hands the uploaded URL to onSuccess.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.ext.dismissLoadingDialog

private class UploadIconSuccessHandler(
    private val onSuccess: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(url: String) {
        dismissLoadingDialog()
        onSuccess(url)
    }
}
