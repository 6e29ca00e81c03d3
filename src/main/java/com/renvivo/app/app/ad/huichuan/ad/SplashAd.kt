/*
 * Loads a splash ad and, once its first image has been fetched, reports it as loaded; later it
 * draws the ad into a caller-supplied container. Drawing uses one of three layouts: video,
 * vertical image or horizontal image. Each layout is added to the inherited adLayout and gets a
 * shake listener, shake animation and click areas. It then starts a skip countdown once its root
 * view is actually shown. The shared timerStopped flag ends that countdown and is set by the skip
 * button and by cancelRequest. show reads adResponse, so it only draws after loadAd has produced a
 * response.
 */
package com.renvivo.app.app.ad.huichuan.ad

import android.content.Context
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.renvivo.app.R
import com.renvivo.app.app.ad.huichuan.HuiChuan
import com.renvivo.app.app.ad.huichuan.interfaces.SplashAdListener
import com.renvivo.app.app.ad.huichuan.model.Ad
import com.renvivo.app.app.ad.huichuan.model.ClickElement
import com.renvivo.app.app.ad.huichuan.utils.ImageLoader
import com.renvivo.app.app.ad.huichuan.utils.ViewUtils
import com.renvivo.app.app.ext.ifNullOrEmpty
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.databinding.HcAdSplashImageHorizontalLayoutBinding
import com.renvivo.app.databinding.HcAdSplashImageVerticalLayoutBinding
import com.renvivo.app.databinding.HcAdSplashVideoLayoutBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * timeout is only passed on as the timeout argument of the inherited loadAd overload; it does not
 * affect the on-screen countdown, which is fixed in startTimer.
 */
class SplashAd(
    context: Context,
    slotId: String,
    shakeEnable: Boolean,       //是否开启摇晃
    shakeSensitivity: Int,                    //摇晃灵敏度
    private val timeout: Long = 5000,
    private val adListener: SplashAdListener,
) : BaseAd(context, slotId, shakeEnable, shakeSensitivity, adListener) {
    init {
        ALog.dToFile("HuiChuan", " request RewardVideoAd slotId:$slotId shakeEnable:$shakeEnable shakeSensitivity:$shakeSensitivity")
    }

    private var shownTimer: CountDownTimer? = null  //约定停留时长计时器
    /**
     * Polled by the countdown runnable on every tick; set true by the skip buttons and
     * cancelRequest, and reset to false each time startTimer runs.
     */
    private var timerStopped = false

    /**
     * Delegates to the inherited request with preloadMediaSource as the handler for the received
     * ad, so onAdLoaded fires only after media preloading.
     */
    fun loadAd(width: Int, height: Int) {
        loadAd(width, height, timeout, ::preloadMediaSource)
    }

    private fun preloadMediaSource(ad: Ad) {
        ALog.dToFile("HuiChuan", "preloadMediaSource style: " + ad.adStyle + ", adContent: " + ad.adContent)
        when {
            // For both image and video content only firstImg is preloaded. loadAdSuccess runs
            // before onAdLoaded so the base state is updated before the listener reacts.
            ad.adContent.hasImageOrVideo() -> {
                ImageLoader.loadImage(ad.adContent.firstImg, { imageResource ->
                    loadAdSuccess()
                    adListener.onAdLoaded()
                }, ::loadAdFailedByImg)
            }
            else -> loadAdFailedByStyle(ad.adStyle)
        }
    }

    fun show(viewGroup: ViewGroup?) {
        // A null container is reported with code 100 and nothing is drawn.
        if (viewGroup == null) return showAdFailed(100, "parent can't be null !")
        val ad = adResponse
        if (ad != null) {
            with(viewGroup) {
                // Clears any earlier content so the ad layout becomes the container's only child.
                removeAllViews()
                try {
                    // Video style is checked before image style, so an ad matching both is drawn
                    // as video.
                    when {
                        ad.isVideoStyle() -> renderVideoView(ad, this, ad.isVideoVertical())
                        ad.isImageStyle() -> {
                            if (ad.isImageVertical()) renderVerticalView(ad, this)
                            else renderHorizontalView(ad, this)
                        }
                        else -> showAdFailedByStyle(ad.adStyle)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    showAdFailed(105, e.message ?: "")
                }
            }
        } else showAdFailedByParams()
    }

    /**
     * Besides the base cancellation, sets timerStopped so an already posted countdown runnable
     * returns on its next run without ticking or closing.
     */
    override fun cancelRequest() {
        super.cancelRequest()
        shownTimer?.cancel()
        shownTimer = null
        timerStopped = true
    }

    private fun renderVerticalView(ad: Ad, parent: ViewGroup) {
        val bindingDraw = HcAdSplashImageVerticalLayoutBinding.inflate(LayoutInflater.from(context))
        // Falls back to the numeric adStyle when the content style is null or empty; the value is
        // only logged.
        val style = ad.adContent.style.ifNullOrEmpty { ad.adStyle.toString() }
        ALog.dToFile("HuiChuan", "renderView type: $style, adContent: ${ad.adContent}")
        val firstImg = ad.adContent.firstImg
        // A failed image load is reported as a show failure rather than a load failure.
        ImageLoader.loadImage(firstImg, bindingDraw.ivPic, onLoadingFailed = ::showAdFailedByImg)
        adLayout.addView(bindingDraw.root)
        parent.addView(adLayout)

        setOnShakeListener()
        startShakeAnimation(bindingDraw.hotView.ivShake)
        // The tip text changes only when shaking is enabled; otherwise the layout's default text
        // stays.
        if (shakeEnable) bindingDraw.hotView.tvTips1.text = "摇动或点击"

        // Clicks are routed by view id: the bottom area opens the landing page as a TITLE click,
        // and skip stops the countdown and closes. Every click is then passed to the analytics
        // tracker.
        setClickAreaListener(bindingDraw.hotView.clBottomContent, bindingDraw.tvSkip) { view ->
            when (view.id) {
                bindingDraw.hotView.clBottomContent.id -> jumpToLandingPage(false, ClickElement.TITLE)
                bindingDraw.tvSkip.id -> {
                    timerStopped = true
                    adListener.onAdClosed()
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        startTimer(bindingDraw.root, bindingDraw.tvSkip)
    }

    private fun renderHorizontalView(ad: Ad, parent: ViewGroup) {
        val bindingDraw = HcAdSplashImageHorizontalLayoutBinding.inflate(LayoutInflater.from(context))
        val firstImg = ad.adContent.firstImg
        ImageLoader.loadImage(firstImg, bindingDraw.ivPic, imageReadyCallback = { bitmap ->
            if (bitmap.height.toFloat() / bitmap.width.toFloat() > 2.0f) {
                bindingDraw.ivPic.scaleType = ImageView.ScaleType.FIT_XY
            } else {
                bindingDraw.ivPic.scaleType = ImageView.ScaleType.CENTER_CROP
            }
        }, ::showAdFailedByImg)
        adLayout.addView(bindingDraw.root)
        parent.addView(adLayout)

        startShakeAnimation(bindingDraw.hotView.ivShake)
        setOnShakeListener()
        if (shakeEnable) bindingDraw.hotView.tvTips1.text = "摇动或点击"

        setClickAreaListener(bindingDraw.hotView.clBottomContent, bindingDraw.tvSkip) { view ->
            when (view.id) {
                bindingDraw.hotView.clBottomContent.id -> jumpToLandingPage(false, ClickElement.TITLE)
                bindingDraw.tvSkip.id -> {
                    timerStopped = true
                    adListener.onAdClosed()
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        startTimer(bindingDraw.root, bindingDraw.tvSkip)
    }

    private fun renderVideoView(ad: Ad, parent: ViewGroup, isVertical: Boolean) {
        val bindingDraw = HcAdSplashVideoLayoutBinding.inflate(LayoutInflater.from(context))

        val style = ad.adContent.style.ifNullOrEmpty { ad.adStyle.toString() }
        ALog.dToFile("HuiChuan", "renderView type: $style, adContent: ${ad.adContent}")
        val firstImg = ad.adContent.firstImg
        ImageLoader.loadImage(firstImg, bindingDraw.ivPic, imageReadyCallback = { bitmap ->
            when {
                // Square covers taller than 201 px are stretched, and landscape ones are fitted.
                // For example, 1280x720 gets FIT_CENTER, while 720x1280 or 200x200 fall to the
                // FIT_XY default.
                bitmap.height == bitmap.width && bitmap.height > 201 -> {
                    bindingDraw.ivPic.scaleType = ImageView.ScaleType.FIT_XY
                }
                bitmap.height < bitmap.width && bitmap.height > 201 -> {
                    bindingDraw.ivPic.scaleType = ImageView.ScaleType.FIT_CENTER
                }
                else -> {
                    bindingDraw.ivPic.scaleType = ImageView.ScaleType.FIT_XY
                }
            }
        }, ::showAdFailedByImg)

        // The two callbacks hide and show the play button. The returned value supplies the
        // orientation and aspect-ratio string used for the cover constraint below.
        val isBlackBarVideo = initTextureView(bindingDraw.textureView, ad, true, true, {
            bindingDraw.ivPlay.visibility = View.GONE
        }, {
            bindingDraw.ivPlay.visibility = View.VISIBLE
        })
        setTextureViewConstraint(bindingDraw.textureView, bindingDraw.ivPic, isBlackBarVideo.isVertical, isBlackBarVideo.aspectRatioStr)   //设置视频宽高

        adLayout.addView(bindingDraw.root)
        parent.addView(adLayout)

        setOnShakeListener()
        startShakeAnimation(bindingDraw.hotView.ivShake)
        if (shakeEnable) bindingDraw.hotView.tvTips1.text = "摇动或点击"

        setClickAreaListener(bindingDraw.hotView.clBottomContent, bindingDraw.ivPlay, bindingDraw.ivSound, bindingDraw.tvSkip) { view ->
            when (view.id) {
                bindingDraw.hotView.clBottomContent.id -> jumpToLandingPage(false, ClickElement.TITLE)
                // Starts playback by hand and hides the play button.
                bindingDraw.ivPlay.id -> {
                    startVideo()
                    bindingDraw.ivPlay.visibility = View.GONE
                }
                bindingDraw.ivSound.id -> {
                    setVideoMute(!isMute())
                    // The icon is chosen from the state read after the toggle, so it always
                    // matches the current mute setting.
                    bindingDraw.ivSound.setImageResource(if (isMute()) R.drawable.sound_off else R.drawable.sound_on)
                }
                bindingDraw.tvSkip.id -> {
                    timerStopped = true
                    adListener.onAdClosed()
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        startTimer(bindingDraw.root, bindingDraw.tvSkip)
    }

    /**
     * The countdown starts only when ViewUtils reports the root as shown, and show success is
     * reported at that point. The first tick runs at once, and each later one is reposted after
     * 1000 ms.
     */
    private fun startTimer(rootView: View, tvSkip: TextView) {
        timerStopped = false
        ViewUtils.setViewShown(rootView) {
            showAdSuccess()
            var remainingSeconds = 5L
            HuiChuan.postOnMainThread(object : Runnable {
                override fun run() {
                    if (timerStopped) return
                    // Tracing from 5: the button reads "跳过 05", then 04 down to 01, then plain
                    // "跳过" at 0. onAdTick receives 5 through 0. At -1 onAdClosed fires, so the ad
                    // closes about six seconds after it is shown.
                    if (remainingSeconds >= 0) {
                        ALog.dToFile("HuiChuan", "倒计时: $remainingSeconds 秒")

                        tvSkip.text = buildString {
                            append("跳过")
                            append(if (remainingSeconds <= 0) "" else " 0$remainingSeconds")
                        }
                        adListener.onAdTick(remainingSeconds)
                        remainingSeconds--
                        HuiChuan.postOnMainThreadDelayed(this, 1000)
                    } else {
                        // No repost happens here, so the chain ends after the close.
                        adListener.onAdClosed()
                    }
                }
            })
        }
    }

    /**
     * Only the cover image is resized, and only for non-vertical video with a non-empty ratio
     * string. The cast requires ivPic to sit in a ConstraintLayout; any other parent throws, and
     * show catches that as code 105.
     */
    private fun setTextureViewConstraint(textureView: TextureView, ivPic: ImageView, isVerticalVideo: Boolean, radio: String?) {
        if (!radio.isNullOrEmpty() && !isVerticalVideo) {
            val params: ConstraintLayout.LayoutParams = ivPic.layoutParams as ConstraintLayout.LayoutParams
            params.dimensionRatio = radio
            ivPic.layoutParams = params
        }
    }


}
