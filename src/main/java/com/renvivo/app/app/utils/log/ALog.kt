package com.renvivo.app.app.utils.log

import android.util.Log
import com.renvivo.app.app.ext.getLogFileDir
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

/**
 * App log: every call goes to logcat; the *ToFile calls are also appended, on one background
 * thread, to a daily file in the Log directory (the file SdkInitManager attaches to crash reports).
 * Before init() only logcat is written.
 */
object ALog {
    private const val DEFAULT_TAG = "ALog"
    private val writer = Executors.newSingleThreadExecutor()
    private val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    @Volatile
    private var logDir: File? = null

    fun init() {
        logDir = File(getLogFileDir())
    }

    fun d(tag: String?, msg: String?) {
        Log.d(tag ?: DEFAULT_TAG, msg.orEmpty())
    }

    fun e(tag: String?, msg: String?) {
        Log.e(tag ?: DEFAULT_TAG, msg.orEmpty())
    }

    @JvmOverloads
    fun dToFile(tag: String?, msg: String?, tr: Throwable? = null) = log(Log.DEBUG, tag, msg, tr)

    @JvmOverloads
    fun iToFile(tag: String?, msg: String?, tr: Throwable? = null) = log(Log.INFO, tag, msg, tr)

    @JvmOverloads
    fun wToFile(tag: String?, msg: String?, tr: Throwable? = null) = log(Log.WARN, tag, msg, tr)

    @JvmOverloads
    fun eToFile(tag: String?, msg: String?, tr: Throwable? = null) = log(Log.ERROR, tag, msg, tr)

    fun eToFile(msg: String?) = log(Log.ERROR, DEFAULT_TAG, msg, null)

    private fun log(priority: Int, tag: String?, msg: String?, tr: Throwable?) {
        val t = tag ?: DEFAULT_TAG
        val text = if (tr == null) msg.orEmpty() else msg.orEmpty() + "\n" + Log.getStackTraceString(tr)
        Log.println(priority, t, text)
        val dir = logDir ?: return
        val now = Date()
        val level = "VVVDIWEA"[priority.coerceIn(0, 7)]
        // The date formats are used on the writer thread only.
        writer.execute {
            runCatching {
                dir.mkdirs()
                File(dir, dayFormat.format(now) + ".log")
                    .appendText("${timeFormat.format(now)} $level/$t: $text\n")
            }
        }
    }
}
