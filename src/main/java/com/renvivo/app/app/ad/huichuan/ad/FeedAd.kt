/*
 * Builds a feed ad in one of several layouts once the ad's first image has downloaded, and reports
 * it through the FeedAdListener. loadAd hands renderView to BaseAd as its callback. renderView
 * waits for the first image, then picks a layout from `style` and from whether the ad is a
 * three-image ad. Each render method inflates its binding and loads the images, and for video ads
 * it sets up the TextureView. It then replaces the contents of the shared `adLayout`, registers
 * shake and click listeners, and calls showAdSuccess once the root is shown. Playback state
 * (`videoInfo`, `mediaPlayer`, `isViewVisible`, `isVideoPaused`, `videoPrepared`) lives in BaseAd
 * and is read and written from the video callbacks here.
 */
package com.renvivo.app.app.ad.huichuan.ad

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvivo.app.app.ad.huichuan.http.VideoAction
import com.renvivo.app.app.ad.huichuan.interfaces.FeedAdListener
import com.renvivo.app.app.ad.huichuan.model.Ad
import com.renvivo.app.app.ad.huichuan.model.ClickElement
import com.renvivo.app.app.ad.huichuan.utils.ImageLoader
import com.renvivo.app.app.ad.huichuan.utils.ViewUtils
import com.renvivo.app.app.ad.huichuan.view.FeedbackDialog
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.databinding.HcAdFeedBottomPicBinding
import com.renvivo.app.databinding.HcAdFeedFloatBinding
import com.renvivo.app.databinding.HcAdFeedLeftPicBinding
import com.renvivo.app.databinding.HcAdFeedThreePicBinding
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 介绍：汇川信息流广告
 */
class FeedAd(context: Context, slotId: String, shakeEnable: Boolean, shakeSensitivity: Int, style: Int,
             private val adListener: FeedAdListener) :
    BaseAd(context, slotId, shakeEnable, shakeSensitivity, adListener) {
    /**
     * Defaults to 1, which falls into the float branch of renderView; the init block overwrites it
     * with the constructor argument.
     */
    private var style = 1   //样式(2-左图右文；3-上文字下图；其他-浮层)
    init {
        // Inside init the bare name `style` is the constructor parameter, which shadows the
        // property, so this copies the argument into the field.
        this.style = style
        // Logs the request parameters to file under the "HuiChuan" tag.
        val sb = StringBuilder()
        sb.append(" request FeedAd slotId:"+slotId)
        sb.append(", shakeEnable:$shakeEnable")
        sb.append(", shakeSensitivity:$shakeSensitivity")
        sb.append(", style:$style")
        ALog.dToFile("HuiChuan", sb.toString())
    }

    fun loadAd(width: Int, height: Int) {
        // Passes 30000L and renderView to BaseAd's loadAd, so rendering starts from BaseAd with
        // the fetched Ad.
        loadAd(width, height, 30000L, this::renderView)
    }

    fun renderView(ad: Ad) {
        ALog.dToFile("HuiChuan", "renderView style: ${ad.adStyle}, adContent: ${ad.adContent}")
        try {
            // Nothing is rendered until the first image loads; loadAdSuccess runs first, and a
            // failed image load goes to loadAdFailedByImg instead.
            ImageLoader.loadImage(ad.adContent.firstImg, { bitmap ->
                loadAdSuccess()
                // Height >= width counts as vertical, so a 600x600 image is vertical and an
                // 800-wide, 600-high image is not.
                val isVerticalImg = ad.adContent.let { it.imageHeight >= it.imageWidth }
                // A three-image ad overrides styles 3 and default, but style 2 always uses the
                // left-picture layout, even for three-image ads.
                when (style) {
                    2 -> { // 左图右文
                        renderLeftPicRightText(ad, isVerticalImg)
                    }
                    3 -> { // 上文字下图
                        if (ad.isThreeImageStyle) {
                            renderThreePic(ad)  // 三小图广告
                        } else {
                            renderTopTextBottomPic(ad, isVerticalImg)
                        }
                    }
                    else -> { // 浮层
                        if (ad.isThreeImageStyle) {
                            renderThreePic(ad)  // 三小图广告
                        } else {
                            renderFloat(ad, isVerticalImg)
                        }
                    }
                }
                // Runs after the chosen render method returns, handing over the shared `adLayout`
                // as the ad view.
                adListener.onAdLoaded(adLayout)
            }, this::loadAdFailedByImg)
        } catch (e: Exception) {
            // Any exception caught here is reported through showAdFailed with code 105 and the
            // exception's message, or an empty string when it has none.
            e.printStackTrace()
            showAdFailed(105, e.message ?: "")
        }
    }

    /** 左图右文样式 */
    private fun renderLeftPicRightText(ad: Ad, isVertical: Boolean) {
        // Unlike the other layouts, this one inflates from the plain Context, so it does not
        // require an Activity.
        val binding = HcAdFeedLeftPicBinding.inflate(LayoutInflater.from(context))
        loadImageAndBlur(ad, binding.ivPic, binding.ivMask, isVertical)
        if (ad.isVideoStyle) {  //视频广告初始化
            // The first callback re-blurs the mask from the first image when BaseAd's video info
            // is vertical. The second starts playback only while the view is visible and not
            // paused, then marks the video prepared and reports an AUTOPLAY event.
            val videoInfo = initTextureView(binding.textureView, ad, isVertical, true, {
                // Qualified with this@FeedAd so it reads the BaseAd property, not the local
                // `videoInfo` being declared here.
                if (this@FeedAd.videoInfo?.isVertical == true) {
                    ImageLoader.setBlurImage(ad.adContent.firstImg, binding.ivMask)
                }
            }, {
                if (isViewVisible && !isVideoPaused) {
                    videoPrepared = true
                    mediaPlayer?.start()
                    sendVideoPlayUrlEventReport(VideoAction.AUTOPLAY)
                }
            })
            // The aspect-ratio constraint is applied only when the video has a non-empty URL.
            if (videoInfo.videoUrl?.isNotEmpty() == true) {
                setTextureViewConstraint(binding.textureView, binding.ivPic, videoInfo.isVertical,
                    videoInfo.aspectRatioStr)
            }
        }
        binding.apply {
            tvTitle.text = ad.adContent.title
            tvDsp.text = ad.adContent.name
        }
        // Clearing first keeps `adLayout` holding exactly one rendered layout, even if rendering
        // runs again.
        adLayout.removeAllViews()
        adLayout.addView(binding.root)
        setOnShakeListener()
        // The root is itself a click area, so a tap outside the listed children counts as OTHER.
        // The close button opens the feedback dialog instead of a landing page, and every click is
        // passed to the analytics tracker.
        setClickAreaListener(arrayOf(binding.tvTitle, binding.ivPic, binding.llLogo.llLogo, binding.ivClose, binding.root)) {
            when (it.id) {
                binding.tvTitle.id -> jumpToLandingPage(false, ClickElement.TITLE)
                binding.ivPic.id -> jumpToLandingPage(false, ClickElement.IMAGE)
                binding.llLogo.llLogo.id -> jumpToLandingPage(false, ClickElement.AUTHOR_ICON)
                binding.root.id -> jumpToLandingPage(false, ClickElement.OTHER)
                binding.ivClose.id -> {
                    removeAdView()
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // showAdSuccess is deferred until ViewUtils reports the root as shown.
        ViewUtils.setViewShown(binding.root, this::showAdSuccess)
    }

    /** 上文字下图样式 */
    private fun renderTopTextBottomPic(ad: Ad, isVertical: Boolean) {
        // Requires an Activity context; otherwise this returns without rendering and `adLayout`
        // keeps its previous content.
        val act = (context as? Activity) ?: return
        val inflater = act.layoutInflater ?: return
        val binding = HcAdFeedBottomPicBinding.inflate(inflater)
        // The avatar comes from the ad's logo URL, not from its images.
        ImageLoader.loadImage(ad.adContent.logo, binding.ivAvatar)
        loadImageAndBlur(ad, binding.ivPic, binding.ivMask, isVertical)
        if (ad.isVideoStyle) {  //视频广告初始化
            val videoInfo = initTextureView(binding.textureView, ad, isVertical, true, {
                if (this@FeedAd.videoInfo?.isVertical == true) {
                    ImageLoader.setBlurImage(ad.adContent.firstImg, binding.ivMask)
                }
            }, {
                if (isViewVisible && !isVideoPaused) {
                    videoPrepared = true
                    mediaPlayer?.start()
                    sendVideoPlayUrlEventReport(VideoAction.AUTOPLAY)
                }
            })
            if (videoInfo.videoUrl?.isNotEmpty() == true) {
                setTextureViewConstraint(binding.textureView, binding.ivPic, videoInfo.isVertical,
                    videoInfo.aspectRatioStr)
            }
        }
        binding.apply {
            tvTitle.text = ad.adContent.title
            tvDsp.text = ad.adContent.name
        }

        adLayout.removeAllViews()
        adLayout.addView(binding.root)
        setOnShakeListener()
        // The avatar, the tvDsp text and the logo all map to AUTHOR_ICON.
        setClickAreaListener(arrayOf(binding.ivAvatar, binding.tvDsp, binding.tvTitle, binding.ivPic,
            binding.llLogo.llLogo, binding.ivClose, binding.root)) {
            when (it.id) {
                binding.tvTitle.id -> jumpToLandingPage(false, ClickElement.TITLE)
                binding.ivPic.id -> jumpToLandingPage(false, ClickElement.IMAGE)
                binding.ivAvatar.id, binding.tvDsp.id,
                binding.llLogo.llLogo.id -> jumpToLandingPage(false, ClickElement.AUTHOR_ICON)
                binding.root.id -> jumpToLandingPage(false, ClickElement.OTHER)
                binding.ivClose.id -> {
                    removeAdView()
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        ViewUtils.setViewShown(binding.root, this::showAdSuccess)
    }

    /** 浮层样式 */
    private fun renderFloat(ad: Ad, isVertical: Boolean) {
        val act = (context as? Activity) ?: return
        val inflater = act.layoutInflater ?: return
        // The float layout has no title view; only tvDsp gets text.
        val binding = HcAdFeedFloatBinding.inflate(inflater)
        loadImageAndBlur(ad, binding.ivPic, binding.ivMask, isVertical)
        if (ad.isVideoStyle) {  //视频广告初始化
            val videoInfo = initTextureView(binding.textureView, ad, isVertical, true, {
                if (this@FeedAd.videoInfo?.isVertical == true) {
                    ImageLoader.setBlurImage(ad.adContent.firstImg, binding.ivMask)
                }
            }, {
                if (isViewVisible && !isVideoPaused) {
                    videoPrepared = true
                    mediaPlayer?.start()
                    sendVideoPlayUrlEventReport(VideoAction.AUTOPLAY)
                }
            })
            if (videoInfo.videoUrl?.isNotEmpty() == true) {
                setTextureViewConstraint(binding.textureView, binding.ivPic, videoInfo.isVertical,
                    videoInfo.aspectRatioStr)
            }
        }
        binding.apply {
            tvDsp.text = ad.adContent.name
        }

        adLayout.removeAllViews()
        adLayout.addView(binding.root)
        setOnShakeListener()
        setClickAreaListener(arrayOf(binding.tvDsp, binding.ivPic, binding.llLogo.llLogo,
            binding.ivClose, binding.root)) {
            when (it.id) {
                binding.ivPic.id -> jumpToLandingPage(false, ClickElement.IMAGE)
                // tvDsp and the logo both count as AUTHOR_ICON clicks.
                binding.tvDsp.id, binding.llLogo.llLogo.id -> jumpToLandingPage(false, ClickElement.AUTHOR_ICON)
                binding.root.id -> jumpToLandingPage(false, ClickElement.OTHER)
                binding.ivClose.id -> {
                    removeAdView()
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        ViewUtils.setViewShown(binding.root, this::showAdSuccess)
    }

    /** 三小图广告 */
    private fun renderThreePic(ad: Ad) {
        // The three-image layout loads no video and no blurred mask.
        val act = (context as? Activity) ?: return
        val inflater = act.layoutInflater ?: return
        val binding = HcAdFeedThreePicBinding.inflate(inflater)
        ImageLoader.loadImage(ad.adContent.firstImg, binding.ivPic1)
        // A missing second or third image falls back to the first, so an ad with a single image
        // shows it in all three slots.
        ImageLoader.loadImage(ad.adContent.img2 ?: ad.adContent.firstImg, binding.ivPic2)
        ImageLoader.loadImage(ad.adContent.img3 ?: ad.adContent.firstImg, binding.ivPic3)
        binding.apply {
            tvTitle.text = ad.adContent.title
            tvDsp.text = ad.adContent.name
        }

        adLayout.removeAllViews()
        adLayout.addView(binding.root)
        setOnShakeListener()
        setClickAreaListener(arrayOf(binding.tvTitle, binding.ivPic1, binding.ivPic2, binding.ivPic3,
            binding.llLogo.llLogo, binding.tvDsp, binding.ivClose, binding.root)) {
            when (it.id) {
                binding.tvTitle.id -> jumpToLandingPage(false, ClickElement.TITLE)
                binding.ivPic1.id, binding.ivPic2.id, binding.ivPic3.id ->
                    jumpToLandingPage(false, ClickElement.IMAGE)
                binding.tvDsp.id, binding.llLogo.llLogo.id -> jumpToLandingPage(false, ClickElement.AUTHOR_ICON)
                binding.root.id -> jumpToLandingPage(false, ClickElement.OTHER)
                binding.ivClose.id -> {
                    removeAdView()
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        ViewUtils.setViewShown(binding.root, this::showAdSuccess)
    }

    /** 图片下载完成设置模糊背景 */
    private fun loadImageAndBlur(ad: Ad, ivPic: ImageView, ivMask: ImageView, isVertical: Boolean) {
        // The mask's ratio is set and its blur applied only after the main picture's bitmap
        // arrives, and the blur reuses that bitmap.
        ImageLoader.loadImage(ad.adContent.firstImg, ivPic, { bitmap ->
            setImageViewConstraint(ivMask, isVertical, ad.adContent.imageRatio)
            ImageLoader.setBlurImage(ivMask, bitmap)
        })
    }

    /**
     * 设置 ImageView 的宽高比，竖向时不设置
     * @param radio String?, 宽高比
     */
    private fun setImageViewConstraint(ivMask: ImageView, isVertical: Boolean, radio: String?) {
        // With no ratio, or for a vertical image, the mask keeps the ratio from its layout.
        if (radio.isNullOrEmpty() || isVertical) return
        // The cast requires the mask's parent to be a ConstraintLayout; reassigning layoutParams
        // makes the new ratio take effect.
        val params = ivMask.layoutParams as ConstraintLayout.LayoutParams
        params.dimensionRatio = radio
        ivMask.layoutParams = params
    }

    /**
     * 设置 TextureView（竖向视频）或 ivPic 的宽高比
     * @param textureView TextureView
     * @param radio String?, 宽高比
     */
    private fun setTextureViewConstraint(textureView: TextureView, ivPic: ImageView,
                                         isVerticalVideo: Boolean, radio: String?) {
        if (radio.isNullOrEmpty()) return
        // For a vertical video the TextureView itself is sized; otherwise the ratio goes on ivPic.
        if (isVerticalVideo) {
            val params = textureView.layoutParams as ConstraintLayout.LayoutParams
            params.dimensionRatio = radio
            textureView.layoutParams = params
        } else {
            val params = ivPic.layoutParams as ConstraintLayout.LayoutParams
            params.dimensionRatio = radio
            ivPic.layoutParams = params
        }
    }

    /** 显示反馈弹窗 */
    private fun removeAdView() {
        // Prefers the ad's own context, but falls back to the manager's current activity when that
        // context is not an Activity or is finishing or destroyed; with neither, no dialog is
        // shown.
        var act = context as? Activity
        if (act == null || act.isFinishing || act.isDestroyed) {
            act = KtxActivityManger.currentActivity
        }
        if (act == null) return
        FeedbackDialog(act, sid, slotId, {
            // Only a non-empty feedback result hides the ad, clears its views and reports
            // onAdClosed; an empty result leaves the ad in place.
            if (it.isNotEmpty()) {
                adLayout.removeAllViews()
                adLayout.visibility = View.GONE
                adListener.onAdClosed()
            }
        }).show()
    }
}
