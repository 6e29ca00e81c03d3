/*
 * Requests native ads and fires the ad network's tracking callbacks over HTTP. requestAd builds a
 * body with AdRequest.createRequestBody, enqueues it as a Retrofit Call and passes the parsed
 * NativeResponse or an error to the caller's lambdas. Each report method fills macros into a
 * tracking URL, or appends query parameters to it, and sends it through request. request launches
 * the block in GlobalScope and only logs failures. Shown and click reports go through
 * requestForResult instead: a failed or non-200 call stores the URL in AdDatabase and starts
 * UploadController.
 */
package com.renvivo.app.app.ad.huichuan.http

import com.renvivo.app.app.ad.huichuan.db.AdDatabase
import com.renvivo.app.app.ad.huichuan.db.UploadController
import com.renvivo.app.app.ad.huichuan.db.bean.FeedBackPointsBean
import com.renvivo.app.app.ad.huichuan.model.NativeResponse
import com.renvivo.app.app.ad.huichuan.model.VideoInfo
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.Body

/**
 * 发起广告请求
 */
class NativeAdRequest {

    private val TAG = "HuiChuan-AdRequest"

    /**
     * 基于原生api接口，发起广告请求
     *
     * @param slotId 广告位id
     * @param width 广告宽度 dp
     * @param height 广告高度 dp
     * @param onSuccess 请求成功回调 [NativeResponse]
     * @param onFail 请求失败回调 [Throwable]
     * @return [Call]
     */
    fun requestAd(
        requestId: String,
        slotId: String,
        width: Int?,
        height: Int?,
        onSuccess: (response: NativeResponse) -> Unit,
        onFail: (th: Throwable) -> Unit
    ): Call<ResponseBody> {
        // The Call is returned so the caller can cancel it; results arrive later through the
        // enqueued callback, not from this method.
        val call = adService.loadNativeAd(
            AdRequest.createRequestBody(
                requestId,
                slotId,
                width = width,
                height = height
            )
        )
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                try {
                    // A null body gives null bytes, and a null result from parseResponse falls to
                    // the elvis branch; because run returns Unit after onSuccess, onFail is
                    // reached there only when parsing yields null. An exception thrown inside
                    // onSuccess is caught below and reported as a parse failure.
                    AdResponse.parseResponse(response.body()?.bytes())?.run {
                        onSuccess(this)
                    } ?: onFail(Throwable("response parsing failed"))
                } catch (e: Exception) {
                    e.printStackTrace()
                    onFail(Throwable("response parsing failed. err: ${e.message}"))
                }
            }

            // Only transport-level failures arrive here; HTTP error codes go to onResponse, where
            // their missing body ends in the parse-failure path.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                ALog.eToFile(TAG, "onFailure error: ${t.message}")
                onFail(t)
            }
        })
        return call
    }

    /**
     * 发送赢价渠道回传：中标通知地址
     *
     * @param wnUrl 竞胜通知回调
     * @param requestId 竞胜请求id
     * @param sid 广告的sid
     * @param slotId 替换曝光id宏的值
     * @param costPrice 竞胜时的本广告位的消耗竞价
     */
    fun sendWinedEventReport(
        wnUrl: String?,
        requestId: String,
        sid: String,
        slotId: String,
        costPrice: Int
    ) {
        ALog.wToFile(TAG, "sendWinedEventReport wnUrl: $wnUrl")
        // A null or empty URL is skipped silently. Macros are replaced as plain text, so
        // "?id=${AUCTION_ID}&p=${AUCTION_PRICE}" with requestId "r1" and costPrice 120 becomes
        // "?id=r1&p=120". Macros that are absent are ignored, and values are inserted as-is.
        if (wnUrl.isNullOrEmpty()) {
            return
        }

        val url = wnUrl
            .replace("\${AUCTION_ID}", requestId)
            .replace("\${AUCTION_BID_ID}", sid)
            .replace("\${AUCTION_IMP_ID}", slotId)
            .replace("\${AUCTION_PRICE}", costPrice.toString())

        ALog.wToFile(TAG, "sendWinedEventReport replace url: $url")

        // Fire-and-forget: the Job is discarded, and a failure is only logged.
        request {
            adService.requestUrl(url)
        }
    }

    /**
     * 发送赢价渠道回传：输价通知地址
     *
     * @param lnUrl 竞败通知回调
     * @param requestId 竞胜请求id
     * @param sid 广告的sid
     * @param slotId 替换曝光id宏的值
     * @param winPrice 胜出价格
     */
    fun sendLostEventReport(
        lnUrl: String?,
        requestId: String,
        sid: String,
        slotId: String,
        winPrice: Int
    ) {
        ALog.wToFile(TAG, "sendLostEventReport lnUrl: $lnUrl")
        if (lnUrl.isNullOrEmpty()) {
            return
        }

        // Same macro set as the win report, except that AUCTION_PRICE carries the winning price
        // rather than this slot's cost.
        val url = lnUrl
            .replace("\${AUCTION_ID}", requestId)
            .replace("\${AUCTION_BID_ID}", sid)
            .replace("\${AUCTION_IMP_ID}", slotId)
            .replace("\${AUCTION_PRICE}", winPrice.toString())
        ALog.wToFile(TAG, "sendLostEventReport replace url: $url")

        request {
            adService.requestUrl(url)
        }
    }

    /**
     * 发送广告展示成功回传
     *
     * @param vUrl 广告展示成功回传url
     */
    fun sendShownEventReport(vUrl: List<String>?) {
        ALog.wToFile(TAG, "sendShownEventReport vUrl: $vUrl")
        // One timestamp is taken for the whole list, so every URL gets the same {TS} in seconds
        // and every stored record gets the same millisecond value, e.g. 1700000000123 ms becomes
        // "1700000000".
        val currentTime = System.currentTimeMillis()
        vUrl?.forEach { s ->
            if (s.isNotEmpty()) {
                val url = s.replace("{TS}", (currentTime / 1000).toString())
                ALog.wToFile(TAG, "sendShownEventReport replace url: $url")

                // No callbacks are passed, so a failed or non-200 send is written to the database.
                requestForResult(url, "shown", currentTime)
            }
        }
    }

    /**
     * 发送广告点击成功回传监测
     *
     * @param cUrl 点击成功后回传监测
     * @param isDownloadType 是否是下载类型视图
     * @param clickIndex 点击次数，用以记录点击唯一事件；默认单次无下标
     */
    fun sendClickedEventReport(cUrl: List<String>?, isDownloadType: Boolean, clickIndex: Int = 0) {
        ALog.wToFile(TAG, "sendClickedEventReport cUrl: $cUrl")
        val currentTime = System.currentTimeMillis()
        cUrl?.forEach { s ->
            if (s.isNotEmpty()) {
                var url = s.replace("{TS}", (currentTime / 1000).toString())
                // Download-type views get a per-click suffix, e.g. clickIndex 2 appends
                // "&hc_subid=2". It is joined with "&", so the URL is expected to already carry a
                // query string.
                if (isDownloadType) {
                    url +=
                        "&hc_subid={index}".replace("{index}", "$clickIndex")
                }
                ALog.wToFile(
                    TAG,
                    "sendClickedEventReport replace isDownloadType: $isDownloadType, url: $url"
                )

                requestForResult(url, "click", currentTime)
            }
        }
    }

    /**
     * 视图展示异常回传
     *
     * @param fUrl 异常回传&code={APP定义的异常码}&stm=创意失败发生时的Unix时间戳，单位秒。
     * @param code 异常码
     * @param reason 展示的失败原因
     */
    fun sendShowFailedEventReport(fUrl: String?, code: Int, reason: String) {
        ALog.eToFile(TAG, "sendShowFailedEventReport code: $code, reason: $reason, fUrl: $fUrl")
        if (fUrl.isNullOrEmpty()) {
            return
        }

        // The failure code and the current Unix time in seconds are appended after the given URL.
        val url = "$fUrl&code=$code&stm=${getTimestampSecond()}"
        ALog.eToFile(TAG, "sendShowFailedEventReport url: $url")

        request {
            adService.requestUrl(url)
        }
    }

    /**
     * scheme唤起上报，追加的内容为：
     * &event=scheme&appcode={APP定义的异常码}&jump_type=唤起方式&clickstm=Unix时间戳，单位秒。
     *
     * @param schemeFeedbackUrl 点击成功后scheme异常回传监测url
     * @param appCode 异常码
     * @param jumpType 唤起方式，默认 1
     */
    fun sendSchemeFeedbackEventReport(schemeFeedbackUrl: String?, appCode: Int, jumpType: Int = 1) {
        ALog.eToFile(
            TAG,
            "sendSchemeFeedbackEventReport appCode: $appCode, schemeFeedbackUrl: $schemeFeedbackUrl"
        )
        if (schemeFeedbackUrl.isNullOrEmpty()) {
            return
        }

        // appCode, jumpType and the click time in seconds are appended with the fixed event=scheme
        // marker.
        val url = "$schemeFeedbackUrl&event=scheme&appcode=$appCode&jump_type=$jumpType&clickstm=${getTimestampSecond()}"
        ALog.eToFile(TAG, "sendSchemeFeedbackEventReport url: $url")

        request {
            adService.requestUrl(url)
        }
    }

    /**
     * 视频播放上报
     *
     * @param videoPlayUrl 视频事件监测 URL
     * @param videoAction 播放事件 [VideoAction]
     * @param videoInfo 播放视频信息
     * */
    fun sendVideoPlayUrlEventReport(
        videoPlayUrl: String?,
        videoAction: VideoAction,
        videoInfo: VideoInfo?
    ) {
        ALog.eToFile(
            TAG,
            "sendVideoPlayUrlEventReport videoPlayUrl: $videoPlayUrl, videoAction: $videoAction, videoInfo: $videoInfo"
        )
        // The report needs both a URL and video info; a VideoInfo with an empty videoUrl is also
        // dropped, with a log line.
        if (videoPlayUrl.isNullOrEmpty() || videoInfo == null) {
            return
        }
        if (videoInfo.videoUrl.isEmpty()) {
            ALog.eToFile(TAG, "sendVideoPlayUrlEventReport videoInfo.videoUrl is null")
            return
        }

        // eventData starts with startPlayTime; stop actions extend it below with comma-separated
        // figures.
        val url = StringBuilder(
            "$videoPlayUrl&eid=${videoAction.eid}&eventData=${videoInfo.startPlayTime}"
        )
        // Play events are reported once per VideoInfo object. The first one clears isFirstPlay, so
        // a later AUTOPLAY or MANUAL_PLAYBACK on the same object returns before sending.
        when (videoAction) {
            VideoAction.AUTOPLAY, VideoAction.MANUAL_PLAYBACK -> {
                if (videoInfo.isFirstPlay) {
                    videoInfo.isFirstPlay = false
                } else {
                    return
                }
            }
            // With startPlayTime 0, playTime 12, totalTime 30, viewTime 15, playFrequency 1 and
            // lPlayTime 12, eventData becomes "0,12,30,15,1,12".
            VideoAction.PAUSE_PLAYBACK, VideoAction.FINISH_PLAY, VideoAction.EXIT_PLAYBACK -> {
                // 追加播放相关的统计数据
                url.append(",")
                    .append(videoInfo.playTime).append(",")
                    .append(videoInfo.totalTime).append(",")
                    .append(videoInfo.viewTime).append(",")
                    .append(videoInfo.playFrequency).append(",")
                    .append(videoInfo.lPlayTime)
            }
            else -> {}
        }

        ALog.wToFile(TAG, "sendVideoPlayUrlEventReport replace url: $url")
        request {
            adService.requestUrl(url.toString())
        }
    }

    /**
     * 点击区域上报
     *
     * @param clickAreaReportUrl 点击区域上报地址
     * @param body 上报内容
     */
    fun sendClickAreaEventReport(
        clickAreaReportUrl: String?,
        @Body body: RequestBody
    ) {
        ALog.eToFile(TAG, "sendClickAreaEventReport clickAreaReportUrl: $clickAreaReportUrl")
        // launch returns at once and the coroutine belongs to GlobalScope, not to runBlocking, so
        // this returns without waiting for the POST to finish.
        runBlocking {
            request {
                adService.postUrl(clickAreaReportUrl, body)
            }
        }
    }

    /**
     * 请求监测接口并处理结果：返回码为200时回调 onSuccess；
     * 请求失败或返回码不是200时回调 onFail，未设置 onFail 时存入数据库
     * @param url 监测接口url
     * @param action 监测接口对应的具体是哪个
     *
     */
    fun requestForResult(
        url: String,
        action: String,
        timestamp: Long,
        onSuccess: (() -> Unit)? = null,
        onFail: (() -> Unit)? = null
    ) {
        // Exceptions reach the first lambda and responses reach the second. Only code 200 counts
        // as success, so any other code, including other 2xx codes, takes the failure path. Both
        // lambdas run inside the launched coroutine rather than on the caller's thread.
        request({
            adService.requestUrl(url)
        }, {
            if (onFail == null) {
                saveDb(url, action, timestamp)
            } else {
                onFail()
            }
        }) {
            if (it.code() != 200) {
                if (onFail == null) {
                    saveDb(url, action, timestamp)
                } else {
                    onFail()
                }
            } else {
                onSuccess?.invoke()
            }
        }
    }

    /**
     * 发送过滤结果
     * @param slotId 广告位ID
     * @param filter 过滤信息
     */
    fun sendBiddingFilterReport(slotId: String, filter: FilterInfo) {
        request {
            // slotId.toInt() runs inside the block, so a non-numeric slot id throws there and is
            // caught and logged by request instead of reaching the caller.
            apiService.sendBiddingFilter(
                createParams(
                    "slot_id" to slotId.toInt(),
                    "filter_code" to filter.code
                )
            )
        }
    }

    /**
     * The row is inserted before UploadController.start() is called, so the stored record exists
     * by the time that call runs.
     */
    internal fun saveDb(url: String, action: String, timestamp: Long) {
        AdDatabase.getInstance().feedBackPointsDao()
            .insert(FeedBackPointsBean(url, action, timestamp))
        UploadController.start()
    }

    /**
     * Whole seconds since the epoch, used for the stm and clickstm parameters.
     */
    private fun getTimestampSecond(): Long {
        return System.currentTimeMillis() / 1000
    }

    /**
     * Shorthand with no callbacks: errors are only logged.
     */
    fun <T> request(block: suspend () -> T): Job {
        return request(block, null, null)
    }

    fun <T> request(
        block: suspend () -> T,
        onError: ((Throwable) -> Unit)? = null,
        onSuccess: ((T) -> Unit)? = null
    ): Job {
        // Without a dispatcher argument, GlobalScope.launch runs on Dispatchers.Default, and the
        // Job is tied to no lifecycle. Catching Throwable also catches cancellation. It also
        // catches exceptions thrown by onSuccess, so in requestForResult an exception in the
        // success handler leads to the error handler.
        return GlobalScope.launch {
            try {
                val result = block()
                onSuccess?.invoke(result)
            } catch (e: Throwable) {
                ALog.eToFile(TAG, "request error: ${e.message}")
                onError?.invoke(e)
            }
        }
    }
}
