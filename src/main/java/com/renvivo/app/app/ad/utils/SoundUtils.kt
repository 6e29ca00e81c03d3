package com.renvivo.app.app.ad.utils

import android.media.AudioManager
import android.media.ToneGenerator

// res/raw holds no coin sound, so the coin reward plays a short system tone. Null when the device gives no tone generator.
private val coinTone by lazy { runCatching { ToneGenerator(AudioManager.STREAM_MUSIC, 80) }.getOrNull() }

/**
 * 领取金币音效
 */
fun playSoundCoin() {
    coinTone?.startTone(ToneGenerator.TONE_PROP_ACK, 150)
}
