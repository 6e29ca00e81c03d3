/*
 * Holds one moment for publishing as a mutable data class: its author, text, type, labels,
 * visibility filter, attached media files, identifiers, publish state and option flags.
 */
package com.renvivo.app.data.model.bean

import com.renvivo.app.ui.moment.activity.FilterData
import java.util.UUID

/**
 * userId, title, content, tempId, momentType and isAddGrowthRecord have no defaults, so every
 * constructor call must supply them; momentId starts empty, workId null, and publishState
 * PROGRESS.
 */
data class PublishMomentData (
    var userId:String,
    var title: String,
    var content: String,
    var tempId: String,
    var momentType: Int,
    var labelId: ArrayList<String> = arrayListOf() ,
    var labelNames: String = "",
    var viewScopeData: FilterData?=null,// 谁可见的设置
    var media: ArrayList<PublishFile> = arrayListOf(),
    var momentId: String  = "",
    var workId: UUID? = null,
    var pageSource: String = "HomeActivity",
    var publishState: PublishMomentState = PublishMomentState.PROGRESS,
    var enableHighQualityPic: Boolean = false,
    var isAddGrowthRecord:Int,
    var adShareTaskClassId:String="",
    var adShareTaskInstanceId:String=""
)
