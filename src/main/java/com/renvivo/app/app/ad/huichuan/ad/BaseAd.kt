/*
 * Loads a single ad for one slot and settles the load once, as either success or failure. It then
 * drives the ad's clicks, shake, video playback and tracking reports. loadAd sends the request and
 * may arm a timeout. The response, the error callback and the timer race each other, and
 * loadCompleted lets only the first of loadAdSuccess or loadAdFailed reach the listener. Clicks
 * and shakes go through jumpToLandingPage, which picks a mini program, a scheme, a web page or a
 * download target, and sendClickEvent reports the result. Video plays in a MediaPlayer bound to a
 * TextureView surface, and scroll visibility and the host lifecycle pause and resume it.
 */
package com.renvivo.app.app.ad.huichuan.ad

import android.content.Context
import android.content.Intent
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.renvivo.app.app.ad.huichuan.http.FilterInfo
import com.renvivo.app.app.ad.huichuan.http.NativeAdRequest
import com.renvivo.app.app.ad.huichuan.http.VideoAction
import com.renvivo.app.app.ad.huichuan.interfaces.BaseAdListener
import com.renvivo.app.app.ad.huichuan.model.Ad
import com.renvivo.app.app.ad.huichuan.model.ClickElement
import com.renvivo.app.app.ad.huichuan.model.VideoInfo
import com.renvivo.app.app.ad.huichuan.utils.AnimaUtils
import com.renvivo.app.app.ad.huichuan.utils.DownloadUtils
import com.renvivo.app.app.ad.huichuan.utils.ShakeDetector
import com.renvivo.app.app.ad.huichuan.utils.ShakeDetector.ShakeListener
import com.renvivo.app.app.ad.huichuan.utils.ViewUtils
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.pay.WechatHelper
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.base.ext.util.setOnClick

import java.util.Timer
import java.util.TimerTask
import java.util.UUID

import okhttp3.ResponseBody

import retrofit2.Call

/**
 * context is used for intents, the package manager, lifecycle lookup and the shake detector.
 * shakeEnable gates the shake animation and the shake listener. baseAdListener receives the
 * load-failure, shown and clicked callbacks; load success is not sent to it from here.
 */
open class BaseAd constructor(
    var context: Context,
    internal val slotId: String,
    internal val shakeEnable: Boolean,
    internal val shakeSensitivity: Int,
    private val baseAdListener: BaseAdListener
) : ShakeListener, DefaultLifecycleObserver {

    /**
     * Fixed for the instance, so every loadAd call on the same object reuses it in the request and
     * its start and failure reports, and it is passed again in win and loss notices.
     */
    val requestId: String = UUID.randomUUID().toString()
    private val adRequest by lazy { NativeAdRequest() }
    private var call: Call<ResponseBody>? = null
    private var requestTimeoutTimer: Timer? = null
    /**
     * Set by loadAdSuccess or loadAdFailed and never reset here. After the first outcome, later
     * responses, errors and timeouts are ignored, so a second loadAd on the same instance would
     * have its callbacks dropped.
     */
    private var loadCompleted = false

    /**
     * Session id from the response. It stays empty until a non-error response with ads arrives and
     * is sent with the shown, click and bidding events.
     */
    var sid: String = ""
    var adResponse: Ad? = null
    /**
     * Its width and height go into the click-area report. setRootView can replace it, and destroy
     * clears its children.
     */
    var adLayout: ViewGroup = FrameLayout(context)

    var mediaPlayer: MediaPlayer? = null
    /**
     * isVideoPrepared is true from onPrepared until completion and gates startVideo. isVideoPaused
     * marks a pause already done by pauseVideo, so the same pause is not reported twice.
     */
    var isVideoPrepared = false
    var isVideoPaused = false
    /**
     * Updated through ViewUtils by the scroll listener and the post-prepare check. startVideo
     * refuses to play while it is false.
     */
    var isViewVisible = true
    /**
     * Muted by default. The stored value is applied when the player becomes prepared, so
     * setVideoMute may be called before playback starts.
     */
    var isMute = true
    var videoInfo: VideoInfo? = null
    /**
     * Kept together with the view it was added to, so releaseMediaPlayer or a later prepare
     * removes exactly that listener.
     */
    private var scrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null
    private var scrollListenerView: View? = null

    private var shakeDetector: ShakeDetector? = null
    var shakeListener: ShakeListener? = null
    /**
     * Last touch-down and touch-up positions, relative to the touched view, written by
     * setClickAreaListener and read by the click-area report. They stay 0 until a touch arrives
     * and are shared by all views given to that listener.
     */
    private var downX = 0f
    private var downY = 0f
    private var upX = 0f
    private var upY = 0f

    var showSuccess = false

    init {
        // Makes the default layout fill its parent.
        adLayout.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * The caller must call loadAdSuccess after onSuccess. This method never sets loadCompleted on
     * success, so without that call the timeout can still fire and report a failure. width and
     * height go to the request as given, including null.
     */
    internal fun loadAd(
        width: Int?, height: Int?, timeout: Long = 0L,
        onSuccess: (Ad) -> Unit
    ) {
        ALog.dToFile(
            "HuiChuan",
            "loadAd slotId:$slotId, width:$width, height:$height, timeout:$timeout"
        )
        EventReport.HC_AD_REQUEST_START.report(
            "requestId" to requestId,
            "slotId" to slotId
        )
        // A Timer is created even when timeout is 0. It is then never scheduled and is cancelled
        // by cancelTimeoutTimer when the load settles.
        requestTimeoutTimer = Timer()
        val startLoadTime = System.currentTimeMillis()
        // Both the success and the error callbacks check loadCompleted first, so a response
        // arriving after the timeout or after an earlier outcome changes nothing.
        call = adRequest.requestAd(requestId, slotId, width, height, {
            if (loadCompleted) {
                return@requestAd
            }
            val endLoadTime = System.currentTimeMillis()
            // Cases are checked in order: a non-zero code is a server failure, an empty slot list
            // or ad list is no fill, and otherwise the first ad of the first slot is taken. Each
            // failure sends both a failed event and a bidding funnel report with its own filter.
            when {
                it.code != 0 -> {
                    ALog.eToFile(
                        "HuiChuan",
                        "广告请求失败， code: ${it.code}, reason: ${it.reason}, requestTime: ${(endLoadTime - startLoadTime)}"
                    )
                    requestAdFailed(it.code, it.reason)
                    sendBiddingFilterReport(FilterInfo.OTHER_FILTER)
                }

                it.slotAd.isEmpty() || it.slotAd.first().ad.isNullOrEmpty() -> {
                    ALog.eToFile(
                        "HuiChuan", "没有广告返回, requestTime: ${(endLoadTime - startLoadTime)}"
                    )
                    requestAdFailed(it.code, "无广告返回 " + it.reason)
                    sendBiddingFilterReport(FilterInfo.NO_AD_RETURNED)
                }

                else -> {
                    // sid is stored before the material check, so it is set even when the ad is
                    // then rejected for lacking image or video.
                    sid = it.sid
                    val adBean = it.slotAd.first().ad?.first()
                    when {
                        adBean != null -> {
                            // adResponse is kept even if the material check below fails, so later
                            // reports can still read its URLs.
                            adResponse = adBean
                            // onSuccess runs only here and before the success event is reported.
                            // An ad without image or video counts as a failure.
                            if (adBean.adContent.hasImageOrVideo()) {
                                // 拿到广告
                                onSuccess(adBean)
                                EventReport.HC_AD_REQUEST_SUCCESS.report(
                                    "sid" to sid,
                                    "slotId" to slotId,
                                    "ecpm" to getECPM()
                                )
                            } else {
                                ALog.eToFile(
                                    "HuiChuan",
                                    "没有广告素材返回, requestTime: ${(endLoadTime - startLoadTime)}"
                                )
                                requestAdFailed(
                                    it.code,
                                    "没有广告素材返回  " + it.reason
                                )
                                sendBiddingFilterReport(FilterInfo.MISSING_REQUIRED_FIELDS)
                            }
                        }
                    }
                }
            }
        }, {
            if (loadCompleted) {
                return@requestAd
            }
            // A transport error without a message is reported with a fixed reason under code
            // 10002.
            requestAdFailed(10002, it.message ?: "request failed")
            sendBiddingFilterReport(FilterInfo.OTHER_FILTER)
        })
        // The task runs on the Timer's own thread, so in the timeout case onAdLoadFailed is called
        // off the main thread. requestAdFailed runs first, which settles the load, and then
        // cancelRequest stops both the call and the timer.
        if (timeout > 0) {
            requestTimeoutTimer?.schedule(object : TimerTask() {
                override fun run() {
                    if (!loadCompleted) {
                        val endLoadTime = System.currentTimeMillis()
                        ALog.eToFile(
                            "HuiChuan",
                            "广告请求超时, requestTime: ${(endLoadTime - startLoadTime)}"
                        )
                        requestAdFailed(
                            10003,
                            "广告请求超时, requestTime: ${(endLoadTime - startLoadTime)}"
                        )
                        cancelRequest()
                        sendBiddingFilterReport(FilterInfo.TIMEOUT_FILTER)
                    }
                }
            }, timeout)
        }
    }

    /**
     * Settles the load as a success without telling the listener; its only other effect is
     * stopping the timeout.
     */
    internal fun loadAdSuccess() {
        if (loadCompleted) {
            return
        }
        loadCompleted = true
        cancelTimeoutTimer()
    }

    /**
     * The failed event is always sent, even if the load had already settled, because only
     * loadAdFailed checks loadCompleted.
     */
    private fun requestAdFailed(code: Int, reason: String) {
        EventReport.HC_AD_REQUEST_FAILED.report(
            "requestId" to requestId,
            "slotId" to slotId,
            "code" to "$code",
            "reason" to reason
        )
        loadAdFailed(code, reason)
    }

    /**
     * Logs every call but reaches the listener only on the first outcome. For example, a timeout
     * followed by a late error calls onAdLoadFailed once.
     */
    internal fun loadAdFailed(code: Int, reason: String) {
        ALog.eToFile("HuiChuan", "loadAdFailed code: $code, reason: $reason")
        if (loadCompleted) {
            return
        }
        loadCompleted = true
        cancelTimeoutTimer()
        baseAdListener.onAdLoadFailed(code, reason)
    }

    /**
     * loadAdFailedByParams, loadAdFailedByImg and loadAdFailedByStyle map render problems to the
     * fixed codes 100, 102 and 104, and they share loadAdFailed's once-only rule.
     */
    internal fun loadAdFailedByParams() {
        ALog.eToFile("HuiChuan", "loadAdFailedByParams")
        loadAdFailed(100, "Incomplete fields required for rendering")
    }

    internal fun loadAdFailedByImg() {
        ALog.eToFile("HuiChuan", "loadAdFailedByImg")
        loadAdFailed(102, "image load failed")
    }

    internal fun loadAdFailedByStyle(style: String) {
        ALog.eToFile("HuiChuan", "loadAdFailedByStyle style: $style")
        loadAdFailed(
            104,
            "show failed, unknown style: $style, The obtained advertising style is inconsistent with the request and cannot be rendered."
        )
    }

    /**
     * showSuccess is set before the reports are sent and is not cleared anywhere in this class.
     */
    internal fun showAdSuccess() {
        showSuccess = true
        sendShownEventReport()
        baseAdListener.onAdShown()
    }

    /**
     * Only reports to the show-failure URL. Unlike load failures, the listener is not told and no
     * state changes, so this can run many times.
     */
    internal fun showAdFailed(code: Int, reason: String) {
        ALog.eToFile("HuiChuan", "showAdFailed code: $code, reason: $reason")
        sendShowFailedEventReport(code, reason)
    }

    internal fun showAdFailedByParams() {
        ALog.eToFile("HuiChuan", "showAdFailedByParams")
        showAdFailed(100, "Incomplete fields required for rendering")
    }

    internal fun showAdFailedByImg() {
        ALog.eToFile("HuiChuan", "showAdFailedByImg")
        showAdFailed(102, "image load failed")
    }

    internal fun showAdFailedByStyle(type: String) {
        ALog.eToFile("HuiChuan", "showAdFailedByStyle type: $type")
        showAdFailed(
            104,
            "show failed, unknown type: $type, The obtained advertising style is inconsistent with the request and cannot be rendered."
        )
    }

    /**
     * Both video overloads report under code 102. One carries an exception message, and the other
     * carries MediaPlayer's what and extra codes.
     */
    internal fun showAdFailedByVideo(videoUrl: String, reason: String?) {
        ALog.eToFile("HuiChuan", "showAdFailedByVideo videoUrl:$videoUrl, reason:$reason")
        sendShowFailedEventReport(
            102,
            "startPlay failed. videoUrl:$videoUrl, reason:$reason"
        )
    }

    internal fun showAdFailedByVideo(videoUrl: String, what: Int, extra: Int) {
        ALog.eToFile(
            "HuiChuan", "showAdFailedByVideo videoUrl:$videoUrl, what:$what, extra:$extra"
        )
        sendShowFailedEventReport(
            102,
            "startPlay failed. videoUrl:$videoUrl, what:$what, extra:$extra"
        )
    }

    /**
     * Open so subclasses can extend cancellation. Clearing call and the timer makes a repeated
     * call do nothing more.
     */
    internal open fun cancelRequest() {
        cancelTimeoutTimer()
        call?.cancel()
        call = null
    }

    internal fun cancelTimeoutTimer() {
        requestTimeoutTimer?.cancel()
        requestTimeoutTimer = null
    }

    /**
     * Reads the bid price from the kept ad. With no ad or no price it returns 0, so events sent
     * before a response report ecpm 0.
     */
    fun getECPM(): Int = adResponse?.adContent?.dspBidPrice ?: 0

    /**
     * onAdClicked fires before any target is resolved, even when adResponse is null and nothing
     * opens. onClick runs only once a jump has started, or it is handed to the download helper.
     */
    fun jumpToLandingPage(
        isShake: Boolean,
        clickElement: ClickElement? = null,
        onClick: (() -> Unit)? = null
    ) {
        ALog.eToFile(
            "HuiChuan",
            "jumpToLandingPage isShake: $isShake， clickElement: $clickElement"
        )
        baseAdListener.onAdClicked()
        adResponse?.apply {
            when {
                // 小程序
                adContent.miniAppId?.isNotEmpty() == true && adContent.miniAppPath?.isNotEmpty() == true -> {
                    miniAppJump(
                        adContent.miniAppId, adContent.miniAppPath, isShake, clickElement
                    )
                    onClick?.run { invoke() }
                }

                else -> {
                    // schemeUrlAd为空则取scheme字段
                    val scheme = when {
                        // For example, a null schemeUrlAd with scheme set gives scheme. If both
                        // are empty, the result is an empty string and the flow goes straight to
                        // h5Jump.
                        adContent.schemeUrlAd.isNullOrEmpty() -> {
                            if (adContent.scheme.isNullOrEmpty()) "" else adContent.scheme
                        }

                        else -> adContent.schemeUrlAd
                    }
                    if (scheme.isNotEmpty()) {
                        schemeJump(scheme, isShake, clickElement, onClick) { // scheme跳转失败，h5跳转
                            h5Jump(isShake, clickElement, onClick)
                        }
                    } else {
                        // h5
                        h5Jump(isShake, clickElement, onClick)
                    }
                }
            }
        } ?: ALog.eToFile("HuiChuan", "jumpToLandingPage failed: adResponse is null")
    }

    /**
     * A successful scheme jump is reported with appCode 0 and clickIndex 0. On failure nothing is
     * reported here, and onFail does its own reporting.
     */
    private fun schemeJump(
        scheme: String, isShake: Boolean, clickElement: ClickElement? = null,
        onClick: (() -> Unit)? = null,
        onFail: () -> Unit
    ) {
        ALog.eToFile(
            "HuiChuan", "schemeJump isShake: $isShake， clickElement: $clickElement, scheme: $scheme"
        )
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(scheme))
        // NEW_TASK lets startActivity work when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Quick-app schemes, and schemes no installed app can resolve, both fall back to onFail.
        if (isNotQuickApp(scheme) && intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
            onClick?.run { invoke() }
            sendClickEvent(isShake, 0, 0, clickElement)
        } else {
            onFail()
        }
    }

    /**
     * Reports with appCode 1. onClick is run by jumpToLandingPage after this returns, not here.
     */
    private fun miniAppJump(
        miniAppId: String, miniAppPath: String, isShake: Boolean,
        clickElement: ClickElement? = null
    ) {
        ALog.eToFile(
            "HuiChuan",
            "miniAppJump isShake: $isShake， clickElement: $clickElement, miniAppId: $miniAppId， miniAppPath: $miniAppPath"
        )
        WechatHelper.miniProgram(miniAppId, 0, miniAppPath)
        sendClickEvent(isShake, 1, 0, clickElement)
    }

    private fun h5Jump(
        isShake: Boolean, clickElement: ClickElement? = null, onClick: (() -> Unit)? = null
    ) {
        ALog.eToFile("HuiChuan", "h5Jump isShake: $isShake， clickElement: $clickElement")
        // Targets are tried in this order: market direct link, download URL, then turl. A turl
        // with two or more entries treats the second as a download with clickIndex 1; for example,
        // turl [a, b] downloads b. A single entry opens turl[0] as a page with clickIndex 0.
        adResponse?.run {
            var url = ""
            val isDownloadAd: Boolean
            val clickIndex: Int
            when {  // 应用商店直链
                adContent.marketDirectUrl.isNullOrEmpty().not() -> {
                    isDownloadAd = false
                    url = adContent.marketDirectUrl ?: ""
                    clickIndex = 0
                }
                // 下载链接
                adContent.downloadUrl.isNullOrEmpty().not() -> {
                    isDownloadAd = true
                    url = adContent.downloadUrl ?: ""
                    clickIndex = 0
                }
                // 兜底，根据turl
                turl.isNullOrEmpty() -> {
                    isDownloadAd = false
                    clickIndex = 0
                }
                else -> {
                    // turl的size为2时，url取turl[1]，否则取turl[0]
                    clickIndex = if (turl.size > 1) 1 else 0
                    // turl子元素为2时，采用第二跳地址跳转
                    if (turl.size > 1) {
                        isDownloadAd = true
                        url = turl[1]
                    } else {
                        isDownloadAd = false
                        url = turl[0]
                    }
                }
            }
            ALog.eToFile(
                "HuiChuan",
                "h5Jump isShake: $isShake， clickElement: $clickElement， isDownloadAd: $isDownloadAd, url: $url"
            )
            // Download ads pass onClick to the downloader instead of calling it here. Page jumps
            // call it right after JumpUtils.jump.
            if (isDownloadAd) {
                DownloadUtils.downloadApk(
                    context,
                    adContent.downloadAppName,
                    url,
                    onClick
                )
            } else {
                JumpUtils.jump(url)
                onClick?.run { invoke() }
            }
            // Every target chosen here is reported with appCode 1 and its clickIndex.
            sendClickEvent(isShake, 1, clickIndex, clickElement)
        } ?: ALog.eToFile("HuiChuan", "h5Jump failed: adResponse is null")
    }

    /**
     * 判断scheme是否不是快应用
     */
    private fun isNotQuickApp(scheme: String): Boolean {
        // Plain prefix checks: any scheme starting with hap or hwfastapp, or pointing at a
        // hapjs.org page, counts as a quick app and goes to the web fallback.
        return !(scheme.startsWith("hap")
                || scheme.startsWith("hwfastapp")
                || scheme.startsWith("http://hapjs.org/")
                || scheme.startsWith("https://hapjs.org/"))
    }

    /**
     * Sends the local click event, then, inside one adRequest.request block, the click,
     * scheme-feedback and click-area reports in that order.
     */
    private fun sendClickEvent(
        isShake: Boolean,
        appCode: Int,
        clickIndex: Int,
        clickElement: ClickElement? = null
    ) {
        EventReport.HC_AD_CLICKED.report(
            "sid" to sid,
            "slotId" to slotId,
            "ecpm" to getECPM()
        )
        adRequest.request {
            sendClickedEventReport(clickIndex)
            sendSchemeFeedbackEventReport(appCode)
            // 点击区域标识，sld=0代表摇一摇，sld=1代表广告点击，sld=2代表其它点击。
            sendClickAreaEventReport(isShake, clickElement)
        }
    }


    /**
     * 当竞价广告【成功】时，从客户端发送竞胜通知
     */
    fun sendWinedEventReport(costPrice: Int) {
        // The reported ecpm is the caller's costPrice, not getECPM. The win URL is read from
        // adResponse inside the request block and may be null before a response. A BID_SUCCESS
        // funnel report always follows.
        ALog.iToFile(
            "HuiChuan", "sendWinedEventReport costPrice: $costPrice"
        )
        EventReport.HC_AD_BIDDING_WIN.report(
            "sid" to sid,
            "slotId" to slotId,
            "ecpm" to costPrice
        )
        adRequest.request {
            adRequest.sendWinedEventReport(
                adResponse?.wnurl,
                requestId,
                sid,
                slotId,
                costPrice
            )
        }
        sendBiddingFilterReport(FilterInfo.BID_SUCCESS)
    }

    /**
     * 当竞价广告【失败】时，从客户端发送竞失通知
     */
    fun sendLostEventReport(costPrice: Int, winPrice: Int) {
        // The loss notice sends winPrice to the ad's loss URL, while the local event records both
        // costPrice and winPrice.
        ALog.iToFile(
            "HuiChuan", "sendLostEventReport costPrice: $costPrice, winPrice: $winPrice"
        )
        EventReport.HC_AD_BIDDING_LOSE.report(
            "sid" to sid,
            "slotId" to slotId,
            "ecpm" to costPrice,
            "winPrice" to winPrice,
        )
        adRequest.request {
            adRequest.sendLostEventReport(
                adResponse?.lnurl,
                requestId,
                sid,
                slotId,
                winPrice
            )
        }
        sendBiddingFilterReport(FilterInfo.BID_FAILED)
    }

    /**
     * 展示上报，在广告素材完成渲染并显示时上报
     */
    fun sendShownEventReport() {
        // Called by showAdSuccess. It fires each time it is called; nothing here prevents repeats.
        EventReport.HC_AD_SHOW.report(
            "sid" to sid,
            "slotId" to slotId,
            "ecpm" to getECPM()
        )
        adRequest.request {
            adRequest.sendShownEventReport(adResponse?.vurl)
        }
    }

    /**
     * 展示失败上报
     */
    fun sendShowFailedEventReport(code: Int, reason: String) {
        adRequest.request {
            adRequest.sendShowFailedEventReport(adResponse?.furl, code, reason)
        }
    }

    /**
     * 点击事件上报
     * @param clickIndex 标记事件上报url的index
     */
    private fun sendClickedEventReport(clickIndex: Int = 0) {
        // For example, a turl of size 2 with a non-empty curl gives clickFb true. A single turl
        // entry, a null turl or an empty curl gives false.
        adRequest.request {
            val curl = adResponse?.curl

            // turl的size大于1且curl不为空时，clickFb为true
            val agListNotNull = curl != null && curl.isNotEmpty()
            val turlSize = adResponse?.turl?.size ?: 0
            val clickFb = turlSize > 1 && agListNotNull
            adRequest.sendClickedEventReport(curl, clickFb, clickIndex)
        }
    }

    /**
     * scheme跳转成功反馈
     */
    private fun sendSchemeFeedbackEventReport(appCode: Int, jumpType: Int = 1) {
        // jumpType defaults to 1, and the only caller in this class never overrides it.
        adRequest.request {
            adRequest.sendSchemeFeedbackEventReport(
                adResponse?.schemeFeedbackUrl,
                appCode, jumpType
            )
        }
    }

    /**
     * 发送视频播放相关的测量汇报
     */
    fun sendVideoPlayUrlEventReport(videoAction: VideoAction) {
        // videoInfo is read when the block runs, so it reflects the most recent initMediaPlay
        // call.
        adRequest.request {
            adRequest.sendVideoPlayUrlEventReport(
                adResponse?.videoPlayUrl,
                videoAction,
                videoInfo
            )
        }
    }

    /**
     * 上报点击区域。
     * <p>
     * 点击标识sld：sld=0代表摇一摇，sld=1代表广告点击，sld=2代表其它点击。
     */
    private fun sendClickAreaEventReport(
        isShake: Boolean = false,
        clickElement: ClickElement? = null
    ) {
        // Runs only when the ad has a click-area URL. sld is 0 for a shake and 2 otherwise, so
        // this code never sends 1. sid and creative_id come from that URL's own query and shadow
        // the sid property. The coordinates are the last recorded touch, which for a shake may be
        // stale or 0.
        adResponse?.clickAreaReportUrl?.run {
            val uri = Uri.parse(this)
            val sid =
                uri.getQueryParameter("sid") ?: ""
            val creativeId = uri.getQueryParameter("creative_id") ?: ""
            val map = hashMapOf<String, String?>().apply {
                put("sld", if (isShake) "0" else "2")
                put("width", adLayout.width.toString())
                put("height", adLayout.height.toString())
                put("down_x", downX.toString())
                put("down_y", downY.toString())
                put("up_x", upX.toString())
                put("up_y", upY.toString())
                put("click_element", clickElement?.element)
                put("sid", sid)
                put("creative_id", creativeId)
            }
            ALog.dToFile("HuiChuan", "点击坐标打点: $map")
            adRequest.sendClickAreaEventReport(
                adResponse?.clickAreaReportUrl,
                createParams(map)
            )
        }
    }

    /**
     * The touch listeners return false, so the touch still reaches the click handling installed by
     * setOnClick; they only record coordinates. Any earlier touch listener on these views is
     * replaced.
     */
    fun setClickAreaListener(views: Array<View>, listener: View.OnClickListener) {
        views.forEach {
            it.setOnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        downX = event.x
                        downY = event.y
                        ALog.dToFile("HuiChuan", "ACTION_DOWN downX: $downX, downY: $downY")
                    }

                    MotionEvent.ACTION_UP -> {
                        upX = event.x
                        upY = event.y
                        ALog.dToFile("HuiChuan", "ACTION_UP upX: $upX, upY: $upY")
                    }
                }
                return@setOnTouchListener false
            }
        }
        listener.setOnClick(*views)
    }

    /**
     * 竞价漏斗上报埋点
     */
    private fun sendBiddingFilterReport(filter: FilterInfo) {
        adRequest.sendBiddingFilterReport(slotId, filter)
    }

    /**
     * Replaces adLayout, so later click-area sizes come from rootView and destroy clears
     * rootView's children.
     */
    fun setRootView(rootView: ViewGroup) {
        adLayout = rootView
    }

    /**
     * Returns the chosen VideoInfo at once; playback starts only when the surface becomes
     * available. prioritizeHD is handed to ad.getVideoInfo. With an empty URL, a show failure is
     * reported, onFailedListener runs and no surface listener is set.
     */
    fun initTextureView(
        textureView: TextureView,
        ad: Ad,
        prioritizeHD: Boolean = false,
        registerLifecycleObserver: Boolean = false,
        onPreparedListener: ((VideoInfo) -> Unit)? = null,
        onCompletionListener: ((VideoInfo) -> Unit)? = null,
        onFailedListener: ((VideoInfo) -> Unit)? = null
    ): VideoInfo {
        val videoInfo = ad.getVideoInfo(prioritizeHD)
        if (videoInfo.videoUrl.isEmpty()) {
            showAdFailed(100, "videoUrl is empty")
            onFailedListener?.run {
                invoke(videoInfo)
            }
            return videoInfo
        }
        ALog.dToFile("HuiChuan", "initTextureView videoInfo:$videoInfo")
        // Assigning replaces any earlier surface listener on this view.
        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(
                surface: SurfaceTexture, width: Int, height: Int
            ) {
                initMediaPlay(
                    videoInfo,
                    textureView,
                    surface,
                    registerLifecycleObserver,
                    onPreparedListener,
                    onCompletionListener,
                    onFailedListener
                )
            }

            override fun onSurfaceTextureSizeChanged(
                surface: SurfaceTexture, width: Int, height: Int
            ) {
            }

            // Returning true lets the TextureView release the SurfaceTexture. The lifecycle owner
            // is the context itself or, for a ContextThemeWrapper, its base AppCompatActivity;
            // initMediaPlay uses the same lookup to register the observer.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                ((context as? LifecycleOwner) ?: (context as? ContextThemeWrapper)
                    ?.baseContext as? AppCompatActivity)?.lifecycle?.removeObserver(this@BaseAd)
                releaseMediaPlayer()
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            }
        }
        return videoInfo
    }

    /**
     * Stores videoInfo first so reports sent from the player callbacks can use it. Playback is
     * asynchronous: only setDataSource and prepareAsync run here, and the rest happens in
     * onPrepared.
     */
    private fun initMediaPlay(
        videoInfo: VideoInfo,
        textureView: TextureView,
        surface: SurfaceTexture,
        registerLifecycleObserver: Boolean = false,
        onPreparedListener: ((VideoInfo) -> Unit)?,
        onCompletionListener: ((VideoInfo) -> Unit)?,
        onFailedListener: ((VideoInfo) -> Unit)?
    ) {
        this.videoInfo = videoInfo
        mediaPlayer = MediaPlayer().apply {
            setSurface(Surface(surface))
            // On prepare, the flag is set, the caller is notified, mute is applied, playback
            // starts and is timed, and AUTOPLAY is reported. The scroll and lifecycle hooks are
            // installed only here, so visibility changes before preparation have no effect.
            setOnPreparedListener {
                ALog.dToFile("HuiChuan", "initMediaPlayer OnPrepared")
                isVideoPrepared = true
                onPreparedListener?.run {
                    invoke(videoInfo)
                }
                setVideoMute(isMute)
                start()
                videoInfo.setStartPlayTime(System.currentTimeMillis())
                sendVideoPlayUrlEventReport(VideoAction.AUTOPLAY)
                // Set on each preparation, replacing any earlier one, this listener pauses and
                // resumes playback as scrolling changes visibility.
                removeScrollChangedListener()
                val onScrollChanged = ViewTreeObserver.OnScrollChangedListener {
                    isViewVisible = ViewUtils.isViewVisible(textureView)
                    if (isViewVisible) {
                        startVideo()
                    } else {
                        pauseVideo()
                    }
                }
                scrollChangedListener = onScrollChanged
                scrollListenerView = textureView
                textureView.viewTreeObserver.addOnScrollChangedListener(onScrollChanged)
                // Once registered, this object's onResume and onPause restart and pause both the
                // video and the shake detector.
                if (registerLifecycleObserver) {
                    ((context as? LifecycleOwner) ?: (context as? ContextThemeWrapper)
                        ?.baseContext as? AppCompatActivity)?.lifecycle?.addObserver(this@BaseAd)
                }
                // 首帧后按当前可见性决定是否暂停
                textureView.post {
                    isViewVisible = ViewUtils.isViewVisible(textureView)
                    if (!isViewVisible) {
                        pauseVideo()
                    }
                }
            }
            // Clearing isVideoPrepared means startVideo will not replay after completion: the
            // player rewinds to the start but stays stopped.
            setOnCompletionListener {
                ALog.dToFile("HuiChuan", "video OnCompletion")
                isVideoPrepared = false
                isVideoPaused = false
                mediaPlayer?.seekTo(0)
                this@BaseAd.videoInfo?.playFinish()
                sendVideoPlayUrlEventReport(VideoAction.FINISH_PLAY)
                onCompletionListener?.run {
                    invoke(videoInfo)
                }
            }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            setOnErrorListener { _, what, extra ->
                showAdFailedByVideo(videoInfo.videoUrl, what, extra)
                onFailedListener?.run {
                    invoke(videoInfo)
                }
                return@setOnErrorListener true
            }
            try {
                // setDataSource and prepareAsync can throw for a rejected URL or a wrong player
                // state; this is reported as a video show failure.
                setDataSource(videoInfo.videoUrl)
                prepareAsync()
            } catch (e: Exception) {
                ALog.eToFile("HuiChuan", "initMediaPlayer failed: ${e.message}")
                showAdFailedByVideo(videoInfo.videoUrl, e.message)
                onFailedListener?.run {
                    invoke(videoInfo)
                }
            }
        }
    }

    /**
     * Volume is applied only if a player exists, but the flag is stored either way.
     */
    fun setVideoMute(isMute: Boolean) {
        this.isMute = isMute
        when {
            isMute -> {
                mediaPlayer?.setVolume(0f, 0f)
            }

            else -> {
                mediaPlayer?.setVolume(1f, 1f)
            }
        }
    }

    // 开始摇动动画
    fun startShakeAnimation(ivShake: ImageView) {
        // Does nothing when shaking is disabled and leaves the icon's visibility as it was.
        if (shakeEnable.not()) {
            return
        }
        ivShake.visibility = View.VISIBLE
        AnimaUtils.shakeAnimation(ivShake)
    }

    /**
     * The detector is created once with this object as its listener, so onShake here handles every
     * shake and then forwards it to shakeListener. This also starts detection and registers the
     * lifecycle observer.
     */
    fun setOnShakeListener(shakeListener: ShakeListener? = null) {
        if (shakeEnable.not()) {
            return
        }
        if (shakeDetector == null) {
            shakeDetector = ShakeDetector(context, shakeSensitivity, this)
        }
        this.shakeListener = shakeListener
        startShake()
    }

    /**
     * Registers the lifecycle observer only when context itself is a LifecycleOwner. The video
     * path also checks for a wrapped AppCompatActivity.
     */
    fun startShake() {
        shakeDetector?.start()
        (context as? LifecycleOwner)?.lifecycle?.addObserver(this)
    }

    fun stopShake() {
        (context as? LifecycleOwner)?.lifecycle?.removeObserver(this)
        shakeDetector?.stop()
    }

    @Synchronized
    fun startVideo() {
        ALog.dToFile(
            "HuiChuan",
            "startVideo isVideoPrepared: $isVideoPrepared, isViewVisible: $isViewVisible, isPlaying: ${mediaPlayer?.isPlaying}"
        )
        if (isVideoPrepared && isViewVisible) {
            if (mediaPlayer?.isPlaying == false) {
                ALog.dToFile("HuiChuan", "video start")
                isVideoPaused = false
                mediaPlayer?.start()
                sendVideoPlayUrlEventReport(VideoAction.AUTOPLAY)
            }
        }
    }

    @Synchronized
    fun pauseVideo() {
        ALog.dToFile(
            "HuiChuan", "pauseVideo isPlaying: ${mediaPlayer?.isPlaying}， isVideoPaused: $isVideoPaused"
        )
        // The isVideoPaused flag prevents a repeated PAUSE report, and startVideo clears it.
        if (isVideoPaused.not() && mediaPlayer?.isPlaying == true) {
            ALog.dToFile("HuiChuan", "video pause")
            isVideoPaused = true
            mediaPlayer?.pause()
            sendVideoPlayUrlEventReport(VideoAction.PAUSE_PLAYBACK)
        }
    }

    private fun removeScrollChangedListener() {
        scrollChangedListener?.let {
            scrollListenerView?.viewTreeObserver?.removeOnScrollChangedListener(it)
        }
        scrollChangedListener = null
        scrollListenerView = null
    }

    /**
     * Reached only from onSurfaceTextureDestroyed. EXIT_PLAYBACK is reported only if a player
     * existed.
     */
    private fun releaseMediaPlayer() {
        removeScrollChangedListener()
        if (mediaPlayer != null) {
            ALog.dToFile("HuiChuan", "video release")
            mediaPlayer?.release()
            mediaPlayer = null
            sendVideoPlayUrlEventReport(VideoAction.EXIT_PLAYBACK)
        }
    }

    /**
     * The jump happens before the caller's listener runs.
     */
    override fun onShake() {
        ALog.dToFile("HuiChuan", "onShake")
        jumpToLandingPage(true)
        shakeListener?.onShake()
    }

    /**
     * Pairs with onPause: the shake sensor and video stop on pause and restart on resume.
     */
    override fun onResume(owner: LifecycleOwner) {
        ALog.dToFile("HuiChuan", "onResume")
        shakeDetector?.start()
        startVideo()
    }

    override fun onPause(owner: LifecycleOwner) {
        ALog.dToFile("HuiChuan", "onPause")
        shakeDetector?.stop()
        pauseVideo()
    }

    /**
     * Does not release the media player itself; that happens when the texture surface is
     * destroyed. The shake detector is dropped, so a later setOnShakeListener would create a new
     * one.
     */
    fun destroy() {
        ALog.dToFile("HuiChuan", "destroy")
        cancelRequest()
        stopShake()
        shakeDetector = null
        adLayout.removeAllViews()
    }
}
