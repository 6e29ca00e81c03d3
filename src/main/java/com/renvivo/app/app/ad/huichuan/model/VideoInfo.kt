package com.renvivo.app.app.ad.huichuan.model

/**
 * A video to play plus the statistics its video_play_url reports (times in seconds).
 */
class VideoInfo(var videoUrl: String, var aspectRatioStr: String?, isVertical: Boolean) {

    /** Portrait when the "w:h" ratio is taller than wide; without a ratio, the value given. */
    var isVertical: Boolean = isVertical
        get() {
            val wh = aspectRatioStr?.split(':')?.mapNotNull { it.toIntOrNull() }
            return if (wh != null && wh.size == 2) wh[1] > wh[0] else field
        }

    /** Autoplay and manual play are reported once per video. */
    var isFirstPlay = true
    var startPlayTime = 0L
    var playTime = 0L
    var totalTime = 0L
    var viewTime = 0L
    var playFrequency = 0
    var lPlayTime = 0L
}
