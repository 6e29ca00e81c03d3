/*
 * Holds every mutable field needed to publish a moment.
 */
package com.renvivo.app.data.model.bean

/**
 * All fields but media must be passed in; media starts as an empty list.
 */
data class PublishMomentParam(
    var momentId: String,
    var title: String,
    var content: String,
    var tempId: String,
    var momentType: Int,
    var labelId: ArrayList<String>,
    var scope: Int,
    var viewUsers: ArrayList<String>,
    var media: ArrayList<PublishFile> = ArrayList(),
    var isAddGrowthRecord: Int,//是否需要保存为成长档案
)
