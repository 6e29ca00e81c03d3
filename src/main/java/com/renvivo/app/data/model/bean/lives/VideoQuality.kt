/*
 * A video quality option, with its display name, level and a stream type that defaults to 1.
 */
package com.renvivo.app.data.model.bean.lives

data class VideoQuality(
    val videoQualityName: String,
    val videoLevel: Int,
    val streamType: Int = 1
)
