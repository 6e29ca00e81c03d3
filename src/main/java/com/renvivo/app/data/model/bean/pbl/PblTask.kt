package com.renvivo.app.data.model.bean.pbl

import com.renvivo.app.data.model.bean.PublishFile
import java.util.UUID

/**
 * One PBL upload task: its files and how to compress videos, the business data sent with it,
 * and its upload state.
 */
data class PblTask(
    val id: Long = 0,
    val uploadFiles: MutableList<PublishFile> = ArrayList(),
    val vip: Boolean = false,
    val needCompress: Boolean = true,
    val videoCompressQuality: Int = 3,
    val videoCompressBitrate: Int = 6 * 1000 * 1000,
    val bizData: String? = null,
    val attributes: String? = null,
    val dataExtraStr: String? = null,
    val mediasExtraStr: String? = null,
    var state: PblFileState = PblFileState.WAITING,
    var progress: Int = 0,
    var error: String = "",
    var workId: UUID? = null,
)
