/*
 * Downloads a URL over HTTP into savePath/saveName, resuming from a saved byte offset and keeping
 * per-tag bookkeeping in DownLoadPool. Both downLoad overloads switch to Dispatchers.IO and call
 * doDownLoad. doDownLoad first rejects duplicate tags, an empty name or the main thread, and may
 * report an existing file as done. Otherwise it registers the scope, path, listener and call under
 * the tag, runs the request and hands the body to FileTool.downToFile. cancel and pause act on
 * those same tag entries, so they only affect downloads that reached registration.
 */
package com.renvivo.app.app.download

import android.os.Looper
import com.renvivo.app.app.utils.log.ALog
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import retrofit2.Retrofit

/**
 * 文件下载器
 */
object DownLoadManager {
    private const val TAG = "DownLoadManager"

    /**
     * 静态单例 Retrofit2.0
     */
    private val retrofitBuilder: Retrofit by lazy {
        // Built on first access and shared by every download; Retrofit.Builder needs a base URL
        // before build() succeeds.
        Retrofit.Builder()
            .baseUrl("https://download.example/")
            .build()
    }

    /**
     * 开始下载
     *
     * @param url              下载地址
     * @param savePath         保存路径
     * @param saveName         保存文件的名称：注意，这里需要加后缀，例如测试.apk
     */
    suspend fun downLoad(
        url: String,
        savePath: String,
        saveName: String,
        reDownload: Boolean = false,
        loadListener: OnDownLoadListener,
    ) {
        // The url is also used as the tag, so callers of this overload must pass the url as the
        // key to cancel or pause.
        downLoad(url, url, savePath, saveName, reDownload, loadListener)
    }

    /**
     * 开始下载
     *
     * @param tag              队列标记
     * @param url              下载地址
     * @param savePath         保存路径
     * @param saveName         保存文件的名称：注意，这里需要加后缀，例如测试.apk
     */
    suspend fun downLoad(
        tag: String,
        url: String,
        savePath: String,
        saveName: String,
        reDownload: Boolean = false,
        loadListener: OnDownLoadListener,
    ) {
        // The withContext block's own scope is passed on and stored in the pool; once this block
        // returns, that scope is no longer active, which is what doDownLoad's stale-entry check
        // detects.
        withContext(Dispatchers.IO) {
            ALog.eToFile(
                TAG,
                "downLoad start, tag: $tag, reDownload: $reDownload, savePath: $savePath, saveName: $saveName, url: $url"
            )

            doDownLoad(
                tag,
                url, savePath, saveName, reDownload, loadListener, this
            )
        }
    }


    /**
     * 取消下载任务
     *
     * @param key              任务标记
     */
    fun cancel(key: String) {
        // The path is read before the entry is removed, so the file can still be found and
        // deleted.
        val path = DownLoadPool.getPathFromKey(key)
        DownLoadPool.remove(key)

        //删除文件
        if (path != null) {
            val file = File(path)
            // After deletion the next download with this tag sees no file, keeps current at 0 and
            // fetches from the first byte.
            if (file.exists()) file.delete()
        }

        ALog.eToFile(TAG, "downLoad cancel, tag: $key")
    }

    /**
     * 暂停下载任务
     *
     * @param key              任务标记
     */
    fun pause(key: String) {
        val listener = DownLoadPool.getListenerFromKey(key)
        if (listener != null) {
            // The listener is told before the pool entry is paused.
            listener.onDownLoadPause(key)
        }

        DownLoadPool.pause(key)
    }


    /**
     * 取消所有下载任务
     */
    fun doDownLoadCancelAll() {
        // Every tag with a registered listener is cancelled, which also deletes its file.
        DownLoadPool.listenerMap.forEach { (key, _) ->
            cancel(key)
        }
    }

    /**
     * 暂停所有下载任务
     */
    fun doDownLoadPauseAll() {
        DownLoadPool.listenerMap.forEach { (key, _) ->
            pause(key)
        }
    }

    /**
     * 开始下载
     *
     * @param tag              队列标记
     * @param url              下载地址
     * @param savePath         保存路径
     * @param saveName         保存文件的名称：注意，这里需要加后缀，例如测试.apk
     */
    private suspend fun doDownLoad(
        tag: String,
        url: String,
        savePath: String,
        saveName: String,
        reDownload: Boolean,
        loadListener: OnDownLoadListener,
        coroutineScope: CoroutineScope
    ) {
        //检查是否已经在队列
        val scope = DownLoadPool.getScopeFromKey(tag)
        // A live scope means a download with this tag is still running; this request returns
        // without calling its listener.
        if (scope != null && scope.isActive) {
            ALog.eToFile(TAG, "已经在队列中， tag: $tag, url: $url")
            return
        } else if (scope != null && !scope.isActive) {
            // A finished scope is a leftover entry, cleared so the tag can download again.
            ALog.eToFile(TAG, "已经在队列中 但是已经不再活跃 remove, tag: $tag, url: $url")
            //未在活跃中，则移除下
            DownLoadPool.removeExitSp(tag)
        }

        //文件目录
        if (saveName.isEmpty()) {
            // Nothing has been registered yet, so only the listener needs telling.
            withContext(Dispatchers.Main) {
                //监听空路径队列
                loadListener.onDownLoadError(tag, Throwable("save name is empty, url: $url"))
            }
            return
        }

        //主线程和子线程拦截
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            // execute() below blocks its thread, so a call from the main thread is reported as an
            // error instead.
            withContext(Dispatchers.Main) {
                loadListener.onDownLoadError(tag, Throwable("download must not run on the main thread, url: $url"))
            }
            return
        }

        //文件路径和文件名
        val file = File(savePath + "/" + saveName)

        //日志标记
        var current: Long = 0
        // The resume offset is stored per tag; with no saved value it stays 0.
        if (file.exists()) {
            //获取当前保存的长度
            current = ShareDownLoadUtil.getLong(tag, 0)
        }

        // Example: if the file exists, the stored offset is 0 and reDownload is false, it counts
        // as complete and success reports file.length(). If the stored offset is 5000, the code
        // goes on and requests "bytes=5000-".
        if (file.exists() && current == 0L && !reDownload) {
            withContext(Dispatchers.Main) {
                loadListener.onDownLoadSuccess(tag, file.path, file.length())
            }
            ALog.eToFile(TAG, "文件已存在了， tag: $tag, url: $url")
            return
        }

        ALog.dToFile(TAG, "startDownLoad, current: $current, tag: $tag, url: $url")

        // Registration comes before the request so pause and cancel can reach the call, path and
        // listener while it runs.
        try {
            //保存队列
            DownLoadPool.add(tag, coroutineScope)
            DownLoadPool.add(tag, savePath + "/" + saveName)
            DownLoadPool.add(tag, loadListener)
            //开始下载
            withContext(Dispatchers.Main) {
                loadListener.onDownLoadPrepare(tag)
            }

            //注意期间原始得在子线程中才可以
            val call = retrofitBuilder.create(DownLoadService::class.java)
                .downloadFile(url, "bytes=$current-")
            //开始下载
            DownLoadPool.add(tag, call)
            // execute() is synchronous and holds this IO thread until response headers arrive.
            val responseBody = call.execute().body() //注意到这里的等待当前线程
            if (responseBody != null) {
                // Writing starts at offset current. The wrapper only adds logging before
                // forwarding and does not switch threads, so the caller's listener runs on
                // whatever thread FileTool uses.
                FileTool.downToFile(
                    tag, savePath,
                    saveName, current, responseBody,
                    object : OnDownLoadListener {
                        override fun onDownLoadPrepare(key: String) {
                            loadListener.onDownLoadPrepare(key)
                        }

                        override fun onDownLoadError(key: String, throwable: Throwable) {
                            ALog.eToFile(TAG, "downLoad error, tag: $tag, url: $url, error: $throwable")
                            loadListener.onDownLoadError(key, throwable)
                        }

                        override fun onDownLoadSuccess(key: String, path: String, size: Long) {
                            ALog.dToFile(TAG, "downLoad success, tag: $tag, url: $url")
                            loadListener.onDownLoadSuccess(key, path, size)
                        }

                        override fun onDownLoadPause(key: String) {
                            loadListener.onDownLoadPause(key)
                        }

                        override fun onUpdate(key: String, progress: Int, read: Long, count: Long, done: Boolean) {
                            loadListener.onUpdate(key, progress, read, count, done)
                        }
                    }
                )
            } else {
                // A null body ends in an error: no file is created, so a later call fetches again.
                ALog.wToFile(TAG, "responseBody is null please check download url, tag: $tag, url: $url")

                //执行失败回调
                withContext(Dispatchers.Main) {
                    loadListener.onDownLoadError(tag, Throwable("response body is null, url: $url"))
                }
                // Clearing the entry stops a retry with the same tag from being treated as a
                // duplicate.
                DownLoadPool.remove(tag)
            }
        } catch (t: Throwable) {
            // Any failure from registration, execute or downToFile ends here; the error goes to
            // the listener on Main, then the tag is freed.
            withContext(Dispatchers.Main) {
                loadListener.onDownLoadError(tag, t)
            }
            DownLoadPool.remove(tag)
            ALog.eToFile(TAG, "startDownLoad error, tag: $tag, url: $url, error: $t")
        }
    }
}
