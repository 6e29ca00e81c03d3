/*
 * Models one ad record that Gson fills from the JSON keys in SerializedName, holding its action,
 * its content and its tracking URL fields. Helper methods classify the ad for display, mostly by
 * reading AdContent: style code, video, image, three-image and download kinds. getVideoInfo picks
 * a playable URL and aspect ratio through a fixed fallback order, and isVideoVertical builds on
 * it. No method changes state, so they can be called in any order.
 */
package com.renvivo.app.app.ad.huichuan.model

import com.renvivo.app.app.ad.huichuan.utils.ViewUtils
import com.renvivo.app.app.ext.ifNullOrEmpty
import com.google.gson.annotations.SerializedName

data class Ad(
    @SerializedName("ad_action")
    val adAction: AdAction,
    @SerializedName("ad_content")
    val adContent: AdContent,
    @SerializedName("style")
    val style: Int?,
    @SerializedName("ad_id")
    val adId: Int,
    @SerializedName("rank")
    val rank: Int,
    @SerializedName("turl")
    val turl: List<String>?,
    @SerializedName("wnurl")
    val wnurl: String?,
    @SerializedName("vurl")
    val vurl: List<String>?,
    @SerializedName("curl")
    val curl: List<String>?,

    @SerializedName("furl")
    val furl: String?,
    @SerializedName("eurl")
    val eurl: String?,
    @SerializedName("lnurl")
    val lnurl: String?,
    @SerializedName("scheme_feedback_url")
    val schemeFeedbackUrl: String?,

    @SerializedName("video_play_url")
    val videoPlayUrl: String?,
    @SerializedName("click_area_report_url")
    val clickAreaReportUrl: String?,
    @SerializedName("convert_type")
    val convertType: List<Int>?,
    @SerializedName("expired_time")
    val expiredTime: Long?,

    ) {
    /**
     * Returns adContent.style when it has text, else the top-level style as a string, else "0";
     * e.g. an empty content style with style 34 gives "34".
     */
    fun getAdStyle(): String {
      return  adContent.style.ifNullOrEmpty {
            if (style != null) {style.toString()} else "0"
        }
    }

    fun isVideoStyle(): Boolean {
        return !adContent.videoPlayUrl.isNullOrEmpty()
    }

    /**
     * 是否为竖屏视频广告
     */
    fun isVideoVertical(): Boolean {
        // Uses the default FD-first lookup; an empty URL means no video was found, so no
        // orientation is reported.
        if (getVideoInfo().videoUrl.isNullOrEmpty()) {
            return false
        }
        return getVideoInfo().isVertical
    }

    fun isThreeImageStyle(): Boolean {
        // Both style codes also need adContent.isThreeImg; style "3" without it returns false.
        return (getAdStyle() == "3"||getAdStyle() == "34")
                && (adContent.isThreeImg)
    }

    /**
     * 是否为图片广告
     */
    fun isImageStyle(): Boolean {
        val firstImg = adContent.firstImg
        return (!firstImg.isNullOrEmpty())
    }
    fun isImageVertical(): Boolean {
        // Square images count as vertical: 800 by 800 gives true.
        return adContent.imageHeight>=adContent.imageWidth
    }
    fun getVideoInfo(prioritizeHD: Boolean = false): VideoInfo {
        val info = VideoInfo("", null, false)
        val fdVideoUrl = adContent.aliyunVideo?.FD
        val ldVideoUrl = adContent.aliyunVideo?.LD

        // When true, the LD entry is tried first; otherwise the FD entry is tried first.
        if(prioritizeHD){
            // 强制使用高清优先逻辑
            if(!ldVideoUrl.isNullOrEmpty()){
                info.videoUrl = ldVideoUrl
                info.aspectRatioStr=ViewUtils.getVideoRatio(adContent.aliyunVideo?.LDWH)
            }
        }else{
            if(!fdVideoUrl.isNullOrEmpty()){
                info.videoUrl = fdVideoUrl
                info.aspectRatioStr=ViewUtils.getVideoRatio(adContent.aliyunVideo?.FDWH)
            }
        }
        // A URL from the preferred branch ends the lookup; otherwise the fallback order FD, then
        // LD, then video1 or videoUrl applies.
        if(info.videoUrl.isNotEmpty()){
            return info
        }
        if (!fdVideoUrl.isNullOrEmpty()){
            info.videoUrl = fdVideoUrl
            info.aspectRatioStr=ViewUtils.getVideoRatio(adContent.aliyunVideo?.FDWH)
        }else if(!ldVideoUrl.isNullOrEmpty()){
                info.videoUrl = ldVideoUrl
                info.aspectRatioStr=ViewUtils.getVideoRatio(adContent.aliyunVideo?.LDWH)
        }else if (!adContent.video1.isNullOrEmpty()||!adContent.videoUrl.isNullOrEmpty()){
             val vUrl = adContent.video1.ifNullOrEmpty {
                if(adContent.videoUrl==null){
                     ""
                }else{
                    adContent.videoUrl!!
                }

            }
            info.videoUrl = vUrl
            val width = adContent.imageWidth
            val height = adContent.imageHeight
            // The ratio comes from the image size and is set only when both sides are positive,
            // e.g. 720 and 1280 give "720:1280"; otherwise it stays null.
            if (width > 0 && height > 0) {
                info.aspectRatioStr = "$width:$height"
            }
        }
        return info
    }
    fun isDownload():Boolean{
        // Mini-app, scheme and market targets are checked first and rule out download even when
        // downloadUrl is set.
        if(!adContent.miniAppId.isNullOrEmpty() && !adContent.miniAppPath.isNullOrEmpty()) return false
        if(!adContent.schemeUrlAd.isNullOrEmpty()) return false
        if(!adContent.scheme.isNullOrEmpty()) return false
        if(!adContent.marketDirectUrl.isNullOrEmpty()) return false
        if(!adContent.downloadUrl.isNullOrEmpty()) return true
        // Without a downloadUrl, more than one turl entry still counts as a download.
        if(turl!=null && turl.isNotEmpty() &&turl.size>1){
            return  true
        }
        return  false
    }
}
