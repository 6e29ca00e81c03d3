/*
 * Uploads a file from the device's storage. The file is written to external storage, picked
 * through the home page's add, upload and chooser path, and the picker's result is handed back to
 * home by the test. The test then expects a finished upload task whose bytes are in object
 * storage, the file in the server's root listing, and its name on the transfer list.
 */
package com.renvivo.app.cloud

import android.app.Activity
import android.os.Environment
import com.renvivo.app.Flow
import com.renvivo.app.R
import com.renvivo.app.Screen
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.cloud.CloudFileState
import com.renvivo.app.ui.cloud.activity.ChooseFileActivity
import com.renvivo.app.ui.cloud.activity.SchoolCloudActivity
import com.renvivo.app.ui.cloud.activity.TransferListActivity
import com.renvivo.app.ui.cloud.worker.CloudUploadFileWorker
import com.renvivo.stub.server.ObjectStorage
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CloudTransferTest {
    private val server = Flow.start()

    @After
    fun stop() = server.stop()

    @Test
    fun fileChosenOnTheDeviceIsUploadedToStorageAndRegistered() {
        Staff.enter()
        Net.allFilesAccess()
        val bytes = "周一 认识颜色".toByteArray()
        // The file goes in the external storage root, with parent directories created first.
        File(Environment.getExternalStorageDirectory(), "周计划.txt").apply { parentFile!!.mkdirs(); writeBytes(bytes) }
        val home = Flow.open<SchoolCloudActivity>("app/cloud/home")
        tapId(R.id.ivAdd); tapId(R.id.ivUploadFile)
        var choose: ChooseFileActivity? = null
        check(Flow.until { Flow.follow<ChooseFileActivity>()?.also { choose = it } != null }) { Screen.allTexts() }
        tapRow("周计划.txt")
        // Robolectric does not deliver activity results by itself, so the picker's result is
        // passed to home by hand.
        shadowOf(home).receiveResult(choose!!.intent, Activity.RESULT_OK, shadowOf(choose).resultIntent)
        Screen.idle()
        if (viewsById(R.id.tvPositive).isNotEmpty()) tapId(R.id.tvPositive)   // upload over mobile data: yes

        Net.up()
        // The upload gets 30 seconds to reach SUCCESS after the network is up.
        assertTrue(Flow.until(30) { CloudUploadFileWorker.findAllUploadTask().uploadList.values.any { it.state == CloudFileState.SUCCESS } })
        // single() also proves that the pick queued exactly one upload.
        val task = CloudUploadFileWorker.findAllUploadTask().uploadList.values.single()
        assertArrayEquals(bytes, ObjectStorage.of(server.store).get("cloud-disk", task.key))
        // The upload is also registered with the server: its name is in the root listing.
        assertTrue(runBlocking { apiService.getCloudSources(1, "0", null, null, null, null) }.data.any { it.name == "周计划.txt" })

        Flow.open<TransferListActivity>("app/cloud/transferList")
        assertTrue(Flow.until { "周计划.txt" in Screen.allTexts() })
    }
}
