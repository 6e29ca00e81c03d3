package com.renvivo.app.app.ad.huichuan.model

import com.google.gson.annotations.SerializedName

/**
 * Ad response JSON (after the 16-byte header): status code and reason, the session id, and one entry per
 * requested slot.
 */
data class NativeResponse(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("reason")
    val reason: String? = null,
    @SerializedName("sid")
    val sid: String? = null,
    @SerializedName("slot_ad")
    val slotAd: List<SlotAd> = emptyList()
)

data class SlotAd(
    @SerializedName("slot_id")
    val slotId: String?,
    @SerializedName("ad")
    val ad: List<Ad>?
)

/**
 * Video sources transcoded by Aliyun: FD (smooth) and LD (clearer), each with its "width*height".
 */
data class AliyunVideo(
    @SerializedName("FD")
    val FD: String?,
    @SerializedName("FDWH")
    val FDWH: String?,
    @SerializedName("LD")
    val LD: String?,
    @SerializedName("LDWH")
    val LDWH: String?
)

/**
 * Creative of an ad: texts, images (img_1..img_3), video sources and the landing targets.
 */
data class AdContent(
    @SerializedName("style") val style: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("logo") val logo: String?,
    @SerializedName("img_1") val firstImg: String?,
    @SerializedName("img_2") val img2: String?,
    @SerializedName("img_3") val img3: String?,
    @SerializedName("img_width") val imageWidth: Int = 0,
    @SerializedName("img_height") val imageHeight: Int = 0,
    @SerializedName("video_play_url") val videoPlayUrl: String?,
    @SerializedName("video_1") val video1: String?,
    @SerializedName("video_url") val videoUrl: String?,
    @SerializedName("aliyun_video") val aliyunVideo: AliyunVideo?,
    @SerializedName("mini_app_id") val miniAppId: String?,
    @SerializedName("mini_app_path") val miniAppPath: String?,
    @SerializedName("scheme_url_ad") val schemeUrlAd: String?,
    @SerializedName("scheme") val scheme: String?,
    @SerializedName("market_direct_url") val marketDirectUrl: String?,
    @SerializedName("download_url") val downloadUrl: String?,
    @SerializedName("download_app_name") val downloadAppName: String?
) {
    /** Three-image creatives carry all of img_1..img_3. */
    val isThreeImg: Boolean get() = !firstImg.isNullOrEmpty() && !img2.isNullOrEmpty() && !img3.isNullOrEmpty()

    /** "width:height" of the image, null without a size. */
    val imageRatio: String? get() = if (imageWidth > 0 && imageHeight > 0) "$imageWidth:$imageHeight" else null

    fun hasImageOrVideo(): Boolean =
        !firstImg.isNullOrEmpty() || !videoUrl.isNullOrEmpty() || !video1.isNullOrEmpty() ||
            !aliyunVideo?.FD.isNullOrEmpty() || !aliyunVideo?.LD.isNullOrEmpty()
}
