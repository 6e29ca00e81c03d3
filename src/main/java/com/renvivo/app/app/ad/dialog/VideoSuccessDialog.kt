package com.renvivo.app.app.ad.dialog

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.renvivo.app.app.ad.base.AdSceneType
import com.renvivo.app.app.base.BaseComposeWindow

/**
 * 激励视频完成的提示
 */
class VideoSuccessDialog(
    activity: Activity,
    private val adSceneType: AdSceneType,
    private val onCloseListener: (() -> Unit)? = null
) : BaseComposeWindow(activity) {

    @Composable
    override fun ComposeContent() {
        // Remembered per window so recomposition reuses one lambda; it dismisses first, then calls
        // the optional listener.
        val onClose = remember(this) {
            {
                dismiss()
                onCloseListener?.invoke()
            }
        }
        DialogContent(
            isVideo = false,
            adSceneType = adSceneType,
            onClose = onClose
        )
    }
}
