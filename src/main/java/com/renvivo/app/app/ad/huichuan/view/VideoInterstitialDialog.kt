/*
 * Shows a video interstitial ad in a full-screen dialog that the user cannot cancel. The supplied
 * InterstitialAd handles playback, click areas, shake detection and teardown. onCreate sets up the
 * window, inflates the binding, and wires the views in initView. It then gives the ad the root
 * container and registers the dialog as its shake listener. The video size ratio and the bottom
 * hot view are applied at once if the video info already has a ratio, or else after the cover
 * image loads. Closing goes through dismiss, which also destroys the ad, and the closing paths
 * then call adListener.onAdClosed.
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
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvivo.app.R
import com.renvivo.app.app.ad.huichuan.ad.InterstitialAd
import com.renvivo.app.app.ad.huichuan.http.VideoAction
import com.renvivo.app.app.ad.huichuan.model.Ad
import com.renvivo.app.app.ad.huichuan.model.ClickElement
import com.renvivo.app.app.ad.huichuan.model.VideoInfo
import com.renvivo.app.app.ad.huichuan.utils.ImageLoader
import com.renvivo.app.app.ad.huichuan.utils.ShakeDetector
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.databinding.HcAdInterstitialVideoBinding

class VideoInterstitialDialog(context: Context, private val ad: Ad, internal val interstitialAd: InterstitialAd) : Dialog(context),
    ShakeDetector.ShakeListener {
    private lateinit var binding: HcAdInterstitialVideoBinding
    private val TAG = "HuiChuan-VideoInterstitialDialog"
    /**
     * This is set only when FeedbackDialog returns a non-empty result. Once it is true, a later
     * feedback tap shows a toast and returns without pausing the video or the shake.
     */
    internal var feedbackHasBeenGiven = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        initWindow()
        // binding must be assigned before initView, which reads it. setContentView comes after, so
        // the views are set up before they are attached.
        binding = HcAdInterstitialVideoBinding.inflate(layoutInflater)
        initView()
        setContentView(binding.root)
        interstitialAd.setRootView(binding.clContainer)
        // The dialog itself receives the onShake callbacks.
        interstitialAd.setOnShakeListener(this@VideoInterstitialDialog)
    }

    private fun initView() {
        ALog.eToFile(TAG,"initView adContent: ${ad.adContent}")
        ImageLoader.loadImage(ad.adContent.firstImg,binding.ivPic)
        // The video starts playing muted. The second callback makes ivPlay visible so playback can
        // be started by hand.
        val videoInfo = interstitialAd.initTextureView(
            binding.textureView, ad, isAutoPlay = true, isMute = true,
            { }, { binding.ivPlay.visibility = View.VISIBLE }
        )
        if (videoInfo.aspectRatioStr.isNullOrEmpty()) {
            // No ratio from the video yet: wait for the cover image before laying out
            ImageLoader.loadImage(ad.adContent.firstImg) {
                setTextureViewRatio(videoInfo.aspectRatioStr)
                showHotView(videoInfo)
            }
        } else {
            setTextureViewRatio(videoInfo.aspectRatioStr)
            showHotView(videoInfo)
        }
        // All five views share one handler, and the branch is chosen by comparing the view's id.
        interstitialAd.setClickAreaListener(binding.clContainer,binding.ivPlay,binding.ivSound,binding.tvFeedback,binding.ivClose){
            val id = it.id
            when (id) {
                binding.clContainer.id -> {
                    interstitialAd.jumpToLandingPage(false, ClickElement.OTHER) { dismiss();interstitialAd.adListener.onAdClosed() }
                }
                binding.ivPlay.id -> {
                    // The video is marked as prepared before the player starts, and then an
                    // AUTOPLAY play event is reported.
                    interstitialAd.setVideoPrepared(true)
                    interstitialAd.mediaPlayer?.start()
                    interstitialAd.sendVideoPlayUrlEventReport(VideoAction.AUTOPLAY)
                    binding.ivPlay.visibility = View.GONE
                }
                binding.ivSound.id -> {
                    // Mute is toggled first, and isMute is read back to pick the icon. For
                    // example, going from muted to unmuted shows sound_on.
                    interstitialAd.setVideoMute(!interstitialAd.isMute)
                    binding.ivSound.setImageResource(if (interstitialAd.isMute) R.drawable.sound_off else R.drawable.sound_on)
                }
                binding.tvFeedback.id -> {
                    if (feedbackHasBeenGiven) {
                        showToast("已经提交过反馈，请勿重复提交")
                        return@setClickAreaListener
                    }
                    // Video and shake stop while the feedback dialog is open. Its callback
                    // restarts both whether or not any feedback was submitted.
                    interstitialAd.pauseVideo()
                    interstitialAd.stopShake()
                    FeedbackDialog(context,interstitialAd.sid, interstitialAd.slotId){
                        if (it.isNotEmpty()) { feedbackHasBeenGiven = true }
                        interstitialAd.startVideo()
                        interstitialAd.startShake()
                    }.show()
                }
                binding.ivClose.id -> {
                    dismiss()
                    interstitialAd.adListener.onAdClosed()
                }
            }
        }
    }

    /**
     * Only vertical videos show the bottom panel and the shake animation. tvTips1 is rewritten
     * only when shakeEnable is true; otherwise it keeps its layout text. Non-vertical videos hide
     * the panel and clear the animation.
     */
    internal fun showHotView(videoInfo: VideoInfo) {
        if (videoInfo.isVertical) {
            binding.hotView.clBottomContent.visibility = View.VISIBLE
            interstitialAd.startShakeAnimation(binding.hotView.ivShake)
            if (interstitialAd.shakeEnable) {
                binding.hotView.tvTips1.text = "摇动或点击"
            }
        } else {
            binding.hotView.clBottomContent.visibility = View.GONE
            binding.hotView.ivShake.clearAnimation()
        }
    }

    private fun initWindow() {
        // Android requires requestWindowFeature to be called before content is set, which is why
        // onCreate calls initWindow before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // 获取当前dialog中的window
        window?.apply {
            setDimAmount(0.4f)

            // 生成一个透明的背景图
            setBackgroundDrawable(ColorDrawable(0))
            // 拉伸到全屏
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            // These flags, together with the transparent status bar colour, let the content draw
            // edge-to-edge under the status bar with dark status-bar icons.
            addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            statusBarColor = Color.TRANSPARENT
            setWindowAnimations(R.style.BottomDialogAnimation)
        }
    }

    internal fun setTextureViewRatio(radio: String?) {
        ALog.iToFile(TAG, "setTextureViewRatio radio: $radio")
        // A ratio string in ConstraintLayout's form, such as "16:9", sizes the texture view. A
        // null ratio leaves the layout params unchanged, but the 12dp rounded-corner clipping
        // below is still applied.
        if (radio != null) {
            val params = binding.textureView.layoutParams as ConstraintLayout.LayoutParams
            params.dimensionRatio = radio
            binding.textureView.layoutParams = params
        }
        binding.textureView.outlineProvider = TextureVideoViewOutlineProvider(getDp(12f))
        binding.textureView.clipToOutline = true
    }

    override fun onShake() {
        // A shake passes true, while a container tap passes false with ClickElement.OTHER. Both
        // give a callback that dismisses the dialog and reports the ad as closed.
        interstitialAd.jumpToLandingPage(true) { dismiss();interstitialAd.adListener.onAdClosed() }
    }

    override fun dismiss() {
        // Every dismiss, including the ones from landing-page callbacks, also destroys the ad.
        super.dismiss()
        interstitialAd.destroy()
    }
}
