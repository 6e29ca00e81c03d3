/*
 * When invoked, shows the loading dialog with the uploading string on the held context.
 */
package com.renvivo.app.ui.im.vm

import android.content.Context
import com.renvivo.app.R
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.showLoadingDialog

private class UploadIconLoadingStarter(
    private val activityContext: Context
) : () -> Unit {
    override fun invoke() {
        showLoadingDialog(activityContext, getString(R.string.uploading))
    }
}
