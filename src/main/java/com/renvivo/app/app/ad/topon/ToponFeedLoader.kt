/*
 * Loads native feed ads through ATNative and renders them into an ATNativeAdView that is handed to
 * mAdCallback. The flow runs from request() to the load listener to show(). show() takes a ready
 * ad for the scene, wires the impression, click and close listeners, and then renders either the
 * SDK template or one of three self-rendered layouts chosen by mRenderType. mAtNative is the
 * shared state: request() and preloadAds() replace it, isReady() and show() read it, and release()
 * clears it. The bind helpers must register views on the prepare info before prepare() runs;
 * renderDrawAd applies the same steps to a NativeAd the caller already holds.
 */
package com.renvivo.app.app.ad.topon

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView

import com.renvivo.app.R
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.ad.base.AdType
import com.renvivo.app.app.ad.base.BaseFeedLoader
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.base.ext.util.getScreenWidth
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATShowConfig
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.ATNativeImageView
import com.anythink.nativead.api.ATNativeMaterial
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.ATNativePrepareExInfo
import com.anythink.nativead.api.ATNativePrepareInfo
import com.anythink.nativead.api.NativeAd
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils

/**
 * Relies on inherited state (mPlacementId, mSceneId, mPosition, mRefActivity, mAdWidth,
 * mRenderType, mAdCallback, nativeAdView, adInfo) that must be set before request() or show() is
 * called.
 */
class ToponFeedLoader : BaseFeedLoader() {

    private val tag = "ToponFeedLoader-AdUtils"
    /**
     * Current loader instance. It is null before the first request and after release(), and
     * isReady() reports false in both cases.
     */
    private var mAtNative: ATNative? = null

    /**
     * Makes closeAd() report a close at most once per loader object. Nothing here resets it, not
     * even release().
     */
    private var isClosed = false

    /**
     * Builds a listener-backed ATNative and starts an asynchronous load; show() runs only from the
     * success callback. If the activity reference is missing or cleared, nothing is requested and
     * no callback fires.
     */
    override fun request() {
        ALog.dToFile(tag, "-------------加载信息流广告")
        // A non-positive mAdWidth falls back to the screen width; for example, mAdWidth 0 on a
        // 1080 px wide screen gives 1080.
        val width: Int = if (mAdWidth > 0) mAdWidth else ScreenUtils.getScreenWidth()
        // The height passed to the SDK extras is 0, while the one network-specific height key gets
        // WRAP_CONTENT instead.
        val adViewHeight = 0
        val activityName = mRefActivity?.get()?.javaClass?.simpleName
        ALog.dToFile(tag, "request. mPlacementId: $mPlacementId, mPosition: $mPosition, mRefActivity: $activityName, width: $width, adViewHeight: $adViewHeight, mAdWidth: $mAdWidth")
        try {
            mRefActivity?.get()?.let { context ->
                mAtNative =
                    ATNative(context, mPlacementId, object : ATNativeNetworkListener {
                        // Success leads straight to show(), which checks readiness and validity
                        // again before rendering anything.
                        override fun onNativeAdLoaded() {
                            ALog.dToFile(tag, "onNativeAdLoaded")
                            show()
                        }

                        override fun onNativeAdLoadFail(adError: AdError?) {
                            ALog.eToFile(
                                tag,
                                "onNativeAdLoadFail mPlacementId: $mPlacementId,  mSceneId: $mSceneId,  error: $adError"
                            )
                            // Failure is only reported to the callback; this loader does not
                            // retry.
                            mAdCallback?.onAdFailedLoad()
                        }
                    })

                // Local extras read by the SDK's network adapters; preloadAds() sends the same
                // keys with the same values.
                val extraMap = HashMap<String, Any>()
                extraMap["key_width"] = width
                extraMap["key_height"] = adViewHeight
                extraMap["tt_image_height"] = adViewHeight
                extraMap["gdtad_height"] = ViewGroup.LayoutParams.WRAP_CONTENT

                mAtNative?.setLocalExtra(extraMap)
                // Asynchronous; the result arrives through the listener passed to the constructor
                // above.
                mAtNative?.makeAdRequest()
                ALog.dToFile(
                    tag,
                    "load ad. mPlacementId: $mPlacementId, mPosition: $mPosition, mRefActivity: $activityName, width: $width, adViewHeight: $adViewHeight, mAdWidth: $mAdWidth"
                )
            }
        } catch (e: Exception) {
            // An exception while constructing or requesting is only logged, so mAdCallback
            // receives no failure call on this path.
            ALog.eToFile(tag, "load ad failed. e: $e")
        }
    }

    /**
     * Starts a load for the space id mapped from the given position rather than for mPlacementId,
     * with no network listener, so its outcome is not observed here. Because it overwrites
     * mAtNative, a later isReady() or show() queries this preloaded instance.
     */
    override fun preloadAds(position: Int) {
        try {
            val spaceId = AdUtils.getSpaceIdForPosition(position)
            // Same width fallback as request(), but it takes the screen width from the base
            // getScreenWidth helper instead of ScreenUtils.
            val width: Int = if (mAdWidth > 0) mAdWidth else getScreenWidth()
            val adViewHeight = 0
            val activityName = mRefActivity?.get()?.javaClass?.simpleName
            ALog.dToFile(
                tag,
                "preloadAds. spaceId: $spaceId, mPosition: $mPosition, mRefActivity: $activityName, width: $width, adViewHeight: $adViewHeight, mAdWidth: $mAdWidth"
            )
            // Skipped entirely when the activity reference is gone, which leaves the previous
            // mAtNative in place.
            mRefActivity?.get()?.let { context ->
                mAtNative = ATNative(context, spaceId, null)

                val extraMap = HashMap<String, Any>()
                extraMap["key_width"] = width
                extraMap["key_height"] = adViewHeight
                extraMap["tt_image_height"] = adViewHeight
                extraMap["gdtad_height"] = ViewGroup.LayoutParams.WRAP_CONTENT

                mAtNative?.setLocalExtra(extraMap)
                mAtNative?.makeAdRequest()
                ALog.dToFile(
                    tag,
                    "load ad. spaceId: $spaceId, mPosition: $mPosition, mRefActivity: $activityName, width: $width, adViewHeight: $adViewHeight, mAdWidth: $mAdWidth"
                )
            }
        } catch (e: Exception) {
            ALog.eToFile(tag, "preload ad failed. e: $e")
        }
    }

    /**
     * Renders one ready ad. It picks the scene, fetches the ad, and hands an empty container to
     * the callback. It attaches listeners and fills the container by template or self-render, and
     * prepare() comes last. If the context, the ad or its validity is missing, it starts a new
     * request, whose success callback calls show() again.
     */
    override fun show() {
        // An empty mSceneId falls back to the scene mapped from mPosition; a non-empty one is used
        // as given.
        val sceneId = mSceneId.ifEmpty { AdUtils.getSceneIdForPosition(mPosition) }
        val config = ATShowConfig.Builder().scenarioId(sceneId).build()
        val context = mRefActivity?.get()
        // The ad is fetched only when the status check passes; otherwise nativeAd is null and the
        // method falls through to the request below.
        val nativeAd = if (isReady()) mAtNative?.getNativeAd(config) else null
        val isValid = nativeAd?.isValid ?: false
        val activityName = mRefActivity?.get()?.javaClass?.simpleName
        ALog.dToFile(
            tag,
            "show. isValid: $isValid, mPlacementId: $mPlacementId, mPosition: $mPosition, scenarioId: $sceneId, mRefActivity: $activityName"
        )
        // Diagnostic logging of the ad material only; nothing below depends on it.
        nativeAd?.adMaterial?.also {
            ALog.dToFile(
                tag, (
                        "adMaterial title: " + it.title +
                                ", descriptionText: " + it.descriptionText +
                                ", adFrom: " + it.adFrom +
                                ", adChoiceIconUrl: " + it.adChoiceIconUrl +
                                ", adType: " + it.adType +
                                ", advertiserName: " + it.advertiserName +
                                ", mainImageUrl: " + it.mainImageUrl +
                                ", mainImageWidth: " + it.mainImageWidth +
                                ", mainImageHeight: " + it.mainImageHeight +
                                ", nativeExpressWidth: " + it.nativeExpressWidth +
                                ", nativeExpressHeight: " + it.nativeExpressHeight +
                                ", videoUrl: " + it.videoUrl +
                                ", videoWidth: " + it.videoWidth +
                                ", videoHeight: " + it.videoHeight +
                                ", videoDuration: " + it.videoDuration +
                                ", callToActionText: " + it.callToActionText +
                                ", domain: " + it.domain +
                                ", warning: " + it.warning +
                                ", appPrice: " + it.appPrice
                        )
            )
        }
        // request() returns Unit, so this both triggers a fresh load and leaves show().
        if (context == null || nativeAd == null || !nativeAd.isValid) {
            return request()
        }
        // Enters the same scenario id that was passed to the show config above.
        mAtNative?.entryAdScenario(sceneId)

        // A 10 dp margin is subtracted from the width to size self-rendered images. For example,
        // at density 3 the margin is 30 px, so a width of 1080 gives 1050.
        val adMargin = SizeUtils.dp2px(10F)
        val width: Int = if (mAdWidth > 0) mAdWidth else ScreenUtils.getScreenWidth()

        // The container takes the chosen width and wraps its height; the render calls below fill
        // this same instance.
        val adView = ATNativeAdView(context).apply {

            layoutParams = FrameLayout.LayoutParams(
                width,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            removeAllViews()
        }
        // The callback gets the container before any ad content is rendered into it; rendering
        // follows synchronously in this method.
        mAdCallback?.onAdLoaded(arrayListOf(adView))
        reportRequested(AdType.NATIVE)
        // The render calls below read nativeAdView, so it must hold adView before them.
        nativeAdView = adView

        // The listeners are set before prepare() so that impression and click events reach them.
        nativeAd.setNativeEventListener(object : ATNativeEventListener {
            override fun onAdImpressed(view: ATNativeAdView?, entity: ATAdInfo?) {
                ALog.dToFile(tag, "onAdImpressed:$entity")
                adInfo = entity
                mAdCallback?.onAdShowed(this@ToponFeedLoader)
                // Reports the impression, with the ad info, to the position-based reporting and
                // then to the generic NATIVE counter.
                reportToponAdView(mPosition, entity)
                reportShowed(AdType.NATIVE)
                // Each impression starts a preload for the same position, which replaces mAtNative
                // as described on preloadAds().
                preloadAds(mPosition)
            }

            override fun onAdClicked(view: ATNativeAdView?, entity: ATAdInfo?) {
                ALog.dToFile(tag, "onAdClicked: $entity")
                mAdCallback?.onAdClicked()
                reportToponAdClicked(mPosition, entity)
                reportClicked(AdType.NATIVE)
            }

            override fun onAdVideoStart(view: ATNativeAdView?) {
                ALog.dToFile(tag, "onAdVideoStart")
            }

            override fun onAdVideoEnd(view: ATNativeAdView?) {
                ALog.dToFile(tag, "onAdVideoEnd")
            }

            override fun onAdVideoProgress(view: ATNativeAdView?, progress: Int) {

            }
        })
        nativeAd.setDislikeCallbackListener(object : ATNativeDislikeListener {
            override fun onAdCloseButtonClick(view: ATNativeAdView?, entity: ATAdInfo?) {
                ALog.dToFile(tag, "onAdCloseButtonClick")
                // The close runs in this order: callback, then the one-time close report, then the
                // base feed-close handling with the ad info.
                mAdCallback?.onAdClosed()
                closeAd()
                onFeedViewClose(entity)
            }
        })


        // The plain prepare info is used for the template path and for render type 1; types 2 and
        // others switch to the Ex variant, which adds a creative click list.
        var nativePrepareInfo = ATNativePrepareInfo()
        if (nativeAd.isNativeExpress) {
            ALog.dToFile(tag, "render 模板feed流广告")
            // Template ads are rendered by the SDK itself, so no self-render view is passed.
            nativeAd.renderAdContainer(nativeAdView, null)
        } else {
            ALog.dToFile(tag, "render 自渲染广告")
            // Render type 1 uses the draw layout. Type 2 uses the vertical layout. Any other
            // value, including 0 or unknown numbers, uses the standard item layout.
            when (mRenderType) {
                1 -> {
                    nativePrepareInfo = ATNativePrepareInfo()
                    val selfRenderView = LayoutInflater.from(context)
                        .inflate(R.layout.native_draw_ad_item, null)
                    val adMaterial = nativeAd.adMaterial

                    bindDrawAdSelfRenderView(adMaterial, selfRenderView, nativePrepareInfo)
                    nativeAd.renderAdContainer(nativeAdView, selfRenderView)
                }
                2 -> {
                    nativePrepareInfo = ATNativePrepareExInfo()
                    val selfRenderView = LayoutInflater.from(context)
                        .inflate(R.layout.native_ad_item_vertical, null)
                    val adMaterial = nativeAd.adMaterial

                    // The vertical layout gets the margin-reduced width and a WRAP_CONTENT height
                    // for its media.
                    bindSelfVerticalRenderView(
                        context,
                        adMaterial,
                        selfRenderView,
                        nativePrepareInfo,
                        width - adMargin,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    nativeAd.renderAdContainer(nativeAdView, selfRenderView)
                }
                else -> {
                    nativePrepareInfo = ATNativePrepareExInfo()
                    val selfRenderView =
                        LayoutInflater.from(context).inflate(R.layout.native_ad_item, null)
                    val adMaterial = nativeAd.adMaterial

                    bindSelfRenderView(
                        context,
                        adMaterial,
                        selfRenderView,
                        nativePrepareInfo,
                        width - adMargin,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    nativeAd.renderAdContainer(nativeAdView, selfRenderView)
                }
            }
        }
        // Runs last, after every view has been registered on the prepare info and the container
        // has been rendered.
        nativeAd.prepare(nativeAdView, nativePrepareInfo)
    }

    /**
     * Returns false when there is no loader or no status; the result is logged on every call,
     * including the one made from show().
     */
    override fun isReady(): Boolean {
        val res = mAtNative?.checkAdStatus()?.isReady ?: false
        ALog.dToFile(tag, "isReady: $res")
        return res
    }

    /**
     * Detaches the listeners and drops the loader reference. isClosed and nativeAdView are left as
     * they are.
     */
    override fun release() {
        ALog.dToFile(tag, "release")
        mAtNative?.setAdListener(null)
        mAtNative?.setAdSourceStatusListener(null)
        mAtNative = null
    }

    /**
     * Only the first call per instance reports NATIVE as closed; later calls do nothing.
     */
    private fun closeAd() {
        if (!isClosed) {
            isClosed = true
            reportClosed(AdType.NATIVE)
        }
    }



    /**
     * Fills the standard self-render layout from the ad material and registers each part on the
     * prepare info. Title and description are set even when null. Icon and logo each prefer one
     * source and fall back to another. imageWidth and imageHeight size only the main image.
     */
    private fun bindSelfRenderView(
        context: Context,
        adMaterial: ATNativeMaterial,
        selfRenderView: View,
        nativePrepareInfo: ATNativePrepareInfo,
        imageWidth: Int,
        imageHeight: Int
    ) {
        // Each view is looked up by id in the inflated native_ad_item layout; these lookups assume
        // the layout contains them.
        val titleTextView = selfRenderView.findViewById<TextView>(R.id.native_ad_title)
        val descTextView = selfRenderView.findViewById<TextView>(R.id.native_ad_desc)
        val ctaTextView = selfRenderView.findViewById<TextView>(R.id.native_ad_install_btn)
        val sourceTextView = selfRenderView.findViewById<TextView>(R.id.native_ad_from)
        val iconContainer = selfRenderView.findViewById<FrameLayout>(R.id.native_ad_image)
        val logoImageView = selfRenderView.findViewById<ATNativeImageView>(R.id.native_ad_logo)
        val closeButton = selfRenderView.findViewById<View>(R.id.native_ad_close)
        val clickViewList = ArrayList<View?>()
        val title: String? = adMaterial.getTitle()
        val desc: String? = adMaterial.getDescriptionText()
        val adIconView: View? = adMaterial.getAdIconView()
        val iconImageUrl: String? = adMaterial.getIconImageUrl()
        val callToAction: String? = adMaterial.getCallToActionText()
        val logoImageUrl: String? = adMaterial.getAdChoiceIconUrl()
        val adFrom: String? = adMaterial.getAdFrom()
        val adLogoView: View? = adMaterial.getAdLogoView()
        // The title and description go into the click list whether or not they have text.
        titleTextView.text = title
        nativePrepareInfo.setTitleView(titleTextView)
        clickViewList.add(titleTextView)
        descTextView.text = desc
        nativePrepareInfo.setDescView(descTextView)
        clickViewList.add(descTextView)
        // An empty CTA text hides the button, but it is still registered as the CTA view and as
        // clickable.
        if (!TextUtils.isEmpty(callToAction)) {
            ctaTextView.text = callToAction
        } else {
            ctaTextView.visibility = View.GONE
        }
        nativePrepareInfo.setCtaView(ctaTextView)
        clickViewList.add(ctaTextView)
        //If adIconView is null, handle the adIconUrl and fill it on your own ImageView.
        val iconImageView = ATNativeImageView(context)
        // A null SDK icon view means the icon is loaded from its URL into a new image view placed
        // in the icon container.
        if (adIconView == null) {
            iconContainer.addView(iconImageView)
            iconImageView.setImage(iconImageUrl)
            nativePrepareInfo.setIconView(iconImageView)
            clickViewList.add(iconImageView)
        } else {
            // A non-null SDK icon view is placed in the container itself, and the URL is not used.
            iconContainer.addView(adIconView)
            nativePrepareInfo.setIconView(adIconView)
            clickViewList.add(adIconView)
        }

        val mainImageView = ATNativeImageView(context)
        mainImageView.setImage(adMaterial.getMainImageUrl())
        // FIT_CENTER keeps the image's aspect ratio inside the given box, for example 1050 px by
        // WRAP_CONTENT from show().
        mainImageView.scaleType = ImageView.ScaleType.FIT_CENTER
        mainImageView.layoutParams = FrameLayout.LayoutParams(imageWidth, imageHeight)
        nativePrepareInfo.setMainImageView(mainImageView)
        clickViewList.add(mainImageView)

        // Handle the adFrom: "Ad" or other ad source identifier.
        sourceTextView.text = if (TextUtils.isEmpty(adFrom)) "广告" else adFrom
        // The source label is always made visible, with a fixed fallback text when adFrom is
        // empty.
        sourceTextView.visibility = View.VISIBLE
        nativePrepareInfo.setAdFromView(sourceTextView)

        // Prefer the AdChoice icon url, fall back to the SDK's logo view.
        if (!TextUtils.isEmpty(logoImageUrl)) {
            // A non-empty AdChoice URL takes precedence; the SDK logo view is then not added.
            logoImageView.setImage(logoImageUrl)
            logoImageView.visibility = View.VISIBLE
            nativePrepareInfo.setAdLogoView(logoImageView)
        } else if (adLogoView != null) {
            val logoContainer =
                selfRenderView.findViewById<FrameLayout>(R.id.native_ad_logo_container)
            if (logoContainer != null) {
                logoContainer.visibility = View.VISIBLE
                logoContainer.addView(adLogoView)
                nativePrepareInfo.setAdLogoView(adLogoView)
            }
        }

        // set the placement of AdChoice Icon view
        val choiceViewLayoutParams = FrameLayout.LayoutParams(getDp(40), getDp(10))
        // Anchors the AdChoice area, 40 by 10 dp, to the bottom end corner, which is the
        // bottom-right in left-to-right layouts.
        choiceViewLayoutParams.gravity = Gravity.END or Gravity.BOTTOM
        nativePrepareInfo.setChoiceViewLayoutParams(choiceViewLayoutParams)

        // add CloseView
        nativePrepareInfo.setCloseView(closeButton)

        // add ClickView
        nativePrepareInfo.setClickViewList(clickViewList)

        // only the CTA view is registered as the creative click area
        if (nativePrepareInfo is ATNativePrepareExInfo) {
            // The call to action is the only creative click view; the wider click list set above
            // still covers title, description, icon and image.
            val creativeViewList = ArrayList<View>()
            creativeViewList.add(ctaTextView)
            (nativePrepareInfo).setCreativeClickViewList(creativeViewList)
        }
    }

    /**
     * 纵向广告
     */
    private fun bindSelfVerticalRenderView(
        context: Context,
        adMaterial: ATNativeMaterial,
        selfRenderView: View,
        nativePrepareInfo: ATNativePrepareInfo,
        imageWidth: Int,
        imageHeight: Int
    ) {
        // The vertical layout's bottom block is added to the click list with !!, so a layout
        // without that id throws here.
        val adContentView = selfRenderView.findViewById<View>(R.id.layoutBottom)

        val sourceTextView = selfRenderView.findViewById<TextView>(R.id.native_ad_from)

        val iconContainer =
            selfRenderView.findViewById<FrameLayout>(R.id.native_ad_content_image_area)
        val logoImageView = selfRenderView.findViewById<ATNativeImageView>(R.id.native_ad_logo)
        val closeButton = selfRenderView.findViewById<View>(R.id.native_ad_close)
        // The CTA is looked up as a plain View, so no text is written to it here; only the
        // registration happens.
        val ctaTextView = selfRenderView.findViewById<View>(R.id.tvBtn)
        val clickViewList = ArrayList<View>()
        val title: String? = adMaterial.getTitle()
        val desc: String? = adMaterial.getDescriptionText()
        val adIconView: View? = adMaterial.getAdIconView()
        val iconImageUrl: String? = adMaterial.getIconImageUrl()
        val callToAction: String? = adMaterial.getCallToActionText()
        // The media view is requested against the content area before any decision. It has first
        // priority over a video URL and the main image.
        val statisticsMediaView: View? = adMaterial.getAdMediaView(iconContainer)
        val logoImageUrl: String? = adMaterial.getAdChoiceIconUrl()
        val adFrom: String? = adMaterial.getAdFrom()
        val adLogoView: View? = adMaterial.getAdLogoView()
        nativePrepareInfo.setCtaView(ctaTextView)
        clickViewList.add(ctaTextView!!)

        clickViewList.add(adContentView!!)
        //If adIconView is null, handle the adIconUrl and fill it on your own ImageView.
        val iconImageView = ATNativeImageView(context)
        // Same icon rule as the standard layout: the SDK view first, the URL second. Either choice
        // is registered as the icon and as clickable.
        if (adIconView == null) {
            iconImageView.setImage(iconImageUrl)
            nativePrepareInfo.setIconView(iconImageView)
            clickViewList.add(iconImageView)
        } else {
            nativePrepareInfo.setIconView(adIconView)
            clickViewList.add(adIconView)
        }

        // An SDK media view goes first. A View may have only one parent, so it is detached from
        // any current one before addView, which would otherwise throw IllegalStateException.
        if (statisticsMediaView != null) {
            if (statisticsMediaView.parent != null) {
                (statisticsMediaView.parent as ViewGroup).removeView(statisticsMediaView)
            }
            // Media fills the width and uses the imageHeight passed in, which is WRAP_CONTENT from
            // show(), centred in the container.
            val lp: ViewGroup.LayoutParams =
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight)
                    .apply {
                        gravity = Gravity.CENTER
                    }
            statisticsMediaView.layoutParams = lp
            iconContainer.addView(statisticsMediaView, lp)
            clickViewList.add(statisticsMediaView)
        } else if (!TextUtils.isEmpty(adMaterial.getVideoUrl())) {
            val videoUrl = adMaterial.getVideoUrl()

            val lp: ViewGroup.LayoutParams =
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight)
                    .apply {
                        gravity = Gravity.CENTER
                    }
            // The URL is non-empty here because of the isEmpty check above, so the !! cannot fail.
            val videoView = initializePlayer(context, videoUrl!!)
            videoView.layoutParams = lp
            iconContainer.addView(videoView, lp)
            // The video view is made clickable but is not registered as the main image.
            clickViewList.add(videoView)
        } else {
            // This is the last media fallback. FIT_XY stretches the image to imageWidth by
            // imageHeight, and adjustViewBounds lets the wrapped height follow the picture.
            val mainImageView = ATNativeImageView(context)
            mainImageView.setImage(adMaterial.getMainImageUrl())
            mainImageView.scaleType = ImageView.ScaleType.FIT_XY
            mainImageView.adjustViewBounds = true
            mainImageView.layoutParams =
                FrameLayout.LayoutParams(imageWidth, imageHeight)
            iconContainer.addView(mainImageView)
            nativePrepareInfo.setMainImageView(mainImageView)
            clickViewList.add(mainImageView)
        }

        // Handle the adFrom: "Ad" or other ad source identifier.
        sourceTextView.text = if (TextUtils.isEmpty(adFrom)) "广告" else adFrom
        // The source label is always shown, with the same fixed fallback as the standard layout.
        sourceTextView.visibility = View.VISIBLE
        nativePrepareInfo.setAdFromView(sourceTextView)

        // Prefer the AdChoice icon url, fall back to the SDK's logo view.
        if (!TextUtils.isEmpty(logoImageUrl)) {
            // The AdChoice URL wins over the SDK logo view; this branch also lets the logo image
            // size itself to its bounds.
            logoImageView.setImage(logoImageUrl)
            logoImageView.setAdjustViewBounds(true)
            logoImageView.visibility = View.VISIBLE
            nativePrepareInfo.setAdLogoView(logoImageView)
        } else if (adLogoView != null) {
            val logoContainer =
                selfRenderView.findViewById<FrameLayout>(R.id.native_ad_logo_container)
            if (logoContainer != null) {
                logoContainer.visibility = View.VISIBLE
                logoContainer.addView(adLogoView)
                nativePrepareInfo.setAdLogoView(adLogoView)
            }
        }

        // set the placement of AdChoice Icon view
        val choiceViewLayoutParams = FrameLayout.LayoutParams(getDp(40), getDp(10))
        // Same 40 by 10 dp bottom-end anchoring as the standard layout.
        choiceViewLayoutParams.gravity = Gravity.END or Gravity.BOTTOM
        nativePrepareInfo.setChoiceViewLayoutParams(choiceViewLayoutParams)

        // add CloseView
        nativePrepareInfo.setCloseView(closeButton)

        // add ClickView
        nativePrepareInfo.setClickViewList(clickViewList)

        // only the CTA view is registered as the creative click area
        if (nativePrepareInfo is ATNativePrepareExInfo) {
            // Only the CTA counts as a creative click. The bottom block, icon and media are plain
            // click views.
            val creativeViewList = ArrayList<View>()
            creativeViewList.add(ctaTextView)
            nativePrepareInfo.setCreativeClickViewList(
                creativeViewList
            )
        }
    }

    /**
     * Draw 广告
     */
    private fun bindDrawAdSelfRenderView(
        adMaterial: ATNativeMaterial,
        selfRenderView: View,
        nativePrepareInfo: ATNativePrepareInfo
    ) {

        val mainImageContainer =
            selfRenderView.findViewById<FrameLayout>(R.id.native_draw_main_image_area)
        val iconImageView = selfRenderView.findViewById<ATNativeImageView>(R.id.icon_view)
        val titleTextView = selfRenderView.findViewById<TextView>(R.id.tv_title)
        val descTextView = selfRenderView.findViewById<TextView>(R.id.tv_desc)
        val ctaTextView = selfRenderView.findViewById<Button>(R.id.button_creative)
        val logoImageView = selfRenderView.findViewById<ATNativeImageView>(R.id.native_ad_logo)
        val sourceTextView = selfRenderView.findViewById<TextView>(R.id.native_ad_from)

        val topLayout = selfRenderView.findViewById<ViewGroup>(R.id.bottomLayout)
        val mainLayout = selfRenderView.findViewById<ViewGroup>(R.id.native_draw_ad_view)
        mainImageContainer.removeAllViews()
        val clickViewList = ArrayList<View>()
        val statisticsMediaView: View? =
            adMaterial.getAdMediaView(mainImageContainer)
        val logoImageUrl: String? = adMaterial.getAdChoiceIconUrl()
        val adLogoView: View? = adMaterial.getAdLogoView()
        val adFrom: String? = adMaterial.getAdFrom()
        // An empty icon URL clears the icon bitmap rather than keeping any previous image.
        if (!TextUtils.isEmpty(adMaterial.getIconImageUrl())) {
            iconImageView.setImage(adMaterial.getIconImageUrl())
        } else {
            iconImageView.setImageBitmap(null)
        }

        // Title, description and CTA are shown only when non-empty; hidden views still go into the
        // click list below.
        if (!TextUtils.isEmpty(adMaterial.getTitle())) {
            titleTextView.text = adMaterial.getTitle()
            titleTextView.visibility = View.VISIBLE
        } else {
            titleTextView.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(adMaterial.getDescriptionText())) {
            descTextView.text = adMaterial.getDescriptionText()
            descTextView.visibility = View.VISIBLE
        } else {
            descTextView.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(adMaterial.getCallToActionText())) {
            ctaTextView.text = adMaterial.getCallToActionText()
            ctaTextView.visibility = View.VISIBLE
        } else {
            ctaTextView.visibility = View.GONE
        }
        // The !! calls require the layout to contain these ids, or they throw
        // NullPointerException.
        clickViewList.add(titleTextView!!)
        clickViewList.add(descTextView!!)
        clickViewList.add(ctaTextView!!)
        clickViewList.add(topLayout!!)

        // Both the media view and the main image share these MATCH_PARENT params, so media fills
        // the whole container.
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // <----------------------  MediaView Start ---------------------->取头图和视频
        if (statisticsMediaView != null) {
            // The SDK media view is detached from any earlier parent before being added here,
            // because a view can have only one parent.
            if (statisticsMediaView.parent != null) {
                (statisticsMediaView.parent as ViewGroup).removeView(statisticsMediaView)
            }
            layoutParams.gravity = Gravity.CENTER
            statisticsMediaView.layoutParams = layoutParams
            mainImageContainer.addView(statisticsMediaView, layoutParams)
        } else if (!TextUtils.isEmpty(adMaterial.getMainImageUrl())) {
            val mainImageView = ATNativeImageView(selfRenderView.getContext())
            mainImageView.setImage(adMaterial.getMainImageUrl())
            nativePrepareInfo.setMainImageView(mainImageView)
            mainImageContainer.addView(mainImageView, layoutParams)
            mainImageContainer.setVisibility(View.VISIBLE)
        } else {
            // With no media and no image URL, the container is emptied and removed from layout.
            mainImageContainer.removeAllViews()
            mainImageContainer.setVisibility(View.GONE)
        }
        // <----------------------  MediaView Finished ---------------------->

        // <----------------------  LogView and FromView ---------------------->
        if (!TextUtils.isEmpty(logoImageUrl)) {
            logoImageView.setImage(logoImageUrl)
            logoImageView.visibility = View.VISIBLE
            nativePrepareInfo.setAdLogoView(logoImageView)

            // adFrom
            sourceTextView.text = if (TextUtils.isEmpty(adFrom)) "广告" else adFrom
            sourceTextView.visibility = View.VISIBLE
            nativePrepareInfo.setAdFromView(sourceTextView)
        } else if (adLogoView != null) {
            val logoContainer =
                selfRenderView.findViewById<FrameLayout>(R.id.native_ad_logo_container)
            if (logoContainer != null) {
                logoContainer.visibility = View.VISIBLE
                logoContainer.addView(adLogoView)
                nativePrepareInfo.setAdLogoView(adLogoView)
            }
        }
        // The click list covers title, description, CTA and the layout's bottom block, but not the
        // media area.
        nativePrepareInfo.setClickViewList(clickViewList)
        if (nativePrepareInfo is ATNativePrepareExInfo) {
            var creativeClickViewList = ArrayList<View>()
            nativePrepareInfo.setCreativeClickViewList(
                creativeClickViewList
            )
        }
    }

    /**
     * Renders a NativeAd the caller already holds into adLayout, replacing adLayout's children. It
     * uses the explicit placement and scene arguments, which shadow the inherited fields. It
     * leaves mAtNative, nativeAdView and the report counters untouched; impressions go only to the
     * given lambda, while a close still reaches mAdCallback and closeAd().
     */
    fun renderDrawAd(
        nativeAd: NativeAd,
        adLayout: ViewGroup,
        mPlacementId: String,
        mSceneId: String,
        onAdImpressed: () -> Unit
    ) {
        // A separate ATNative is built from the given placement only to enter the given scene; it
        // is not kept.
        ATNative(adLayout.context, mPlacementId, null).entryAdScenario(
            mSceneId)
        // The container fills the parent's width and wraps its height, unlike show(), which uses a
        // computed width.
        val adView = ATNativeAdView(adLayout.context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        // Clears adLayout so that this ad view is its only child.
        adLayout.removeAllViews()
        adLayout.addView(adView)

        nativeAd.setNativeEventListener(object : ATNativeEventListener {
            override fun onAdImpressed(view: ATNativeAdView?, entity: ATAdInfo?) {
                ALog.dToFile(tag, "onAdImpressed:$entity")
                onAdImpressed.invoke()
            }

            override fun onAdClicked(view: ATNativeAdView, entity: ATAdInfo?) {
                ALog.dToFile(tag, "onAdClicked:$entity")
            }

            override fun onAdVideoStart(view: ATNativeAdView) {
                ALog.dToFile(tag, "onAdVideoStart")
            }

            override fun onAdVideoEnd(view: ATNativeAdView) {
                ALog.dToFile(tag, "onAdVideoEnd")
            }

            override fun onAdVideoProgress(view: ATNativeAdView, progress: Int) {

            }
        })
        nativeAd.setDislikeCallbackListener(object : ATNativeDislikeListener {
            override fun onAdCloseButtonClick(view: ATNativeAdView, entity: ATAdInfo?) {
                ALog.dToFile(tag, "onAdCloseButtonClick")
                // The close here skips the base feed-close handling that show()'s listener also
                // calls.
                mAdCallback?.onAdClosed()
                closeAd()
            }
        })
        // Both paths use the plain prepare info; the self-render path always uses the draw layout,
        // whatever mRenderType is.
        var nativePrepareInfo = ATNativePrepareInfo()
        if (nativeAd.isNativeExpress) {
            nativeAd.renderAdContainer(adView, null)
        } else {
            nativePrepareInfo = ATNativePrepareInfo()
            val selfRenderView =
                LayoutInflater.from(adLayout.context).inflate(R.layout.native_draw_ad_item, null)
            val adMaterial = nativeAd.adMaterial

            bindDrawAdSelfRenderView(adMaterial, selfRenderView, nativePrepareInfo)
            nativeAd.renderAdContainer(adView, selfRenderView)
        }
        // Runs last, after the listeners are set and the container is rendered, as in show().
        nativeAd.prepare(adView, nativePrepareInfo)
    }

    /**
     * Builds a VideoView for the URL and calls start() right away, before the caller attaches it.
     * The prepared listener is a no-op.
     */
    private fun initializePlayer(context: Context, url: String): View {
        val vv = VideoView(context)
        vv.setVideoURI(Uri.parse(url))
        vv.setOnPreparedListener { }
        vv.start()
        return vv
    }
}
