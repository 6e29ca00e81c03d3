package com.renvivo.app.data.model.bean.meeting

/** A file attached to a meeting; type is a [MaterialType] value. */
data class MeetingMaterial(
    val type: Int = MaterialType.OTHER.type,
    val name: String = "",
    val url: String = "",
)
