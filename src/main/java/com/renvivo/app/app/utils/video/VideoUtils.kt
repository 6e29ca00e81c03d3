/*
 * Reads a video's duration asynchronously with a throwaway MediaPlayer and passes the milliseconds
 * to the callback once prepared. The player is released on success, on a reported error, or when
 * setup throws.
 */
package com.renvivo.app.app.utils.video

import android.media.MediaPlayer

object VideoUtils {

    fun getVideoDuration(videoUrl: String, durationListener: (Int) -> Unit) {
        val mediaPlayer = MediaPlayer()
        try {
            mediaPlayer.setDataSource(videoUrl)
            mediaPlayer.setOnPreparedListener {
                val duration = it.duration
                it.release()
                durationListener.invoke(duration)
            }
            mediaPlayer.setOnErrorListener { mp, _, _ ->
                mp.release()
                // On error the duration callback is never called.
                true
            }
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
            mediaPlayer.release()
        }
    }
}
