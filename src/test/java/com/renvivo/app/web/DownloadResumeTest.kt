/*
 * Robolectric tests of DownLoadManager, covering three cases. It resumes from the offset
 * ShareDownLoadUtil saved under the key "book", on top of the partial file already on disk. It
 * reports success without fetching when the whole file is already there. A missing remote file
 * becomes an error that leaves no file behind. stored() uploads the bytes with credentials from
 * the token call. download() runs the manager in its own thread and records callbacks as strings.
 */
package com.renvivo.app.web

import com.renvivo.app.Flow
import com.renvivo.app.app.download.DownLoadManager
import com.renvivo.app.app.download.OnDownLoadResult
import com.renvivo.app.app.download.ShareDownLoadUtil
import com.renvivo.app.app.network.apiService
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import kotlin.concurrent.thread

/** DownLoadManager against a stored object: resuming with Range from the saved offset. */
@RunWith(RobolectricTestRunner::class)
class DownloadResumeTest {
    private val server = Flow.start()
    /**
     * The bytes cycle 0 to 250, so a resume at the wrong offset leaves a file whose content
     * differs.
     */
    private val bytes = ByteArray(50_000) { (it % 251).toByte() }
    /**
     * The folder is created when the instance is built, before any test writes into it.
     */
    private val dir = File(Flow.app.cacheDir, "dl").apply { mkdirs() }

    @After
    fun stop() = server.stop()

    /** Puts [bytes] into the object storage as the app's uploads do, with its temporary credentials. */
    private fun stored(): String {
        Flow.login()
        // The token gives the storage domain and the access key for the upload.
        val t = runBlocking { apiService.getVolcengineToken("media") }
        val url = "${t.domain}/files/book.bin"
        // The PUT carries an Authorization header built from the access key, and the response is
        // closed.
        OkHttpClient().newCall(Request.Builder().url(url).header("Authorization", "TOS4-HMAC-SHA256 Credential=${t.accessKey}/x").put(bytes.toRequestBody()).build()).execute().close()
        return url
    }

    /** As the app calls it: from a coroutine, the callbacks come on the main thread. */
    private fun download(url: String, events: MutableList<String>) = thread { runBlocking {
        DownLoadManager.downLoad("book", url, dir.path, "book.bin", loadListener = object : OnDownLoadResult() {
            override fun onDownLoadSuccess(key: String, path: String, size: Long) { events += "success $size" }
            override fun onDownLoadError(key: String, throwable: Throwable) { events += "error" }
        })
    } }

    @Test
    fun aPausedDownloadResumesFromItsSavedOffset() {
        val url = stored()
        // The first 20000 bytes are written to disk.
        File(dir, "book.bin").writeBytes(bytes.copyOf(20_000)) // what a paused run left
        // The saved offset 20000 matches the partial file's length.
        ShareDownLoadUtil.putLong("book", 20_000)
        val events = mutableListOf<String>()
        download(url, events)
        Flow.until { events.isNotEmpty() }
        // Success reports the full 50000 bytes, not only the 30000 fetched.
        assertEquals(listOf("success 50000"), events)
        assertArrayEquals(bytes, File(dir, "book.bin").readBytes())
        // The saved offset is back to 0 once the download finishes.
        assertEquals(0L, ShareDownLoadUtil.getLong("book", 0))
    }

    @Test
    fun aFinishedFileIsNotFetchedAgain() {
        val events = mutableListOf<String>()
        // The URL does not exist, so success can only come from the file already being complete.
        File(dir, "book.bin").writeBytes(bytes)
        download("${server.url}no/such/file", events)
        Flow.until { events.isNotEmpty() }
        assertEquals(listOf("success 50000"), events)
    }

    @Test
    fun aMissingFileIsAnErrorAndLeavesNoFile() {
        // Removing any earlier file means no local copy can satisfy the request.
        File(dir, "book.bin").delete()
        val events = mutableListOf<String>()
        download("${server.url}no/such/file", events)
        Flow.until { events.isNotEmpty() }
        assertEquals(listOf("error"), events)
        // The failed download leaves no file behind.
        assertEquals(false, File(dir, "book.bin").exists())
    }
}
