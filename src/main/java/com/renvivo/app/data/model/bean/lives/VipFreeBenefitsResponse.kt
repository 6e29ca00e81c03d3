/*
 * Holds a VIP account's free-benefit figures as read from JSON by Gson: for attend reports,
 * monitor reports and playback, a count, a quota and a list of IDs.
 */
package com.renvivo.app.data.model.bean.lives

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and has no default, so a key missing from the JSON is left null; the
 * JSON key accountId fills accountID.
 */
data class VipFreeBenefitsResponse(

    @SerializedName("accountId")
    val accountID: String?,

    val attendReportCnt: Int?,
    val attendReportFreeQuota: Int?,
    val attendReportIds: List<String>?,

    val isVip: Boolean?,

    val monitorReportCnt: Int?,
    val monitorReportFreeQuota: Int?,
    val monitorReportIds: List<String>?,

    val playbackCnt: Int?,
    val monitorPlaybackQuota: Int?,
    val playbackIds: List<String>?,
)
