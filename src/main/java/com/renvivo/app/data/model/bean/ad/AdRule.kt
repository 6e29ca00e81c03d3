/*
 * Gson-mapped data classes holding ad configuration: a master status switch, platform app
 * credentials, a list of per-slot rules, and timing and close-count settings. Each SpaceRule
 * carries its own on/off flag, position, slot and scene ids, a platform code, and optional
 * ClosingTime windows given as start and end strings. Every constructor field has a default, so a
 * JSON object missing a key leaves that default in place.
 */
package com.renvivo.app.data.model.bean.ad

import com.google.gson.annotations.SerializedName

/**
 * 广告相关参数配置
 */
data class AdRule(
    @SerializedName("status")
    var status: Int = 0,   //广告总开关
    @SerializedName("toponAppId")
    val toponAppId: String = "YOUR_TOPON_APP_ID",
    @SerializedName("toponAppKey")
    val toponAppKey: String = "YOUR_TOPON_APP_KEY",
    @SerializedName("gromoreAppId")
    val gromoreAppId: String = "",
    @SerializedName("gromoreAppKey")
    val gromoreAppKey: String = "",
    @SerializedName("ruleList")
    var ruleList: ArrayList<SpaceRule> = ArrayList(),  // 广告位配置
    @SerializedName("hotStartTime")
    var hotStartTime: Int = 0,  //距离上次穿山甲广告停留时长秒，大于这个值则展示开屏热启广告
    @SerializedName("hotScreenTime")
    var hotScreenTime: Int = 0,  //开屏后延迟秒后跳转回主页面
    @SerializedName("clickCloseNum")
    var clickCloseNum: Int = 0   //除第一次外，每隔 N 次点击“关闭” 按钮恢复广告，范围 0-50，默认为 0则表示不恢复

) {
    /**
     * 广告位配置
     */
    data class SpaceRule(
        @SerializedName("isOpen")
        var isOpen: Int = 0,//是否开启，0关闭，1开启
        @SerializedName("postion")
        var position: Int = 0,
        @SerializedName("spaceId")
        var spaceId: String = "",
        @SerializedName("sceneId")
        var sceneId: String = "",
        @SerializedName("platform")
        var platform: Int = 1, //广告平台 1：topon 2-穿山甲ocean engine 3-广点通tencent
        @SerializedName("closingTime")
        var closingTime: ArrayList<ClosingTime>? = null //不展示广告的时间段
    ) {
        /**
         * Only the exact value 1 counts as enabled, so 0 or any other number, such as 2, returns
         * false.
         */
        fun isEnable() = isOpen == 1
    }

    /**
     * 广告关闭时间段 (startTime/endTime as checked by AdUtils.duringTime)
     */
    data class ClosingTime(
        @SerializedName("startTime")
        var startTime: String = "",
        @SerializedName("endTime")
        var endTime: String = ""
    )

    /**
     * Starts empty and is keyed by Int. It is a body property, so equals, hashCode, toString and
     * copy leave it out. Nothing in this file fills it from ruleList.
     */
    val spaceRuleList: MutableMap<Int, SpaceRule> = mutableMapOf()
}
