/*
 * Loads and shows one native feed ad through the AnyThink native SDK, on top of the lifecycle in
 * BaseDrawFeedLoader. request() builds an ATNative with a network listener, attaches sizing extras
 * and starts the load; when the load completes, the listener calls show(). show() takes the cached
 * NativeAd for a scenario, hands an ATNativeAdView container to mAdCallback, wires the impression,
 * click and close listeners, then either lets the SDK render a template ad or inflates one of
 * three layouts picked by mRenderType and fills it through a bind* helper before prepare(). The
 * shared mAtNative is replaced by request() and preloadAds(), read by isReady() and show(), and
 * cleared by release(). renderDrawAd is a separate entry that renders an already obtained NativeAd
 * into a caller's container.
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
import com.renvivo.app.app.ad.base.BaseDrawFeedLoader
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.base.ext.util.getScreenWidth
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdStatusInfo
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

class ToponDrawFeedLoader : BaseDrawFeedLoader() {
    private val tag = "ToponDrawFeedLoader-AdUtils"
    /**
     * The current SDK loader. request() and preloadAds() each overwrite it with a new instance,
     * and isReady() and show() act on whichever instance is stored at that moment.
     */
    private var mAtNative: ATNative? = null
    /**
     * Makes closeAd report at most once per loader instance; nothing in this class sets it back to
     * false.
     */
    private var isClosed = false

    /**
     * Loading is asynchronous: on success the listener calls show(), and on failure it calls
     * onAdFailedLoad. If the activity reference is null or already cleared, the let block is
     * skipped, so nothing is requested and no callback ever fires.
     */
    override fun request() {
        ALog.dToFile(tag, "-------------加载信息流广告")

        // A positive mAdWidth wins; otherwise the screen width is used, e.g. mAdWidth 0 on a 1080
        // px screen gives 1080.
        val width = if (mAdWidth > 0) mAdWidth else ScreenUtils.getScreenWidth()
        // The failure listener logs these locals, so it reports the ids as they were read when
        // request() ran.
        val placementId = mPlacementId
        val sceneId = mSceneId

        // Height is fixed at 0 and sent under both height keys below.
        val adViewHeight = 0

        ALog.dToFile(tag, "request. mPlacementId: $mPlacementId, mPosition: $mPosition, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}, width: $width, adViewHeight: $adViewHeight, mAdWidth: $mAdWidth")

        try {
            mRefActivity?.get()?.let {
                mAtNative = ATNative(it, placementId, object : ATNativeNetworkListener {
                    override fun onNativeAdLoaded() {
                        ALog.dToFile(tag, "onNativeAdLoaded")
                        // show() runs straight from the load callback, so a successful load leads
                        // directly to rendering and to mAdCallback.onAdLoaded.
                        show()
                    }

                    override fun onNativeAdLoadFail(error: AdError?) {
                        ALog.eToFile(tag, "onNativeAdLoadFail mPlacementId: $placementId,  mSceneId: $sceneId,  error: $error")
                        mAdCallback?.onAdFailedLoad()
                    }
                })
                // Extras are attached before makeAdRequest so they apply to this request;
                // preloadAds builds a map with the same keys and values.
                val localExtra = HashMap<String, Any>()
                localExtra.put("key_width", width) // bd广告宽度，单位dp
                localExtra.put("key_height", adViewHeight) // bd广告高度，单位dp
                localExtra.put("tt_image_height", adViewHeight) //tt广告高度，单位dp
                localExtra.put("gdtad_height", -2) //gdt广告高度
                mAtNative?.setLocalExtra(localExtra)
                mAtNative?.makeAdRequest()

                ALog.dToFile(tag, "load ad. mPlacementId: $mPlacementId, mPosition: $mPosition, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}, width: $width, adViewHeight: $adViewHeight, mAdWidth: $mAdWidth")
            }
        } catch (e: Exception) {
            ALog.eToFile(tag, "load ad failed. e: $e")
        }
    }

    /**
     * Returns having only logged if no ad is ready, the ad is not valid, or the activity is gone;
     * in those cases mAdCallback gets no call at all.
     */
    override fun show() {
        val adFrame = mRefActivity?.get()
        var scenarioId = mSceneId
        // An empty mSceneId falls back to the scene AdUtils maps to mPosition, and that value
        // drives both the show config and entryAdScenario below.
        if (scenarioId.isEmpty()) {
            scenarioId = AdUtils.getSceneIdForPosition(mPosition)
        }
        val showConfig = ATShowConfig.Builder()
            .scenarioId(scenarioId)
            .build()
        var nativeAd: NativeAd? = null
        // getNativeAd is only called after checkAdStatus reports ready, so otherwise nativeAd
        // stays null and nothing is shown.
        if (isReady()) {
            nativeAd = mAtNative?.getNativeAd(showConfig)
        }
        // Used only for the log line; the validity check that actually decides is repeated inside
        // adFrame?.let.
        val isValid = nativeAd?.isValid() ?: false
        ALog.dToFile(tag, "show. isValid: $isValid, mPlacementId: $mPlacementId, mPosition: $mPosition, scenarioId: $scenarioId, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")
        //获取广告素材信息
        val toponAdMaterial = nativeAd?.adMaterial ?: null
        // Material fields are logged for diagnostics only and do not affect rendering.
        toponAdMaterial?.let {
            ALog.dToFile(tag, "adMaterial" +
                    " title: ${it.title}" +
                    ", descriptionText: ${it.descriptionText}" +
                    ", adFrom: ${it.adFrom}" +
                    ", adChoiceIconUrl: ${it.adChoiceIconUrl}" +
                    ", adType: ${it.adType}" +
                    ", advertiserName: ${it.advertiserName}" +
                    ", mainImageUrl: ${it.mainImageUrl}" +
                    ", mainImageWidth: ${it.mainImageWidth}" +
                    ", mainImageHeight: ${it.mainImageHeight}" +
                    ", nativeExpressWidth: ${it.nativeExpressWidth}" +
                    ", nativeExpressHeight: ${it.nativeExpressHeight}" +
                    ", videoUrl: ${it.videoUrl}" +
                    ", videoWidth: ${it.videoWidth}" +
                    ", videoHeight: ${it.videoHeight}" +
                    ", videoDuration: ${it.videoDuration}" +
                    ", callToActionText: ${it.callToActionText}" +
                    ", domain: ${it.domain}" +
                    ", warning: ${it.warning}" +
                    ", appPrice: ${it.appPrice}"
            )
        }
        var atAdItemView: ATNativeAdView? = null
        adFrame?.let {
            if (nativeAd != null && nativeAd.isValid()) {
                mAtNative?.entryAdScenario(scenarioId)
                // 10 dp in pixels. Self-render layouts other than mode 1 get the main image width
                // as width minus this, e.g. 1080 − 30 = 1050 px at 3x density.
                val margin = SizeUtils.dp2px(10f)
                val width = if (mAdWidth > 0) mAdWidth else getScreenWidth()
                atAdItemView = ATNativeAdView(it)
                // A height of -1 is the MATCH_PARENT value, so the container fills its parent
                // vertically.
                atAdItemView?.setLayoutParams(FrameLayout.LayoutParams(width, -1))
                atAdItemView?.removeAllViews() //删除所有view,防止刷新后有view重叠
                // The callback gets a one-item list holding the container before any ad content is
                // placed in it; the rendering below fills that same view object in place.
                val view = arrayListOf<View>()
                atAdItemView?.let {
                    view.add(atAdItemView!!)
                }
                mAdCallback?.onAdLoaded(view)
                // Counted once per show that reaches a valid ad, right after
                // mAdCallback.onAdLoaded.
                reportRequested(AdType.NATIVE) // 上报流量数

                //设置监听
                nativeAd.setNativeEventListener(object : ATNativeEventListener {
                    // Stores the info for the base class, notifies the callback, reports, then
                    // calls preloadAds. That replaces mAtNative with a new request for this
                    // position's space id, so the next show() reads from the preloaded loader.
                    override fun onAdImpressed(view: ATNativeAdView?, atAdInfo: ATAdInfo?) {
                        ALog.dToFile(tag, "onAdImpressed:${atAdInfo}")
                        adInfo = atAdInfo
                        mAdCallback?.onAdShowed(this@ToponDrawFeedLoader)
                        reportToponAdView(mPosition, atAdInfo)
                        reportShowed(AdType.NATIVE) // 上报展现数
                        preloadAds(mPosition)
                    }

                    // Forwards the click to the callback and to both reporting paths; it does not
                    // change any state here.
                    override fun onAdClicked(view: ATNativeAdView?, atAdInfo: ATAdInfo?) {
                        ALog.dToFile(tag, "onAdClicked:${atAdInfo}")
                        mAdCallback?.onAdClicked()
                        reportToponAdClicked(mPosition, atAdInfo)
                        reportClicked(AdType.NATIVE) // 上报点击数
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

                //添加关闭监听
                nativeAd.setDislikeCallbackListener(object : ATNativeDislikeListener {
                    // Reports through mAdCallback.onAdClosed and reportToponAdClosed; it does not
                    // call closeAd, so reportClosed only comes from release().
                    override fun onAdCloseButtonClick(view: ATNativeAdView?, atAdInfo: ATAdInfo?) {
                        ALog.dToFile(tag, "onAdCloseButtonClick")
                        mAdCallback?.onAdClosed()
                        reportToponAdClosed(mPosition, atAdInfo)
                    }
                })

                // The template path keeps this plain instance. The self-render branches replace
                // it: mode 1 uses a new plain instance, the other modes use the Ex variant so the
                // bind helper can set creativeClickViewList.
                var nativePrepareInfo: ATNativePrepareInfo? = ATNativePrepareInfo()
                //binding view
                if (nativeAd.isNativeExpress) {
                    ALog.dToFile(tag, "render 模板feed流广告")
                    if (atAdItemView != null) {
                        nativeAd.renderAdContainer(atAdItemView, null)
                    }
                } else {
                    ALog.dToFile(tag, "render 自渲染广告")
                    // mRenderType 1 selects the full draw layout, 2 the vertical item, and any
                    // other value the default item. The last two get -2 (the WRAP_CONTENT value)
                    // as main content height.
                    if (mRenderType == 1) {
                        nativePrepareInfo = ATNativePrepareInfo()
                        val selfRenderView = LayoutInflater.from(adFrame).inflate(R.layout.native_draw_ad_item, null)
                        val adMaterial = nativeAd.adMaterial
                        bindDrawAdSelfRenderView(adMaterial, selfRenderView, nativePrepareInfo)
                        nativeAd.renderAdContainer(atAdItemView, selfRenderView)
                    } else if (mRenderType == 2) {
                        nativePrepareInfo = ATNativePrepareExInfo()
                        val selfRenderView = LayoutInflater.from(adFrame).inflate(R.layout.native_ad_item_vertical, null)
                        val adMaterial = nativeAd.adMaterial
                        bindSelfVerticalRenderView(adFrame, adMaterial, selfRenderView, nativePrepareInfo, width - margin, -2)
                        nativeAd.renderAdContainer(atAdItemView, selfRenderView)
                    } else {
                        nativePrepareInfo = ATNativePrepareExInfo()
                        val selfRenderView = LayoutInflater.from(adFrame).inflate(R.layout.native_ad_item, null)
                        val adMaterial = nativeAd.adMaterial
                        bindSelfRenderView(adFrame, adMaterial, selfRenderView, nativePrepareInfo, width - margin, -2)
                        nativeAd.renderAdContainer(atAdItemView, selfRenderView)
                    }
                }
                //添加click view
                nativeAd.prepare(atAdItemView, nativePrepareInfo)
            }
        }
    }

    /**
     * Starts a load for the space id mapped to position on a fresh ATNative with no listener. The
     * result is only seen later through isReady() or show(). The previous loader is dropped from
     * mAtNative, and exceptions are only logged.
     */
    override fun preloadAds(position: Int) {
        try {
            val spaceId = AdUtils.getSpaceIdForPosition(position)
            // Same width rule as request(): a positive mAdWidth overrides the screen width.
            var width = getScreenWidth()
            if (mAdWidth > 0) {
                width = mAdWidth
            }

            val adViewHeight = 0
            ALog.dToFile(tag, "preloadAds. spaceId: $spaceId, mPosition: $mPosition, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}, width: $width, adViewHeight: $adViewHeight, mAdWidth: $mAdWidth")
            // A null listener means no load callback. If mRefActivity is empty, a null context is
            // passed to the constructor, and any exception is caught below.
            mAtNative = ATNative(mRefActivity?.get(), spaceId, null)
            val localExtra = HashMap<String, Any>()
            localExtra.put("key_width", width) // bd广告宽度，单位dp
            localExtra.put("key_height", adViewHeight) // bd广告高度，单位dp
            localExtra.put("tt_image_height", adViewHeight) //tt广告高度，单位dp
            localExtra.put("gdtad_height", -2) //gdt广告高度
            mAtNative?.setLocalExtra(localExtra)
            mAtNative?.makeAdRequest()

            ALog.dToFile(tag, "load ad. spaceId: $spaceId, mPosition: $mPosition, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}, width: $width, adViewHeight: $adViewHeight, mAdWidth: $mAdWidth")
        } catch (e: Exception) {
            ALog.eToFile(tag, "preload ad failed. e: $e")
        }
    }

    /**
     * False whenever mAtNative is null or checkAdStatus returns null, so a released or
     * never-started loader is never ready.
     */
    override fun isReady(): Boolean {
        val adStatusInfo: ATAdStatusInfo? = mAtNative?.checkAdStatus()

        val readyResult = adStatusInfo?.isReady ?: false

        ALog.dToFile(tag, "isReady: $readyResult")

        return readyResult
    }

    /**
     * Both listeners are set to null before the field is cleared, because afterwards this loader
     * has no handle left to that instance. closeAd then reports the close once.
     */
    override fun release() {
        ALog.dToFile(tag, "release")
        mAtNative?.setAdListener(null)
        mAtNative?.setAdSourceStatusListener(null)
        mAtNative = null

        closeAd()
    }

    /**
     * Only the first call reports, whether it comes from release() or elsewhere.
     */
    private fun closeAd() {
        if (!isClosed) {
            isClosed = true
            reportClosed(AdType.NATIVE) // 上报关闭数
        }
    }

    /**
     * Fills the default item layout with ad material and registers each view on the prepare info
     * and in the clickable list. width and height size only the main content area. Every lookup
     * uses a hard cast, so the layout must contain each id with that view type, or a
     * ClassCastException or NullPointerException is thrown.
     */
    private fun bindSelfRenderView(context: Context?, adMaterial: ATNativeMaterial, selfRenderView: View, nativePrepareInfo: ATNativePrepareInfo?, width: Int, height: Int) {
        val mContentTv = selfRenderView.findViewById<View>(R.id.tv_content) as TextView
        val mTitleView = selfRenderView.findViewById<View>(R.id.native_ad_title) as TextView
        val mTextView = selfRenderView.findViewById<View>(R.id.native_ad_desc) as TextView
        val mCTAView = selfRenderView.findViewById<View>(R.id.native_ad_install_btn) as TextView
        val mFromView = selfRenderView.findViewById<View>(R.id.native_ad_from) as TextView
        val mIconView = selfRenderView.findViewById<View>(R.id.native_ad_image) as FrameLayout
        val mMainImageView = selfRenderView.findViewById<View>(R.id.native_ad_content_image_area) as FrameLayout
        val mLogoView = selfRenderView.findViewById<View>(R.id.native_ad_logo) as ATNativeImageView
        val mCloseView = selfRenderView.findViewById<View>(R.id.native_ad_close)

        val clickViewList = ArrayList<View>()

        val title = adMaterial.title
        val desc = adMaterial.descriptionText
        // A non-null icon view from the network takes precedence; otherwise an image view loads
        // iconImageUrl.
        val adIconView = adMaterial.adIconView
        // It is used only when the network supplies no icon view of its own.
        val iconImageUrl = adMaterial.iconImageUrl
        val ctaText = adMaterial.callToActionText

        // Media view first; if it is null, a video URL gets a local VideoView; otherwise the main
        // image URL is loaded into an image view.
        val adMediaView = adMaterial.getAdMediaView(mMainImageView)

        val adChoiceIconUrl = adMaterial.adChoiceIconUrl
        val adFrom = adMaterial.adFrom
        val adLogoView = adMaterial.adLogoView

        mTitleView.text = title
        nativePrepareInfo?.titleView = mTitleView
        clickViewList.add(mTitleView)

        mContentTv.text = desc
        // The description goes into two text views; only mTextView is registered as descView, but
        // both are clickable.
        mTextView.text = desc
        nativePrepareInfo?.descView = mTextView
        clickViewList.add(mContentTv)
        clickViewList.add(mTextView)

        // Non-empty text gets the 立即 prefix, e.g. 下载 becomes 立即下载. When empty, the view is hidden
        // but is still registered as ctaView and stays in the click list.
        if (!TextUtils.isEmpty(ctaText)) {
            mCTAView.text = "立即${ctaText}"
        } else {
            mCTAView.visibility = View.GONE
        }
        nativePrepareInfo?.ctaView = mCTAView
        clickViewList.add(mCTAView)
        //Icon
        val imageView = ATNativeImageView(context)
        if (null == adIconView) {
            mIconView.addView(imageView)
            imageView.setImage(iconImageUrl)
            nativePrepareInfo?.iconView = imageView
            clickViewList.add(imageView)
        } else {
            mIconView.addView(adIconView)
            nativePrepareInfo?.iconView = adIconView
            clickViewList.add(adIconView)
        }
        // A view can have only one parent, and Android throws IllegalStateException when you add a
        // child that already has one, so the media view is detached first.
        if (adMediaView != null) {
            if (adMediaView.parent != null) {
                (adMediaView.parent as ViewGroup).removeView(adMediaView)
            }
            val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            lp.gravity = Gravity.CENTER
            adMediaView.layoutParams = lp
            mMainImageView.addView(adMediaView, lp)
            clickViewList.add(adMediaView)
        } else if (!TextUtils.isEmpty(adMaterial.videoUrl)) {
            //视频
            val view = initializePlayer(context, adMaterial.videoUrl)
            val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            lp.gravity = Gravity.CENTER
            view.layoutParams = lp
            mMainImageView.addView(view, lp)
            clickViewList.add(view)
        } else {
            //大图
            val nativeImageView = ATNativeImageView(context)
            nativeImageView.setImage(adMaterial.mainImageUrl)
            // FIT_CENTER keeps the image's aspect ratio inside the width × height box passed in
            // from show().
            nativeImageView.setScaleType(ImageView.ScaleType.FIT_CENTER)
            val lp = FrameLayout.LayoutParams(width, height)
            nativeImageView.layoutParams = lp
            mMainImageView.addView(nativeImageView, lp)
            nativePrepareInfo?.mainImageView = nativeImageView
            clickViewList.add(nativeImageView)
        }

        // Empty or null adFrom shows 广告; the view is forced visible either way.
        mFromView.text = if (adFrom.isNullOrEmpty()) "广告" else adFrom
        mFromView.visibility = View.VISIBLE
        nativePrepareInfo?.adFromView = mFromView

        // A choice icon URL takes precedence. Otherwise the network's logo view goes into the logo
        // container if the layout has one; with neither, no adLogoView is set.
        if (!TextUtils.isEmpty(adChoiceIconUrl)) {
            mLogoView.setImage(adChoiceIconUrl)
            mLogoView.visibility = View.VISIBLE
            nativePrepareInfo?.adLogoView = mLogoView
        } else if (adLogoView != null) {
            val adLogoLayout = selfRenderView.findViewById<View>(R.id.native_ad_logo_container) as FrameLayout?
            if (adLogoLayout != null) {
                adLogoLayout.visibility = View.VISIBLE
                adLogoLayout.addView(adLogoView)
                nativePrepareInfo?.adLogoView = adLogoView
            }
        }
        // Suggested placement for the choice icon: 40 × 10 dp, anchored to the bottom-end corner.
        var choiceViewLayoutParams = FrameLayout.LayoutParams(getDp(40), getDp(10))
        choiceViewLayoutParams.gravity = Gravity.BOTTOM or Gravity.END
        nativePrepareInfo?.choiceViewLayoutParams = choiceViewLayoutParams

        nativePrepareInfo?.closeView = mCloseView

        nativePrepareInfo?.clickViewList = clickViewList
        // Only the Ex info carries a creative list, and here it holds just the CTA view.
        if (nativePrepareInfo is ATNativePrepareExInfo) {
            val creativeClickViewList = ArrayList<View>()
            creativeClickViewList.add(mCTAView)
            nativePrepareInfo.creativeClickViewList = creativeClickViewList //设置可触发点击的View列表
        }
    }

    /**
     * Variant for the vertical item layout. Title and description are not shown, tvBtn acts as the
     * CTA, and layoutBottom is clickable. The icon view is registered with the prepare info but
     * not attached to this layout. Fallback images fill their box with FIT_XY.
     */
    private fun bindSelfVerticalRenderView(context: Context?, adMaterial: ATNativeMaterial, selfRenderView: View, nativePrepareInfo: ATNativePrepareInfo?, width: Int, height: Int) {
        val layoutBottom = selfRenderView.findViewById<View>(R.id.layoutBottom)
        val mFromView = selfRenderView.findViewById<View>(R.id.native_ad_from) as TextView
        val mMainImageView = selfRenderView.findViewById<View>(R.id.native_ad_content_image_area) as FrameLayout
        val mLogoView = selfRenderView.findViewById<View>(R.id.native_ad_logo) as ATNativeImageView
        val mCloseView = selfRenderView.findViewById<View>(R.id.native_ad_close)
        val mTvBtn = selfRenderView.findViewById<View>(R.id.tvBtn)

        val clickViewList = ArrayList<View>()

        val title = adMaterial.title
        val desc = adMaterial.descriptionText
        val adIconView = adMaterial.adIconView
        val iconImageUrl = adMaterial.iconImageUrl
        val ctaText = adMaterial.callToActionText

        val adMediaView = adMaterial.getAdMediaView(mMainImageView)

        val adChoiceIconUrl = adMaterial.adChoiceIconUrl
        val adFrom = adMaterial.adFrom
        val adLogoView = adMaterial.adLogoView

        // tvBtn is registered as the CTA and made clickable even though no text is set on it here.
        nativePrepareInfo?.ctaView = mTvBtn
        clickViewList.add(mTvBtn)
        clickViewList.add(layoutBottom)

        //Icon
        val imageView = ATNativeImageView(context)
        if (null == adIconView) {
            imageView.setImage(iconImageUrl)
            nativePrepareInfo?.iconView = imageView
            clickViewList.add(imageView)
        } else {
            nativePrepareInfo?.iconView = adIconView
            clickViewList.add(adIconView)
        }
        if (adMediaView != null) {
            if (adMediaView.parent != null) {
                (adMediaView.parent as ViewGroup).removeView(adMediaView)
            }
            val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            lp.gravity = Gravity.CENTER
            adMediaView.layoutParams = lp
            mMainImageView.addView(adMediaView, lp)
            clickViewList.add(adMediaView)
        } else if (!TextUtils.isEmpty(adMaterial.videoUrl)) {
            //视频
            val view = initializePlayer(context, adMaterial.videoUrl)
            val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            lp.gravity = Gravity.CENTER
            view.layoutParams = lp
            mMainImageView.addView(view, lp)
            clickViewList.add(view)
        } else {
            //大图
            val nativeImageView = ATNativeImageView(context)
            nativeImageView.setImage(adMaterial.mainImageUrl)
            nativeImageView.setScaleType(ImageView.ScaleType.FIT_XY)
            nativeImageView.setAdjustViewBounds(true)
            val lp = FrameLayout.LayoutParams(width, height)
            nativeImageView.layoutParams = lp
            // No params argument is passed, so the view keeps the width × height params set just
            // above.
            mMainImageView.addView(nativeImageView)
            nativePrepareInfo?.mainImageView = nativeImageView
            clickViewList.add(nativeImageView)
        }

        mFromView.text = if (adFrom.isNullOrEmpty()) "广告" else adFrom
        mFromView.visibility = View.VISIBLE
        nativePrepareInfo?.adFromView = mFromView

        if (!TextUtils.isEmpty(adChoiceIconUrl)) {
            mLogoView.setImage(adChoiceIconUrl)
            // adjustViewBounds lets the logo's bounds follow the loaded image's aspect ratio.
            mLogoView.adjustViewBounds = true
            mLogoView.visibility = View.VISIBLE
            nativePrepareInfo?.adLogoView = mLogoView
        } else if (adLogoView != null) {
            val adLogoLayout = selfRenderView.findViewById<View>(R.id.native_ad_logo_container) as FrameLayout?
            if (adLogoLayout != null) {
                adLogoLayout.visibility = View.VISIBLE
                adLogoLayout.addView(adLogoView)
                nativePrepareInfo?.adLogoView = adLogoView
            }
        }
        val choiceViewLayoutParams = FrameLayout.LayoutParams(getDp(40), getDp(10))
        choiceViewLayoutParams.gravity = Gravity.BOTTOM or Gravity.END
        nativePrepareInfo?.choiceViewLayoutParams = choiceViewLayoutParams

        nativePrepareInfo?.closeView = mCloseView

        nativePrepareInfo?.clickViewList = clickViewList
        // With the Ex info, tvBtn is the only creative click view.
        if (nativePrepareInfo is ATNativePrepareExInfo) {
            val creativeClickViewList = ArrayList<View>()
            creativeClickViewList.add(mTvBtn)
            nativePrepareInfo.creativeClickViewList = creativeClickViewList //设置可触发点击的View列表
        }
    }

    /**
     * Binds the full draw layout. Media or images fill the whole area with MATCH_PARENT, empty
     * text fields are hidden, and title, description, CTA and the bottom bar are clickable. Views
     * are found by typed lookup, and the `!!` below throws if any of those ids is missing.
     */
    private fun bindDrawAdSelfRenderView(adMaterial: ATNativeMaterial, selfRenderView: View, nativePrepareInfo: ATNativePrepareInfo?) {
        val mainImageArea = selfRenderView.findViewById<FrameLayout>(R.id.native_draw_main_image_area)
        val iconView = selfRenderView.findViewById<ATNativeImageView>(R.id.icon_view)
        val titleView = selfRenderView.findViewById<TextView>(R.id.tv_title)
        val descView = selfRenderView.findViewById<TextView>(R.id.tv_desc)
        val ctaButton = selfRenderView.findViewById<Button>(R.id.button_creative)
        val adLogoView = selfRenderView.findViewById<ATNativeImageView>(R.id.native_ad_logo)
        val mFromView = selfRenderView.findViewById<TextView>(R.id.native_ad_from)

        val bottomLayout = selfRenderView.findViewById<ViewGroup>(R.id.bottomLayout)

        val drawAdView = selfRenderView.findViewById<ViewGroup>(R.id.native_draw_ad_view)

        mainImageArea.removeAllViews() //删除所有view,防止刷新后有view重叠
        val clickViewList = ArrayList<View>()

        val adMediaView = adMaterial.getAdMediaView(mainImageArea)
        val adChoiceIconUrl = adMaterial.adChoiceIconUrl
        val adChoiceIconLogo = adMaterial.adLogoView
        val adFrom = adMaterial.adFrom

        // Clears the bitmap when there is no URL, so a reused icon view does not keep an earlier
        // image.
        if (!TextUtils.isEmpty(adMaterial.iconImageUrl)) {
            iconView.setImage(adMaterial.iconImageUrl)
        } else {
            iconView.setImageBitmap(null)
        }

        if (!TextUtils.isEmpty(adMaterial.title)) {
            titleView.text = (adMaterial.title)
            titleView.visibility = View.VISIBLE
        } else {
            titleView.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(adMaterial.descriptionText)) {
            descView.text = (adMaterial.descriptionText)
            descView.visibility = View.VISIBLE
        } else {
            descView.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(adMaterial.callToActionText)) {
            ctaButton.text = (adMaterial.callToActionText)
            ctaButton.visibility = View.VISIBLE
        } else {
            ctaButton.visibility = View.GONE
        }

        // All four are added even when set to GONE above.
        clickViewList.add(titleView!!)
        clickViewList.add(descView!!)
        clickViewList.add(ctaButton!!)
        clickViewList.add(bottomLayout!!)

        // One params object is shared by the media and image branches.
        val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        if (adMediaView != null) {
            if (adMediaView.parent != null) {
                (adMediaView.parent as ViewGroup).removeView(adMediaView)
            }
            lp.gravity = Gravity.CENTER
            adMediaView.layoutParams = lp
            mainImageArea.addView(adMediaView, lp)
        } else if (!TextUtils.isEmpty(adMaterial.mainImageUrl)) {
            val mainImageView = ATNativeImageView(selfRenderView.context)
            mainImageView.setImage(adMaterial.mainImageUrl)
            nativePrepareInfo?.mainImageView = mainImageView
            mainImageArea.addView(mainImageView, lp)
            mainImageArea.visibility = View.VISIBLE
        } else {
            mainImageArea.removeAllViews() //需要在没有视频和图片的情况下，删除所有view，以免show上一条素材
            mainImageArea.visibility = View.GONE
        }

        // adFrom is only shown together with a choice icon URL; in the logo-view branch the from
        // view keeps its inflated state.
        if (!TextUtils.isEmpty(adChoiceIconUrl)) {
            adLogoView.setImage(adChoiceIconUrl)
            adLogoView.visibility = View.VISIBLE
            nativePrepareInfo?.adLogoView = adLogoView

            mFromView.text = if (adFrom.isNullOrEmpty()) "广告" else adFrom
            mFromView.visibility = View.VISIBLE
            nativePrepareInfo?.adFromView = mFromView
        } else if (adChoiceIconLogo != null) {
            val adLogoLayout = selfRenderView.findViewById<View>(R.id.native_ad_logo_container) as FrameLayout?
            if (adLogoLayout != null) {
                adLogoLayout.visibility = View.VISIBLE
                adLogoLayout.addView(adChoiceIconLogo)
                nativePrepareInfo?.adLogoView = adChoiceIconLogo
            }
        }

        nativePrepareInfo?.clickViewList = clickViewList
        // An Ex info gets an empty creative list here, so no view is marked as a creative click.
        if (nativePrepareInfo is ATNativePrepareExInfo) {
            val creativeClickViewList = ArrayList<View>()
            nativePrepareInfo.creativeClickViewList = creativeClickViewList //设置可触发点击的View列表
        }
    }

    /**
     * Standalone renderer for an ad obtained elsewhere. It makes its own ATNative only to call
     * entryAdScenario, and it does not touch mAtNative, mAdCallback or any reporting. The
     * parameters shadow the fields of the same names, so the passed ids are used.
     */
    fun renderDrawAd(nativeAd: NativeAd, adLayout: ViewGroup, mPlacementId: String, mSceneId: String, onAdImpressed: () -> Unit) {
        val atNative = ATNative(adLayout.context, mPlacementId, null)
        atNative.entryAdScenario(mSceneId)
        val adView = ATNativeAdView(adLayout.context)
        adView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        // Clears the container first so only the new ad view remains in adLayout.
        adLayout.removeAllViews()
        adLayout.addView(adView)

        //Native Ad listener
        nativeAd.setNativeEventListener(object : ATNativeEventListener {
            override fun onAdImpressed(view: ATNativeAdView?, atAdInfo: ATAdInfo?) {
                ALog.dToFile(tag, "onAdImpressed:${atAdInfo}")
                // Only the impression reaches the caller; the click, video and close callbacks
                // below just log.
                onAdImpressed.invoke()
            }

            override fun onAdClicked(view: ATNativeAdView?, atAdInfo: ATAdInfo?) {
                ALog.dToFile(tag, "onAdClicked:${atAdInfo}")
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

        //添加关闭监听
        nativeAd.setDislikeCallbackListener(object : ATNativeDislikeListener {
            override fun onAdCloseButtonClick(view: ATNativeAdView?, atAdInfo: ATAdInfo?) {
                ALog.dToFile(tag, "onAdCloseButtonClick")
            }
        })

        // 渲染参数
        var nativePrepareInfo: ATNativePrepareInfo? = ATNativePrepareInfo()
        // 非模板渲染的广告，需要自渲染广告的view，并添加渲染参数
        if (nativeAd.isNativeExpress) {
            // 模板渲染
            nativeAd.renderAdContainer(adView, null)
        } else {
            // 自渲染
            nativePrepareInfo = ATNativePrepareInfo()
            // The draw layout is always used here, whatever mRenderType holds.
            val selfRenderView = LayoutInflater.from(adLayout.context).inflate(R.layout.native_draw_ad_item, null)
            val adMaterial = nativeAd.adMaterial
            bindDrawAdSelfRenderView(adMaterial, selfRenderView, nativePrepareInfo)
            nativeAd.renderAdContainer(adView, selfRenderView)
        }

        // 添加点击可感应的View
        nativeAd.prepare(adView, nativePrepareInfo)
    }

    /**
     * Returns a VideoView that has already been told to start, before the caller adds it to a
     * layout. The prepared listener is empty, and the nullable context is passed straight to the
     * VideoView constructor.
     */
    private fun initializePlayer(context: Context?, url: String) : View {
        val videoView = VideoView(context)
        videoView.setVideoURI(Uri.parse(url))
        videoView.setOnPreparedListener { }
        videoView.start()

        return videoView
    }
}
