package com.renvivo.app.app.ad.huichuan.http

/**
 * Video play events of the video_play_url tracking link; eid is the event id put into the URL.
 */
enum class VideoAction(val eid: Int) {
    AUTOPLAY(1),
    MANUAL_PLAYBACK(2),
    PAUSE_PLAYBACK(3),
    FINISH_PLAY(4),
    EXIT_PLAYBACK(5)
}
