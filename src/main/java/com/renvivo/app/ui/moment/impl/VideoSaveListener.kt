package com.renvivo.app.ui.moment.impl

import com.renvivo.app.data.model.bean.VideoFileData

/** Outcome of a video compression (VideoCompressUtil.compress). */
interface VideoSaveListener {
    fun onSaveVideoSuccess(videoFileData: VideoFileData)

    fun onSaveVideoFailed(errorCode: Int)

    fun onSaveVideoCanceled()

    /** [percentage] runs from 0 to 1. */
    fun onProgressUpdate(percentage: Float)
}
