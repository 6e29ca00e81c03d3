/*
 * Turns the downloader's listener callbacks into one sealed state posted to an UnPeekLiveData, so
 * a screen observes a single stream instead of implementing OnDownLoadListener. The download
 * function wires this into DownLoadManager for a save into the album folder.
 */
package com.renvivo.app.app.download

import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.renvivo.app.app.ext.getAlbumDownloadDir
import java.io.File

/** State of one download, as posted by [downLoadExt]. */
sealed class DownloadResultState {

    object Pending : DownloadResultState()

    data class Progress(val soFarBytes: Long, val totalBytes: Long, val progress: Int) : DownloadResultState()

    /**
     * When no size is given, totalBytes is the file's length on disk at construction. downLoadExt
     * passes the listener's size instead.
     */
    data class Success(val filePath: String, val totalBytes: Long = File(filePath).length()) : DownloadResultState()

    object Pause : DownloadResultState()

    data class Error(val errorMsg: String?) : DownloadResultState() {
        constructor(throwable: Throwable) : this(throwable.message)
    }
}

/** Listener that posts every download callback as a [DownloadResultState] to [downLoadData]. */
fun downLoadExt(downLoadData: UnPeekLiveData<DownloadResultState>): OnDownLoadListener = object : OnDownLoadListener {
    // postValue accepts callbacks from any thread. LiveData keeps only the last value posted
    // before the main thread runs it, so progress posts that come in quick succession can be
    // merged.
    override fun onDownLoadPrepare(key: String) = downLoadData.postValue(DownloadResultState.Pending)

    override fun onDownLoadError(key: String, throwable: Throwable) =
        downLoadData.postValue(DownloadResultState.Error(throwable.message))

    override fun onDownLoadSuccess(key: String, path: String, size: Long) =
        downLoadData.postValue(DownloadResultState.Success(path, size))

    override fun onDownLoadPause(key: String) = downLoadData.postValue(DownloadResultState.Pause)

    override fun onUpdate(key: String, progress: Int, read: Long, count: Long, done: Boolean) =
        downLoadData.postValue(DownloadResultState.Progress(read, count, progress))
}

@JvmName("downLoadExtOnUnPeekLiveData")
fun UnPeekLiveData<DownloadResultState>.downLoadExt(): OnDownLoadListener = downLoadExt(this)

/** Saves [url] as [fileName] into the album folder, posting the states to [downLoadData]. */
suspend fun download(url: String, fileName: String, downLoadData: UnPeekLiveData<DownloadResultState>) =
    DownLoadManager.downLoad(url, url, getAlbumDownloadDir(), fileName, false, downLoadExt(downLoadData))
