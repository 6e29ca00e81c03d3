package com.renvivo.app.app.download

import java.io.File
import java.io.RandomAccessFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

object FileTool {
    /**
     * Writes [body] into savePath/saveName from byte [current] on, saving the offset under [key]
     * as it goes. Progress and the result go to [listener] on the main thread. A task paused or
     * cancelled meanwhile (no longer in [DownLoadPool]) ends silently.
     */
    suspend fun downToFile(
        key: String,
        savePath: String,
        saveName: String,
        current: Long,
        body: ResponseBody,
        listener: OnDownLoadListener,
    ) {
        val file = File(savePath, saveName)
        val total = current + body.contentLength()
        var read = current
        try {
            file.parentFile?.mkdirs()
            RandomAccessFile(file, "rw").use { out ->
                out.seek(current)
                body.byteStream().use { input ->
                    val buffer = ByteArray(8192)
                    var lastProgress = -1
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        out.write(buffer, 0, n)
                        read += n
                        ShareDownLoadUtil.putLong(key, read)
                        val progress = if (total > 0) (read * 100 / total).toInt() else -1
                        if (progress != lastProgress) {
                            lastProgress = progress
                            withContext(Dispatchers.Main) { listener.onUpdate(key, progress, read, total, false) }
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            if (DownLoadPool.getListenerFromKey(key) == null) return
            withContext(Dispatchers.Main) { listener.onDownLoadError(key, t) }
            DownLoadPool.removeExitSp(key)
            return
        }
        // Done: the offset is cleared, so the finished file counts as complete next time.
        ShareDownLoadUtil.remove(key)
        DownLoadPool.removeExitSp(key)
        withContext(Dispatchers.Main) {
            listener.onUpdate(key, 100, read, read, true)
            listener.onDownLoadSuccess(key, file.path, read)
        }
    }
}
