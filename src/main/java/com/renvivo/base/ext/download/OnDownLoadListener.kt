package com.renvivo.base.ext.download

/** Callbacks of [DownLoadManager], each with the task's key. */
interface OnDownLoadListener {
    fun onDownLoadPrepare(key: String)

    fun onDownLoadError(key: String, throwable: Throwable)

    fun onDownLoadSuccess(key: String, path: String, size: Long)

    fun onDownLoadPause(key: String)

    /** [progress] in percent (-1 when the size is unknown), [read] of [count] bytes. */
    fun onUpdate(key: String, progress: Int, read: Long, count: Long, done: Boolean)
}
