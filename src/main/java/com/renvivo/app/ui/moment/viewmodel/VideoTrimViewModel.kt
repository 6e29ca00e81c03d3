package com.renvivo.app.ui.moment.viewmodel

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.qiniu.pili.droid.shortvideo.PLMediaFile
import com.renvivo.base.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Video trim screen: the source duration and the thumbnail strip of evenly spaced frames.
 */
class VideoTrimViewModel : BaseViewModel() {

    /** Duration of the source video in ms. */
    val mSelectedEndMs = MutableLiveData<Long>()

    val videoFrameData = MutableLiveData<List<Bitmap>>()

    fun getVideoDuration(mediaFile: PLMediaFile) {
        mSelectedEndMs.value = mediaFile.durationMs
    }

    /**
     * Takes [count] frames spread over the whole video, each scaled to [width] x [height], off the
     * main thread. Frames that cannot be read are left out.
     */
    fun getVideoFrameData(count: Int, width: Int, height: Int, mediaFile: PLMediaFile) {
        viewModelScope.launch {
            val frames = withContext(Dispatchers.IO) {
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(mediaFile.filepath)
                    val step = mediaFile.durationMs * 1000 / count.coerceAtLeast(1)
                    (0 until count).mapNotNull { i ->
                        retriever.getFrameAtTime(i * step, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                            ?.let { Bitmap.createScaledBitmap(it, width.coerceAtLeast(1), height.coerceAtLeast(1), true) }
                    }
                } catch (e: RuntimeException) {
                    emptyList()
                } finally {
                    runCatching { retriever.release() }
                }
            }
            videoFrameData.value = frames
        }
    }
}
