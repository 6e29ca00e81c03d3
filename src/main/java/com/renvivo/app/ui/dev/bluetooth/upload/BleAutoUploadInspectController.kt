/*
 * Uploads locally stored inspection records and deletes overdue ones, driven by a java.util.Timer
 * that fires every 10 seconds on its own thread. Each tick deletes overdue rows, then sends every
 * state-0 record through appViewModel, writes the result back to the database and posts a
 * Bluetooth state event. The uploading flag and lastErrorTime gate the ticks: a tick is skipped
 * while a pass is marked running, or within 60 seconds after three failures in a row. The timer
 * stops itself once no state-0 record remains, so start must be called again for later records.
 */
package com.renvivo.app.ui.dev.bluetooth.upload

import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.getAdjacentStartMilliseconds
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.data.db.AppDatabase
import com.renvivo.app.data.model.event.BlueToothStateEvent
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ThreadUtils

import java.util.Timer
import java.util.TimerTask

object BleAutoUploadInspectController {

    private const val TAG = "BleAutoUploadInspectController"

    private const val RETRY_TIME = 60000
    /**
     * Zero by default, so the first tick passes the retry check; it is set only after three
     * failures in a row.
     */
    private var lastErrorTime: Long = 0

    private var timer: Timer? = null

    private var uploading = false

    fun start() {
        // Returns early when a timer already exists, so repeated calls never start a second
        // schedule.
        if (timer != null) return
        ALog.dToFile(javaClass.simpleName, "start timer")
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                // 正在上传或最近连续出错时跳过本轮
                if (uploading || System.currentTimeMillis() - lastErrorTime < RETRY_TIME) return
                deleteBeOverdueData()
                upload()
            }
        }, 0, 10000L)
    }

    fun stop() {
        ALog.dToFile(javaClass.simpleName, "stop timer")
        uploading = false
        timer?.cancel()
        // Clearing the reference lets a later start create a new timer, because a cancelled Timer
        // cannot be scheduled again.
        timer = null
    }

    private fun deleteBeOverdueData() {
        val data = AppDatabase.getInstance().InspectDao()
            .getInspectsByCreateTime(getAdjacentStartMilliseconds())
        ALog.dToFile(javaClass.simpleName, "find db beOverdueData：$data")
        if (data.isNotEmpty()) {
            ALog.dToFile(javaClass.simpleName, "find be overdue data size: ${data.size}")
            AppDatabase.getInstance().InspectDao().delete(data)
            ALog.dToFile(javaClass.simpleName, "delete complete")
        }
    }

    /**
     * 查找未上传的体检数据并上传
     */
    private fun upload() {
        try {
            uploading = true
            val data = AppDatabase.getInstance().InspectDao().getInspectsByState(0)
            ALog.dToFile(javaClass.simpleName, "find not uploaded data : $data")

            // 没有未上传的数据时关闭计时器
            if (data.isEmpty()) {
                stop()
                return
            }

            // Counts failures in a row across records, and a success or error 300009 resets it.
            // Example: after three other errors in a row, the ticks 10 to 50 seconds later are
            // skipped, and the next pass runs at least 60 seconds later.
            var continuityErrorCount = 0
            data.forEach { inspect ->
                if (NetworkUtils.isConnected()) {
                    appViewModel.uploadInspect(inspect, {
                        continuityErrorCount = 0

                        inspect.state = 1
                        inspect.userId = it.userID
                        inspect.userRole = it.userRole
                        inspect.name = it.name
                        AppDatabase.getInstance().InspectDao().update(inspect)

                        eventViewModel.blueStateEvent.postValue(
                            BlueToothStateEvent(
                                inspect.state,
                                addressMac = inspect.mac ?: "",
                                true
                            )
                        )
                    }, {
                        if (it.errCode == 300009) {
                            continuityErrorCount = 0

                            // State 2 drops the record from the state-0 query, so it is not sent
                            // again.
                            inspect.state = 2
                            AppDatabase.getInstance().InspectDao().update(inspect)

                            eventViewModel.blueStateEvent.postValue(
                                BlueToothStateEvent(
                                    inspect.state,
                                    addressMac = inspect.mac ?: "",
                                    true
                                )
                            )
                        } else {
                            continuityErrorCount++
                            if (continuityErrorCount >= 3) {
                                lastErrorTime = System.currentTimeMillis()
                            }
                        }
                    })
                } else {
                    ALog.dToFile(javaClass.simpleName, "network is not connected")
                    uploading = false
                    // Because forEach is inline, this return leaves upload itself, and the
                    // remaining records wait for a later tick.
                    return
                }
            }

            ThreadUtils.runOnUiThreadDelayed({
                uploading = false
            }, 500)
        } catch (e: Exception) {
            e.printStackTrace()
            ALog.eToFile(TAG, "upload error：${e.message}")
            uploading = false
        }
    }

}
