/*
 * Tests the PBL material upload path: the worker's task queue, the upload list screen, and the
 * foreground service. Tasks are added or saved through PblUploadFileWorker, their state is polled
 * by id, and the uploaded bytes are fetched back from the returned URL. The list screen is driven
 * by tapping its texts. It retries, deletes and clears tasks while the worker's stored task map is
 * checked.
 */
package com.renvivo.app.web

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.renvivo.app.Flow
import com.renvivo.app.Screen
import com.renvivo.app.data.model.bean.PublishFile
import com.renvivo.app.data.model.bean.pbl.PblFileState
import com.renvivo.app.data.model.bean.pbl.PblTask
import com.renvivo.app.data.model.bean.pbl.UploadPblFileTaskData
import com.renvivo.app.app.service.UploadForegroundService
import com.renvivo.app.ui.pbl.activity.MaterialsUploadListActivity
import com.renvivo.app.ui.pbl.worker.PblUploadFileWorker
import com.therouter.setContext
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL

/** PBL materials: the upload worker, the upload list screen. */
@RunWith(RobolectricTestRunner::class)
class PblUploadTest {
    private val server = Flow.start().also { setContext(Flow.app) }

    @After
    fun stop() = server.stop()

    /**
     * Returns the text of the first TextView found depth-first. Toasts with a custom view carry
     * their message only inside that view.
     */
    private fun textOf(v: View?): String? = (v as? TextView)?.text?.toString() ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { textOf(g.getChildAt(it)) } }
    /**
     * Builds a task holding a single file of dir type "pbl" and type 1, named after the last part
     * of the path.
     */
    private fun task(id: Long, path: String) = PblTask(id, mutableListOf(PublishFile(filePath = path, fileName = File(path).name, dirType = "pbl", type = 1)))
    /**
     * Null when the worker holds no task with that id, which is how deletion is checked below.
     */
    private fun state(id: Long) = PblUploadFileWorker.getUploadTask(id)?.state

    @Test
    fun queuedMaterialsUploadAndTheListRetriesDeletesAndClears() {
        Flow.login()
        // Writes 70,000 bytes of a repeating pattern, so the byte-for-byte comparison after upload
        // would catch truncation or reordering.
        val photo = File(Flow.app.filesDir, "a.jpg").apply { writeBytes(ByteArray(70_000) { (it * 7).toByte() }) }
        PblUploadFileWorker.addUploadTask(task(1, photo.path))
        assertTrue(Flow.until(30) { state(1) == PblFileState.SUCCESS })
        val done = PblUploadFileWorker.getUploadTask(1)!!
        assertEquals(100, done.progress)
        // Downloads the file from the URL the upload returned and requires the exact bytes that
        // were written.
        assertArrayEquals(photo.readBytes(), URL(done.uploadFiles[0].url).readBytes())
        assertTrue(Flow.until { textOf(ShadowToast.getLatestToast()?.view) == "全部素材上传完成" })

        // This path is never written, so the upload of task 2 ends in the FAILED state.
        PblUploadFileWorker.addUploadTask(task(2, File(Flow.app.filesDir, "gone.jpg").path))
        assertTrue(Flow.until(30) { state(2) == PblFileState.FAILED })
        Flow.open<MaterialsUploadListActivity>("app/pbl/materialsUploadList")
        assertTrue(Screen.allTexts().toString(), Screen.allTexts().containsAll(listOf("已完成", "重试", "共1个文件")))
        // Retrying moves the failed task back to WAITING at once. Delete and clear are each tapped
        // twice before their effects on the task map are checked.
        Screen.tap("重试")
        assertEquals(PblFileState.WAITING, state(2))
        Screen.tap("删除")
        Screen.tap("删除")
        assertNull(state(2))
        Screen.tap("清空")
        Screen.tap("清空")
        assertEquals(0, PblUploadFileWorker.findAllUploadTask().uploadList.size)
    }

    @Test
    fun retryingAFailedTaskWhileAnotherUploadsQueuesTheRetriedOne() {
        Flow.login()
        // Saves task 3 as in progress and task 4 as failed without starting any upload. Retrying 4
        // must then leave it WAITING rather than running it next to 3.
        PblUploadFileWorker.saveTask(UploadPblFileTaskData().apply {
            uploadList[3] = task(3, File(Flow.app.filesDir, "b.jpg").path).apply { state = PblFileState.PROGRESS }
            uploadList[4] = task(4, File(Flow.app.filesDir, "c.jpg").path).apply { state = PblFileState.FAILED }
        })
        PblUploadFileWorker.reUploadFileWork(PblUploadFileWorker.getUploadTask(4)!!)
        assertEquals(PblFileState.PROGRESS to PblFileState.WAITING, state(3) to state(4))
    }

    @Test
    fun theForegroundServiceRunsAQueuedTaskAndShowsItsEnd() {
        Flow.login()
        val doc = File(Flow.app.filesDir, "plan.pdf").apply { writeText("plan") }
        PblUploadFileWorker.saveTask(UploadPblFileTaskData().apply { uploadList[7] = task(7, doc.path) })
        // Starts the service directly with id 7, calling create before startCommand as the system
        // would. The service itself then has to run the saved task.
        Robolectric.buildService(UploadForegroundService::class.java, Intent().putExtra("id", 7L)).create().startCommand(0, 1)
        assertTrue(Flow.until(30) { state(7) == PblFileState.SUCCESS })
        val nm = shadowOf(Flow.app.getSystemService(NotificationManager::class.java))
        // Polls the shadow notification manager until a notification with this title has been
        // posted.
        assertTrue(Flow.until { nm.allNotifications.any { it.extras.getString(Notification.EXTRA_TITLE) == "文件上传完成" } })
    }
}
