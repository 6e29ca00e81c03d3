/*
 * Adds up, in an MMKV long, how many seconds videos are watched. startWatch records a start time
 * and schedules a main-thread runnable that flushes every 10 s. Each flush adds the whole seconds
 * elapsed and moves the start time forward by the same amount, so no second is counted twice.
 * stopWatch flushes once more, zeroes the start time and cancels the runnable. A pageEnterTime of
 * 0 means not watching.
 */
package com.renvivo.app.app.utils

import android.os.Handler
import android.os.Looper
import com.renvivo.app.app.utils.log.ALog

/**
 * 宝宝在线视频观看时长统计管理类
 * 累计统计，使用 MMKV 持久化
 */
object BabyOnlineWatchManager {

    private const val TAG = "BabyOnlineWatchManager"

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Reposts itself only while watching, so stopWatch or clearWatchDuration ends the chain.
     */
    private val flushRunnable = object : Runnable {
        override fun run() {
            flushDurationToStorage()
            if (pageEnterTime > 0) {
                handler.postDelayed(this, 10_000)
            }
        }
    }
    /**
     * Limits the flush log to once per 10 s.
     */
    private var lastPrintTime = 0L

    /**
     * Volatile because startWatch and stopWatch read and write it outside the lock.
     */
    @Volatile
    private var pageEnterTime = 0L

    private fun flushDurationToStorage() {
        synchronized(this) {
            if (pageEnterTime > 0L) {
                val now = System.currentTimeMillis()
                val elapsedSeconds = (now - pageEnterTime) / 1000L
                if (elapsedSeconds > 0) {
                    val savedSeconds = getMmkvLong(MmkvConstant.KEY_BABY_ONLINE_WATCH_DURATION, 0L)
                    putMmkvLong(MmkvConstant.KEY_BABY_ONLINE_WATCH_DURATION, savedSeconds + elapsedSeconds)
                    if(now - lastPrintTime >= 10_000L){
                        lastPrintTime = now
                        ALog.eToFile(TAG, "flushDurationToStorage. savedSeconds: ${savedSeconds + elapsedSeconds}")
                    }
                    // Leftover milliseconds are carried forward. For example, start at 0 and flush
                    // at 10,750 ms: 10 s are saved and the start becomes 10,000, so 750 ms wait
                    // for the next flush.
                    pageEnterTime += elapsedSeconds * 1000L
                }
            }
        }
    }

    /**
     * 开始观看（页面可见时调用），开启定时器每10秒存储
     */
    fun startWatch(currentUrl: String?) {
        ALog.eToFile(TAG, "startWatch. currentUrl: $currentUrl")
        // This one fixed video URL is never timed.
        if (currentUrl?.contains("https://edu-media.example/prod/babyonline/introduction.mp4") == true) return
        // Calls made while already watching are ignored, so the start time is not reset.
        if (pageEnterTime == 0L) {
            pageEnterTime = System.currentTimeMillis()
            // Clears any queued flush first so that only one 10 s chain runs.
            handler.removeCallbacks(flushRunnable)
            handler.postDelayed(flushRunnable, 10_000)
        }
    }

    /**
     * 结束观看（页面不可见时调用），停止定时器并立即存储
     */
    fun stopWatch() {
        ALog.eToFile(TAG, "stopWatch. pageEnterTime: $pageEnterTime")
        if (pageEnterTime > 0L) {
            flushDurationToStorage()
            val totalSeconds = getMmkvLong(MmkvConstant.KEY_BABY_ONLINE_WATCH_DURATION, 0L)
            ALog.eToFile(TAG, "stopWatch done. totalSeconds: $totalSeconds")
            pageEnterTime = 0L
            handler.removeCallbacks(flushRunnable)
        }
    }

    /**
     * 获取当前累计观看时长（秒）
     */
    fun getTodayWatchDuration(): Long {
        // Flushes first so the returned total includes the seconds of the current session.
        flushDurationToStorage()
        return getMmkvLong(MmkvConstant.KEY_BABY_ONLINE_WATCH_DURATION, 0L)
    }

    /**
     * 清空观看时长
     */
    fun clearWatchDuration() {
        // A zero start time makes later flushes add nothing and stops the runnable's reposting.
        pageEnterTime = 0L
        putMmkvLong(MmkvConstant.KEY_BABY_ONLINE_WATCH_DURATION, 0L)
        ALog.eToFile(TAG, "clearWatchDuration. done")
    }
}
