/*
 * Reacts to IM login events, and only onKickedOffline does any work. It logs the user out through
 * appViewModel, then shows a dialog on the top activity that Back cannot close. Confirming the
 * dialog clears the logout event value and finishes all activities. The dialog lives in the shared
 * offlineDialog variable, so a dialog still on screen is reused rather than stacked.
 */
package com.renvivo.app.app.im

import com.renvivo.app.R
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.network.offlineDialog
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.popu.DialogPopup
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.blankj.utilcode.util.ActivityUtils
import com.netease.nimlib.sdk.v2.V2NIMError
import com.netease.nimlib.sdk.v2.auth.V2NIMLoginListener
import com.netease.nimlib.sdk.v2.auth.enums.V2NIMLoginClientChange
import com.netease.nimlib.sdk.v2.auth.enums.V2NIMLoginStatus
import com.netease.nimlib.sdk.v2.auth.model.V2NIMKickedOfflineDetail
import com.netease.nimlib.sdk.v2.auth.model.V2NIMLoginClient

internal class NIMUtilsLoginListener : V2NIMLoginListener {
    // 被踢下线弹窗确认：通知退出登录并关闭所有页面
    private val onKickedOfflineDialogAction: () -> Unit = {
        eventViewModel.logoutEvent.value = null
        ActivityUtils.finishAllActivities()
    }
    override fun onLoginStatus(status: V2NIMLoginStatus?) {

    }

    override fun onLoginFailed(error: V2NIMError?) {

    }

    override fun onKickedOffline(detail: V2NIMKickedOfflineDetail?) {
        appViewModel.logout()
        // Prefers the activity tracked by KtxActivityManger and falls back to ActivityUtils' top
        // activity. top can still be null and is passed to the dialog as is.
        val top = KtxActivityManger.currentActivity ?: ActivityUtils.getTopActivity()
        ALog.eToFile(
            "NIMUtils",
            "onKickedOffline，topActivity: ${top?.javaClass?.simpleName.orEmpty()}")
        // A leftover dialog that is no longer showing is dismissed and cleared so a fresh one is
        // built below. A dialog still showing is kept, and no second one is created.
        if (offlineDialog != null && !offlineDialog!!.isShowing) {
            offlineDialog?.dismiss()
            offlineDialog = null
        }
        if (offlineDialog == null) {
            offlineDialog =
                DialogPopup(
                top,
                getString(R.string.dialog_title),
                getString(R.string.dialog_content_token_expired),
                getString(R.string.dialog_ok),
                null,
                onKickedOfflineDialogAction
            )
            // Back press is disabled so the back key does not close the dialog.
            offlineDialog?.setBackPressEnable(false)
            offlineDialog?.showPopupWindow()
        }
    }

    override fun onLoginClientChanged(
        change: V2NIMLoginClientChange?,
        clients: MutableList<V2NIMLoginClient>?
    ) {

    }
}
