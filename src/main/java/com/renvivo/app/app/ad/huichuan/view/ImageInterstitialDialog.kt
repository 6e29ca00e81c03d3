/*
 * Shows an image interstitial ad in a full-screen, transparent dialog that the back key cannot
 * close. onCreate sets up the window, inflates the layout, loads the image and registers click
 * areas. It then hands the container and this dialog, as shake listener, to interstitialAd. A
 * container click or a shake opens the landing page, then dismisses the dialog and reports
 * onAdClosed. The close button does the same without the jump, and feedback opens FeedbackDialog
 * while shaking is paused. The overridden dismiss destroys interstitialAd, so every closing path
 * also tears down the ad object.
 */
package com.renvivo.app.app.ad.huichuan.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.renvivo.app.R
import com.renvivo.app.app.ad.huichuan.ad.InterstitialAd
import com.renvivo.app.app.ad.huichuan.model.Ad
import com.renvivo.app.app.ad.huichuan.model.ClickElement
import com.renvivo.app.app.ad.huichuan.utils.ImageLoader
import com.renvivo.app.app.ad.huichuan.utils.ShakeDetector
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.databinding.HcAdInterstitialImageBinding

/**
 *
 * @Description:    图片插屏
 */
class ImageInterstitialDialog(context: Context, private val ad: Ad, internal val interstitialAd: InterstitialAd) : Dialog(context), ShakeDetector.ShakeListener {
    private val TAG = "HuiChuan-ImageInterstitialDialog"
    private lateinit var binding: HcAdInterstitialImageBinding
    /**
     * Set only when FeedbackDialog returns a non-empty result, and never reset, so feedback can be
     * given once per dialog.
     */
    internal var feedbackHasBeenGiven = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The back key cannot cancel the dialog, so it closes only through the close button, the
        // landing-page jump or a shake.
        setCancelable(false)
        // initWindow runs before setContentView because Android allows requestWindowFeature only
        // before content is added.
        initWindow()
        binding = HcAdInterstitialImageBinding.inflate(layoutInflater)
        initView()
        setContentView(binding.root)
        // These run after the views exist. The shake listener is this dialog, whose onShake is
        // below.
        interstitialAd.setRootView(binding.clContainer)
        interstitialAd.setOnShakeListener(this)
    }

    private fun initView() {
        ALog.eToFile(TAG, "initView adContent: ${ad.adContent}")
        val imageUrl = ad.adContent.firstImg
        ImageLoader.loadImage(imageUrl, binding.ivPic)
        ALog.eToFile(TAG, "initView imageUrl: ${ad.adContent.firstImg}")
        // The bottom hint panel and shake animation appear only for vertical images. The tip text
        // changes only when shaking is enabled.
        if (ad.isImageVertical()) {
            binding.hotView.clBottomContent.visibility = View.VISIBLE
            val ivShake = binding.hotView.ivShake
            interstitialAd.startShakeAnimation(ivShake)
            if (interstitialAd.shakeEnable) {
                binding.hotView.tvTips1.text = "摇动或点击"
            }
        }

        // One handler serves all three views and branches on the clicked view's id.
        interstitialAd.setClickAreaListener(binding.clContainer,
            binding.tvFeedback, binding.ivClose
        ) {
            when(it.id) {
                binding.clContainer.id -> {
                    // The callback dismisses first, which destroys the ad, and only then reports
                    // onAdClosed.
                    interstitialAd.jumpToLandingPage(false, ClickElement.OTHER) {
                        dismiss()
                        interstitialAd.adListener.onAdClosed()
                    }
                }
                binding.tvFeedback.id -> {
                    // A repeat request shows a toast and returns without opening a second feedback
                    // dialog.
                    if (feedbackHasBeenGiven) {
                        showToast("已经提交过反馈，请勿重复提交")
                        return@setClickAreaListener
                    }
                    // Shaking is paused while the feedback dialog is open and resumed in its
                    // callback, whether or not a result came back.
                    interstitialAd.stopShake()
                    val dialog = FeedbackDialog(context, interstitialAd.sid, interstitialAd.slotId) {
                        if (it.isNotEmpty()) {
                            feedbackHasBeenGiven = true
                        }
                        interstitialAd.startShake()
                    }
                    dialog.show()
                }
                binding.ivClose.id -> {
                    dismiss()
                    interstitialAd.adListener.onAdClosed()
                }
            }
        }
    }

    private fun initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // Content is laid out under the translucent status bar, with dark status-bar icons.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            statusBarColor = Color.TRANSPARENT
            setWindowAnimations(R.style.BottomDialogAnimation)
        }
    }

    override fun onShake() {
        // Same path as a container click, but no ClickElement is passed.
        interstitialAd.jumpToLandingPage(false) {
            dismiss()
            interstitialAd.adListener.onAdClosed()
        }
    }

    override fun dismiss() {
        // Runs for every closing path above, so the ad is always destroyed once the dialog is
        // gone.
        super.dismiss()
        interstitialAd.destroy()
    }

}
