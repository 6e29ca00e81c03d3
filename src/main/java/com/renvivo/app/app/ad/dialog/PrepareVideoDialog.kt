package com.renvivo.app.app.ad.dialog

import android.app.Activity
import androidx.compose.runtime.Composable
import com.renvivo.app.app.ad.InterstitialLoader
import com.renvivo.app.app.ad.base.AdSceneType
import com.renvivo.app.app.ad.interfaces.InterstitialListener
import com.renvivo.app.app.base.BaseComposeWindow
import com.renvivo.base.ext.lifecycle.KtxActivityManger

class PrepareVideoDialog : BaseComposeWindow {

    private val adSceneType: AdSceneType
    private val onCloseListener: (() -> Unit)?
    private val onBtnClickAndCloseListener: () -> Unit
    /**
     * Set when the button is pressed and never reset; it decides which listener the ad callbacks
     * below invoke.
     */
    private var isClicked = false

    constructor(
        activity: Activity,
        adSceneType: AdSceneType,
        onCloseListener: (() -> Unit)? = null,
        onBtnClickAndCloseListener: () -> Unit
    ) : super(activity) {
        this.adSceneType = adSceneType
        this.onCloseListener = onCloseListener
        this.onBtnClickAndCloseListener = onBtnClickAndCloseListener
    }

    fun loadInterstitialAd() {

        // Falls back to the current activity when this window has no activity of its own.
        InterstitialLoader.loadAd(
            getActivity() ?: KtxActivityManger.getCurrentActivity(),
            adSceneType,
            object : InterstitialListener {
                // Load failure and ad close end the same way: the button listener if the button
                // was pressed, otherwise the optional close listener.
                override fun onAdLoadFail() {
                    if (isClicked) {
                        onBtnClickAndCloseListener.invoke()
                    } else  {
                        onCloseListener?.invoke()
                    }
                }

                override fun onAdClose() {
                    if (isClicked) {
                        onBtnClickAndCloseListener.invoke()
                    } else {
                        onCloseListener?.invoke()
                    }

                }
            }
        )


    }


    @Composable
    override fun ComposeContent() {
        // isClicked is set before dismiss, so ad callbacks arriving afterwards take the button
        // path.
        DialogContent(false,
            adSceneType,
            onClickBtn = {
                isClicked = true
                dismiss()
                onBtnClickAndCloseListener.invoke()
            }) {
            dismiss()
            onCloseListener?.invoke()
        }
    }

    override fun onDismiss() {

    }
}
