package com.renvivo.app.cloud

import com.renvivo.app.Flow
import com.renvivo.app.R
import com.renvivo.app.data.model.bean.cloud.CloudFile
import com.renvivo.app.data.model.bean.cloud.CloudFileState
import com.renvivo.app.ui.cloud.activity.CloudFileBrowsingActivity
import com.renvivo.app.ui.cloud.worker.CloudDownloadFileWorker
import com.renvivo.app.ui.cloud.worker.VolcengineCloudFileDownloader
import com.renvivo.stub.server.ObjectStorage
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class CloudDownloadTest {
    private val server = Flow.start()

    @After
    fun stop() = server.stop()

    /**
     * singleOrNull gives null when there is no task and also when there is more than one. A second
     * queued task would therefore keep every state check below waiting until it times out.
     */
    private fun task() = CloudDownloadFileWorker.findAllDownloadTask().downloadList.values.singleOrNull()

    @Test
    fun downloadWaitsForTheNetworkPausesWhenItGoesAndLandsInDownloads() {
        Staff.enter()
        Net.allFilesAccess()
        val list = Flow.open<CloudFileBrowsingActivity>("app/cloud/preparation")
        // what the file menu's download item runs (the menu keeps that item hidden for now)
        list.mViewModel.getFileInfoAndDownload(list, "9002", "安全手册.pdf")
        // The result is not asserted, because either outcome leads on: the task is already queued,
        // or the dialog's positive button is waiting to be tapped.
        Flow.until { task() != null || viewsById(R.id.tvPositive).isNotEmpty() }
        if (task() == null) tapId(R.id.tvPositive)   // download over mobile data: yes
        // queued and running, but held until the network the work asks for is there
        assertTrue(Flow.until { task()?.state == CloudFileState.PROGRESS })
        // After the network goes away, the task must report PAUSED within the default 10 seconds.
        Net.lost()
        assertTrue(Flow.until { task()?.state == CloudFileState.PAUSED })

        Net.up()
        CloudDownloadFileWorker.startDownloadWork()   // the transfer list's "start all"
        // The restarted transfer gets 30 seconds instead of the default 10.
        assertTrue(Flow.until(30) { task()?.state == CloudFileState.SUCCESS })
        val file = task()!!
        assertEquals(100, file.progress)
        // The local file must equal, byte for byte, the object stored under the task's own key in
        // the "cloud-disk" bucket.
        assertArrayEquals(ObjectStorage.of(server.store).get("cloud-disk", file.key), File(file.filePath).readBytes())
        assertTrue(file.filePath.endsWith("Download/安全手册.pdf"))

        // Clearing removes only the task record: task() turns null while the downloaded file stays
        // on disk.
        CloudDownloadFileWorker.deleteDownloadCompleteFileWork()   // "clear finished"
        assertEquals(null, task())
        assertTrue(File(file.filePath).exists())
    }

    @Test
    fun stoppingARunningDownloadCancelsItsTransfer() {
        Staff.enter()
        // 32 shl 20 is 33,554,432 zero bytes (32 MiB), so the transfer is still running when
        // stop() is called.
        ObjectStorage.of(server.store).put("cloud_disk", "video.bin", ByteArray(32 shl 20))
        val target = File(Flow.app.cacheDir, "video.bin")
        // Listener callbacks are recorded in the order they arrive.
        val events = mutableListOf<String>()
        val downloader = VolcengineCloudFileDownloader.sInstance
        downloader.setStatusListener(object : VolcengineCloudFileDownloader.DownloadStatusListener {
            override fun onDownloadSuccess() { events += "success" }
            override fun onDownloadFailed() { events += "failed" }
            override fun onProgress(objectKey: String, percent: Int) {}
            override fun onDownloadCancel() { events += "cancel" }
        })
        // as the worker runs it, and as its onStopped stops it once the first bytes are in
        thread { downloader.startDownload(CloudFile(filePath = target.path, key = "video.bin", bucketCode = "cloud_disk")) }
        // A non-empty file whose name starts with video.bin.temp in the cache dir is the sign that
        // the first bytes have arrived.
        assertTrue(Flow.until { Flow.app.cacheDir.listFiles()!!.any { it.name.startsWith("video.bin.temp") && it.length() > 0 } })
        downloader.stop()
        assertTrue(Flow.until(30) { events.isNotEmpty() })
        // Exactly one event must arrive, and it must be the cancel: no success and no failure.
        assertEquals(listOf("cancel"), events)
        assertFalse(target.exists())
    }
}
