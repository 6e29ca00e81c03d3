/*
 * Shows a confirm dialog with one or two text buttons and, if enabled, a feed ad in a slot at the
 * bottom. onViewCreated starts the ad request, applies any non-null texts and wires both buttons
 * so their callback runs before the window is cancelled. loadBottomAd resolves an Activity, looks
 * up the ad rule for the dialog's position and builds a FeedLoader. Its listener is the only code
 * that touches adLayout: it fills the layout on load and empties it on close.
 */
package com.renvivo.app.app.weight.popu.ad

import android.app.Activity
import android.view.View
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.ad.FeedLoader
import com.renvivo.app.app.ad.interfaces.InformationFlowListener
import com.renvivo.app.app.base.BaseWindow
import com.renvivo.app.databinding.PopupRetryVideoRewardBinding
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.renvivo.base.ext.view.setGone
import com.renvivo.base.ext.view.setVisibleOrGone
import com.renvivo.base.ext.view.setVisibles

/**
 * @ClassName AdDialogPopup
 * @Description 通用dialog
 */
class AdDialogPopup constructor(
    private val activity: Activity?,
    private val isSingle: Boolean = true,
    private val content: String? = null,
    private val isShowAd: Boolean = true,
    private val positiveText: String? = null,
    private val negativeText: String? = null,
    private val onPositive: (() -> Unit)? = null,
    private val onNegative: (() -> Unit)? = null,
) :
    BaseWindow<PopupRetryVideoRewardBinding>(activity) {

    init {
        // Back press is turned off, so the button handlers are the ways this class itself closes
        // the window.
        setBackPressEnable(false)
    }

    override fun onViewCreated() {
        loadBottomAd(binding)
        // A null text leaves the layout's own default text in place.
        content?.let { binding.tvContent.text = it }
        positiveText?.let { binding.tvPositive.text = it }
        negativeText?.let { binding.tvNegative.text = it }

        binding.tvPositive.setOnClickListener {
            // The callback runs first; if it throws, cancel() is never reached and the window
            // stays open.
            onPositive?.invoke()
            easyWindow.cancel()
        }
        binding.tvNegative.setOnClickListener {
            onNegative?.invoke()
            easyWindow.cancel()
        }
        // With the default isSingle = true, the negative button and divider are hidden, leaving
        // only the positive button; isSingle = false shows both.
        setVisibleOrGone(
            !isSingle,
            binding.tvNegative,
            binding.line,
        )
    }

    fun loadBottomAd(binding: PopupRetryVideoRewardBinding) {
        if (isShowAd) {
            // It uses the constructor's activity if given, else the current one from
            // KtxActivityManger; if both are null it returns with no ad and no error.
            val act = activity ?: KtxActivityManger.getCurrentActivity() ?: return
            // 30: ad position of this dialog's bottom feed ad
            AdUtils.getAdRuleForPosition(30)?.let {
                FeedLoader.create()
                    .setActivity(act)
                    .setPlacementId(it.spaceId)
                    .setSceneId(it.sceneId)
                    .setPosition(it.position)
                    .setAdCallback(
                        object :
                            InformationFlowListener {
                            override fun onAdLoaded(adViews: List<View>?) {
                                // A null or empty list is ignored, and only the first view of a
                                // non-empty list is shown.
                                if (!adViews.isNullOrEmpty()) {
                                    val adView = adViews[0]
                                    binding.apply {
                                        // The empty check keeps the slot to one ad if onAdLoaded
                                        // fires more than once.
                                        if (adLayout.childCount == 0) {
                                            adLayout.visibility = View.VISIBLE
                                            adLayout.addView(adView)
                                            adLayout.setVisibles()
                                        }
                                    }
                                }
                            }

                            override fun onAdClosed() {
                                // Clearing the children sets childCount back to 0, so a later
                                // onAdLoaded could fill the slot again.
                                binding.adLayout.removeAllViews()
                                binding.adLayout.setGone()
                            }
                        }
                    )
                    .request()
            }
        }
    }

}
