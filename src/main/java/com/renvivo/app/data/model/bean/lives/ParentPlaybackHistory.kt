/*
 * Playback record whose times and dates are kept as strings, alongside an optional
 * CloudPartInfoFile from the videogo SDK.
 */
package com.renvivo.app.data.model.bean.lives

import com.videogo.openapi.bean.resp.CloudPartInfoFile

/**
 * Every property defaults to null, so absent keys stay null.
 */
data class ParentPlaybackHistory (
    val instId:String? = null,
    val cameraId:String? = null,
    val playbackId:String? = null,
    val liveId:String? = null,
    val serialNo:String? = null,
    val channel:Int? = null,
    val playbackDate:String? = null,
    val startTime:String? = null,
    val endTime:String? = null,
    val url:String? = null,
    val createTime:String? = null,
    val updateTime:String? = null,
    val cloudPartInfoFile: CloudPartInfoFile? = null,
)//ParentPlaybackHistory end
