/*
 * Periodically sends stored ad feedback points from the Room table and prunes them. start
 * schedules a timer that runs upload at once and then every minute. Each run deletes stale rows,
 * reads the rest and fires one request per row with a URL. A successful request deletes its row,
 * and a failed one increments the row's retry count. The volatile uploading flag is set on the
 * timer thread and cleared there or by a delayed main-thread callback, so the next tick skips
 * while it is still set. When the table is found empty the controller stops its own timer, so
 * start must be called again after new rows are stored.
 */
package com.renvivo.app.app.ad.huichuan.db

import android.annotation.SuppressLint
import com.renvivo.app.app.ad.huichuan.HuiChuan
import com.renvivo.app.app.ad.huichuan.db.dao.FeedBackPointsDao
import com.renvivo.app.app.ad.huichuan.http.NativeAdRequest
import com.renvivo.app.app.utils.log.ALog
import com.blankj.utilcode.util.NetworkUtils
import java.util.Timer
import java.util.TimerTask

@SuppressLint("StaticFieldLeak")
@Suppress("SameParameterValue")
object UploadController {
    private const val TAG = "HuiChuan-UploadController"

    /**
     * One minute in milliseconds, the period between upload runs.
     */
    private const val TIME_INTERVAL = 60 * 1000L

    @Volatile
    private var uploading = false

    private var timer: Timer? = null

    private val adRequest: NativeAdRequest by lazy {
        NativeAdRequest()
    }

    private val feedBackPointsDao: FeedBackPointsDao by lazy {
        AdDatabase.getInstance().feedBackPointsDao()
    }

    @Synchronized
    fun start() {
        // Repeated start calls while a timer exists are ignored, so only one timer is scheduled at
        // a time.
        if (timer != null) {
            return
        }
        ALog.dToFile(TAG, "start timer")
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                // 上一轮上传未结束时跳过本轮
                if (!uploading) {
                    upload()
                }
            }
        }, 0, TIME_INTERVAL)
    }

    fun stop() {
        ALog.dToFile(TAG, "stop timer")
        uploading = false
        timer?.cancel()
        timer = null
    }

    /**
     * A row is removed if any one condition holds: older than 24 hours, no URL, or retried more
     * than MAX_RETRY_COUNT times; e.g. a row with retryCount 11 is dropped, while one with 10 is
     * kept.
     */
    private fun deleteBeOverdueData() {
        feedBackPointsDao.getAllData().forEach {
            if (it.isGreaterThan24Hours()) {
                feedBackPointsDao.delete(it)
                ALog.eToFile(TAG, "delete beOverdueData：$it")
            } else if (it.url.isNullOrEmpty()) {
                feedBackPointsDao.delete(it)
                ALog.eToFile(TAG, "delete url is null：$it")
            } else if (it.retryCount > MAX_RETRY_COUNT) {
                feedBackPointsDao.delete(it)
                ALog.dToFile(TAG, "delete retryCount greater than max：$it")
            }
        }
    }

    private const val MAX_RETRY_COUNT = 10

    private fun upload() {
        try {
            uploading = true
            //每次启动任务都需要删除过期数据 -> 大于24小时、url为空
            deleteBeOverdueData()
            //获取所有未上传的数据
            val allData = feedBackPointsDao.getAllData()
            ALog.dToFile(TAG, "find not uploaded data : $allData")
            if (allData.isEmpty()) {
                // Re-reading the table under the same object lock that start holds means the timer
                // is stopped only if the table is still empty at that moment.
                synchronized(this) {
                    if (feedBackPointsDao.getAllData().isEmpty()) {
                        stop()
                        return
                    }
                }
            }
            // Offline runs leave all rows untouched and clear the flag so a later tick tries
            // again.
            if (!NetworkUtils.isConnected()) {
                ALog.dToFile(TAG, "network is not connected")
                uploading = false
                return
            }
            allData.forEach {
                if (!it.url.isNullOrEmpty()) {
                    adRequest.requestForResult(
                        it.url ?: "",
                        it.action,
                        it.timestamp,
                        {
                            feedBackPointsDao.delete(it)
                        },
                        {
                            it.retryCount++
                            feedBackPointsDao.update(it)
                        }
                    )
                }
            }
            // The flag is cleared 500 ms later through the main thread rather than here, so ticks
            // arriving within that delay are skipped.
            HuiChuan.postOnMainThreadDelayed({ uploading = false }, 500)
        } catch (e: Exception) {
            e.printStackTrace()
            ALog.eToFile(TAG, "deleteBeOverdueData error：${e.message}")
            // Any exception clears the flag so later ticks are not skipped indefinitely.
            uploading = false
        }
    }
}
