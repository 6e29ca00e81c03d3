package com.renvivo.app.cloud

import android.app.Activity
import android.app.AppOpsManager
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
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CloudTransferTest {
    private val server = Flow.start()

    @After
    fun stop() = server.stop()

    /** The device reports a validated Wi-Fi network to those waiting for one (WorkManager's network constraint). */
    private fun networkUp() {
        val cm = Flow.app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        listOf(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED,
            NetworkCapabilities.NET_CAPABILITY_NOT_METERED).forEach { shadowOf(caps).addCapability(it) }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(cm.activeNetwork!!); it.onCapabilitiesChanged(cm.activeNetwork!!, caps) }
    }

    @Test
    fun fileChosenOnTheDeviceIsUploadedToStorageAndRegistered() {
        Staff.enter()
        // the user has given the app "all files access"
        shadowOf(Flow.app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Flow.app.applicationInfo.uid, Flow.app.packageName, AppOpsManager.MODE_ALLOWED)
        ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(Flow.app.packageManager).setPackagesForUid(Flow.app.applicationInfo.uid, Flow.app.packageName)
        val bytes = "周一 认识颜色".toByteArray()
        File(Environment.getExternalStorageDirectory(), "周计划.txt").apply { parentFile!!.mkdirs(); writeBytes(bytes) }
        val home = Flow.open<SchoolCloudActivity>("app/cloud/home")
        tapId(R.id.ivAdd); tapId(R.id.ivUploadFile)
        var choose: ChooseFileActivity? = null
        check(Flow.until { Flow.follow<ChooseFileActivity>()?.also { choose = it } != null }) { Screen.allTexts() }
        tapRow("周计划.txt")
        shadowOf(home).receiveResult(choose!!.intent, Activity.RESULT_OK, shadowOf(choose).resultIntent)
        Screen.idle()
        if (viewsById(R.id.tvPositive).isNotEmpty()) tapId(R.id.tvPositive)   // upload over mobile data: yes

        networkUp()
        assertTrue(Flow.until(30) { CloudUploadFileWorker.findAllUploadTask().uploadList.values.any { it.state == CloudFileState.SUCCESS } })
        val task = CloudUploadFileWorker.findAllUploadTask().uploadList.values.single()
        assertArrayEquals(bytes, ObjectStorage.of(server.store).get("cloud-disk", task.key))
        assertTrue(runBlocking { apiService.getCloudSources(1, "0", null, null, null, null) }.data.any { it.name == "周计划.txt" })

        Flow.open<TransferListActivity>("app/cloud/transferList")
        assertTrue(Flow.until { "周计划.txt" in Screen.allTexts() })
    }
}
