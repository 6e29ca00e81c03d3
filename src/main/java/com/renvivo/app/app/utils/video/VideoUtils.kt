package com.renvivo.app.app.utils.video

import android.media.MediaPlayer

object VideoUtils {

    /**
     * The duration in milliseconds arrives asynchronously after preparation. If setup throws, the
     * error is only logged and the listener is never called.
     */
    fun getVideoDuration(videoUrl: String, durationListener: (Int) -> Unit) {
        try {
            val mediaPlayer = MediaPlayer()
            mediaPlayer.setDataSource(videoUrl)
            mediaPlayer.setOnPreparedListener {
                val duration2 = it.duration
                durationListener.invoke(duration2)
            }
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
