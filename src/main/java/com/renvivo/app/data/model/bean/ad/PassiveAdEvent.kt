package com.renvivo.app.data.model.bean.ad

/**
 * 被动广告事件数据类
 * 所有ID均为string类型
 */
data class PassiveAdEvent(
    // === 事件元数据 ===
    val schemaVersion: Int = 1,

    val eventId: String,

    val adRequestId: String,

    val clientEventTime: Long,

    val eventType: String,

    val adType: Int,

    val triggerScene: Int,

    val bizScene: String = "passive_ad", // 业务场景标识，默认 passive_ad

    // === 广告位信息 ===
    val adPosition: Int, // 广告位置

    val classId: String = "", // 班级ID，默认为空字符串

    val studentId: String = "", // 学生ID

    val adPlacementId: String,

    val adTransId: String,

    val adPlatform: String,

    // === 网络信息 ===
    val networkFirmId: Int,

    val networkName: String,

    val networkPlacementId: String,

    val ecpm: Double = 0.0, // 实际ECPM, 默认0

    val encryptedEcpm: String, // 加密ECPM

    val revenueKeyId: String,

    // === 重试控制 ===
    val retryCount: Int = 0, // 重试次数, 默认0

    val clientVersion: String
)
