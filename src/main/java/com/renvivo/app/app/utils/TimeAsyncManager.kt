/*
 * Keeps the offset between a server clock and the device clocks, so later reads can return
 * server-aligned time. asyncTimeMillis or asyncTime must succeed first; until then
 * getCurrentTimeStamp falls back to device wall time and getCurrentServerTimeStamp returns null.
 */
package com.renvivo.app.app.utils

import android.os.SystemClock
import com.renvivo.app.app.ext.millis2String
import com.renvivo.app.app.utils.log.ALog

object TimeAsyncManager {
    private var TAG = javaClass.simpleName

    /**
     * 计算和当前时间的时间差  ServerTime - SystemClock.elapsedRealtime()
     */
    @Volatile
    private var elapsedRealtimeDiff: Long? = null

    /**
     * 计算和当前时间的时间差  ServerTime - System.currentTimeMillis()
     */
    @Volatile
    private var currentTimeMillisDiff: Long? = null

    /**
     * @param serverTimeStamp 服务器时间戳，单位：毫秒 ms
     */
    fun asyncTimeMillis(serverTimeStamp: Long?): Boolean {
        // A missing or non-positive stamp leaves any earlier offsets in place and returns false.
        if (serverTimeStamp == null || serverTimeStamp <= 0L) {
            ALog.eToFile(TAG, "同步服务器时间失败：serverTimeStamp:$serverTimeStamp")
            return false
        }
        // Offset against the boot-based monotonic clock, so wall-clock changes on the device do
        // not shift later reads; e.g. server 1,000,000 with elapsedRealtime 400,000 stores
        // 600,000.
        elapsedRealtimeDiff = serverTimeStamp - SystemClock.elapsedRealtime()
        currentTimeMillisDiff = serverTimeStamp - System.currentTimeMillis()
        ALog.dToFile(
            TAG, "同步服务器时间成功：当前时间：${getCurrentTimeStamp().millis2String()}" +
                ", elapsedRealtimeDiff：$elapsedRealtimeDiff " +
                ",currentTimeMillisDiff: $currentTimeMillisDiff"
        )
        return true
    }

    /**
     * @param serverTimeStamp 服务器时间戳，单位：秒 s
     */
    fun asyncTime(serverTimeStamp: Long?): Boolean {
        // Seconds become milliseconds; null maps to 0, which asyncTimeMillis rejects.
        return asyncTimeMillis((serverTimeStamp ?: 0L) * 1000)
    }

    @JvmStatic
    fun getElapsedRealtimeDiff() = elapsedRealtimeDiff

    @JvmStatic
    fun getCurrentTimeMillisDiff() = currentTimeMillisDiff

    /**
     * Gives server-aligned time after a sync, otherwise System.currentTimeMillis(), so it never
     * returns null.
     */
    @JvmStatic
    fun getCurrentTimeStamp() = if (elapsedRealtimeDiff != null) {
        elapsedRealtimeDiff!! + SystemClock.elapsedRealtime()
    } else {
        System.currentTimeMillis()
    }

    /**
     * 获取服务器时间戳，如果没有同步过则直接返回null
     */
    @JvmStatic
    fun getCurrentServerTimeStamp(): Long? {
        return if (elapsedRealtimeDiff != null) {
            elapsedRealtimeDiff!! + SystemClock.elapsedRealtime()
        } else {
            null
        }
    }
}
