package com.renvivo.app.app.download

/**
 * Download callbacks for AppViewModel.downloadFile. Every callback is optional. [onResult] is the
 * summary form: success with the bytes so far and the total, or failure; [attachment] is the save
 * directory, so the file is attachment/fileName.
 */
abstract class OnDownLoadResult : OnDownLoadListener {
    open fun onResult(success: Boolean, fileName: String, attachment: String, downloadLen: Long, totalLen: Long) {}

    override fun onDownLoadPrepare(key: String) {}

    override fun onDownLoadError(key: String, throwable: Throwable) {}

    override fun onDownLoadSuccess(key: String, path: String, size: Long) {}

    override fun onDownLoadPause(key: String) {}

    override fun onUpdate(key: String, progress: Int, read: Long, count: Long, done: Boolean) {}
}
