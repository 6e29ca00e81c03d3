/*
 * Downloads a URL into a file with OkHttp inside a coroutine. The network read and file writes run
 * on Dispatchers.IO, and every listener callback is switched to Dispatchers.Main. Each run is
 * keyed by its tag in a shared concurrent set, which stops a second run with the same tag from
 * starting alongside it and is cleared however the run ends.
 */
package com.renvivo.base.ext.download

import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/** File downloader; callbacks arrive on the main thread. */
object DownLoadManager {

    private val client by lazy { OkHttpClient() }

    /** Keys of the downloads running now; a second call with a running key is ignored. */
    private val running = ConcurrentHashMap.newKeySet<String>()

    /**
     * Downloads [url] to [savePath]/[saveName] (the name with its extension, e.g. a.apk). An
     * existing file counts as done unless [reDownload] is set.
     */
    suspend fun downLoad(
        tag: String,
        url: String,
        savePath: String,
        saveName: String,
        reDownload: Boolean = false,
        loadListener: OnDownLoadListener,
    ) {
        // add returns false when the tag is already running, and the call then returns with no
        // callback at all, so a second caller hears nothing.
        if (!running.add(tag)) return
        try {
            val file = File(savePath, saveName)
            if (file.exists() && !reDownload) {
                onMain { loadListener.onDownLoadSuccess(tag, file.path, file.length()) }
                return
            }
            onMain { loadListener.onDownLoadPrepare(tag) }
            withContext(Dispatchers.IO) {
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
                    val body = response.body ?: throw IOException("empty body for $url")
                    val total = body.contentLength()
                    file.parentFile?.mkdirs()
                    // Written to a temporary file first, so a broken download never looks complete.
                    val tmp = File(file.path + ".tmp")
                    var read = 0L
                    // Starts at -2, a value progress never takes, so the first chunk always
                    // reports, even -1 for an unknown size.
                    var lastProgress = -2
                    body.byteStream().use { input ->
                        tmp.outputStream().use { output ->
                            val buffer = ByteArray(8192)
                            while (true) {
                                val n = input.read(buffer)
                                if (n < 0) break
                                output.write(buffer, 0, n)
                                read += n
                                // Integer percent: 5000 of 20000 bytes gives 25, and a size of -1
                                // or 0 gives -1. Only a change of percent is sent, which keeps
                                // main-thread updates few when the size is known.
                                val progress = if (total > 0) (read * 100 / total).toInt() else -1
                                if (progress != lastProgress) {
                                    lastProgress = progress
                                    onMain { loadListener.onUpdate(tag, progress, read, total, false) }
                                }
                            }
                        }
                    }
                    // The old file is deleted first, because renameTo may not replace an existing
                    // file on every platform. A failed rename is reported through the error
                    // callback.
                    if (file.exists()) file.delete()
                    if (!tmp.renameTo(file)) throw IOException("cannot write ${file.path}")
                    onMain { loadListener.onUpdate(tag, 100, read, total, true) }
                }
            }
            onMain { loadListener.onDownLoadSuccess(tag, file.path, file.length()) }
        } catch (t: Throwable) {
            // Cancellation is rethrown so the coroutine really stops, rather than being reported
            // as a download error.
            if (t is CancellationException) throw t
            onMain { loadListener.onDownLoadError(tag, t) }
        } finally {
            // This runs on success, error and cancellation alike, so the tag can be downloaded
            // again.
            running.remove(tag)
        }
    }

    private suspend fun onMain(block: () -> Unit) = withContext(Dispatchers.Main) { block() }
}
