/*
 * Routes confirmation dialogs from both the chat kit and the team kit to the app's own confirm
 * page. A null title or positive label is filled in from string resources.
 */
package com.renvivo.app.app.im

import android.content.Context
import com.renvivo.app.R
import com.renvivo.app.app.ext.getString
import com.renvivo.app.ui.im.view.OpenIMPanelPageHelper
import com.netease.yunxin.kit.chatkit.ui.IShowDialogListener
import com.netease.yunxin.kit.common.ui.dialog.ChoiceListener

internal class NIMUtilsShowDialogListener : IShowDialogListener,
    com.netease.yunxin.kit.teamkit.ui.IShowDialogListener {
    override fun showDialog(
        context: Context,
        title: String?,
        content: String?,
        positiveStr: String?,
        negativeStr: String?,
        choiceListener: ChoiceListener
    ) {
        // A null content shows as empty text. negativeStr is not used, and the listener only
        // receives onPositive from this page.
        OpenIMPanelPageHelper.showConfirmPage(
            context,
            title ?: getString(R.string.dialog_title),
            content ?: "",
            positiveStr ?: getString(R.string.dialog_ok)
        ) {
            choiceListener.onPositive()
        }
    }
}
