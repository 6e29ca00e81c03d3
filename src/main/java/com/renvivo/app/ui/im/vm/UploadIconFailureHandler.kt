/*
 * Wraps an upload failure callback so the loading dialog is dismissed before onFail runs; the
 * throwable is not passed on.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.ext.dismissLoadingDialog

private class UploadIconFailureHandler(
    private val onFail: () -> Unit
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        dismissLoadingDialog()
        onFail()
    }
}
