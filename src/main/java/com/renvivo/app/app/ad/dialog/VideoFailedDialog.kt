package com.renvivo.app.app.ad.dialog

import android.app.Activity
import androidx.compose.runtime.Composable
import com.renvivo.app.app.ad.base.AdSceneType
import com.renvivo.app.app.base.BaseComposeWindow

class VideoFailedDialog : BaseComposeWindow {
    private val adSceneType: AdSceneType
    private val onCloseListener: (() -> Unit)?

    constructor(activity: Activity, adSceneType: AdSceneType, onCloseListener: (() -> Unit)? = null) : super(activity) {
        this.adSceneType = adSceneType
        this.onCloseListener = onCloseListener
    }

    @Composable
    override fun ComposeContent() {
        // Closing dismisses first, then calls the optional listener; when that listener is null,
        // closing only dismisses the dialog.
        DialogContent(
            false,
            adSceneType
        ) {
            dismiss()
            onCloseListener?.invoke()
        }
    }
}
