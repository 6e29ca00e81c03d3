/*
 * Open, mutable holder for one file in a published moment, with every field starting at a preset
 * default.
 */
package com.renvivo.app.data.model.bean

/**
 * Desc  : 发动态文件
 */
open class BasePublishMomentFile {
    var type: Int = 1
    var cover: String = ""
    var url: String = ""
    var duration: Long = 0
    var fileSize: Long = 0

    /**
     * 视频播放类型
     */
    var videoPlayType: Int = 2
}
