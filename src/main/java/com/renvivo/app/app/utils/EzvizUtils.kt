/*
 * Gathers shared state and helpers for video playback through EZOpenSDK. initEzviz reads
 * ysAccessToken, so the token must be set before the first call. mPlaybackPlayers is a
 * process-wide list that otherVideoPause walks to keep a single player running. The remaining
 * functions are pure conversions from SDK values to text or flags.
 */
package com.renvivo.app.app.utils

import android.text.TextUtils
import com.renvivo.app.app.utils.log.ALog
import com.blankj.utilcode.util.Utils
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener
import com.videogo.openapi.EZOpenSDK

object EzvizUtils {

    private const val TAG = "EzvizUtils"

    // accessToken
    @JvmStatic
    var ysAccessToken: String = ""

    fun initEzviz() {
        // Runs only while no SDK instance exists, so later calls leave the SDK token unchanged
        // even if ysAccessToken has since been updated.
        if (EZOpenSDK.getInstance() == null) {
            EZOpenSDK.showSDKLog(false)
            //使用 SDK 提供的 P2P(同局域网或公网)视频通道功能
            EZOpenSDK.enableP2P(true)
            //初始化SDK，第一个参数是全局的上下文，第二个参数是申请的appkey
            EZOpenSDK.initLib(Utils.getApp(), "YOUR_EZVIZ_APP_KEY")
            EZOpenSDK.getInstance().setAccessToken(ysAccessToken)
            ALog.dToFile(TAG, "EZOpenSDK.initLib")
        }

    }

    /**
     * Null or any code outside 0..7 gives "unknown(...)"; for example, 9 gives "unknown(9)".
     */
    fun getStreamType(streamType: Int?) = when (streamType) {
        0 -> "private_stream"
        1 -> "p2p"
        2 -> "direct_inner"
        3 -> "direct_outer"
        4 -> "cloud_playback"
        5 -> "cloud_leave_msg"
        6 -> "direct_reverse"
        7 -> "hcnetsdk"
        else -> "unknown($streamType)"
    }



    /**
     * 判断是否是集线器设备
     */
    fun isHubDevice(deviceType: String): Boolean {
        if (TextUtils.isEmpty(deviceType)) {
            return false
        }
        if (deviceType == "CASTT"
        ) {
            return true
        }
        return if (deviceType == "CAS_HUB_NEW") {
            true
        } else {
            deviceType.startsWith("CAS_WG_TEST")
        }


    }

    /**
     * 单位 秒
     */
    fun convToUIDuration(diffSeconds: Int): String {
        val min: Int = diffSeconds / 60
        val second: Int = diffSeconds % 60

        val secondStr = if (second < 10) if (second > 0) "0$second" else "00"
        else "$second"

        // Example: 3725 s gives min 62, hour 1, minute 2, so "01:02:05"; 125 s stays in the else
        // branch and gives "00:02:05". Hours above 99 print all their digits.
        if (min >= 59) {
            val hour: Int = min / 60
            val minute: Int = min % 60
            val hourStr = if (hour < 10) if (hour > 0) "0$hour" else "00"
            else "$hour"

            val minuteStr = if (minute < 10) if (minute > 0) "0$minute" else "00"
            else "$minute"
            return "$hourStr:$minuteStr:$secondStr"
        } else {
            val minuteStr = if (min < 10) if (min > 0) "0$min" else "00"
            else "$min"
            return "00:$minuteStr:$secondStr"
        }
    }

    /**
     * Passing null to otherVideoPause pauses every registered player.
     */
    var mPlaybackPlayers = mutableListOf<GSYMediaPlayerListener>()

    @JvmOverloads
    fun otherVideoPause(current: GSYMediaPlayerListener? = null) {
        mPlaybackPlayers.forEach {
            if (it != current) it.onVideoPause()
        }
    }

}
