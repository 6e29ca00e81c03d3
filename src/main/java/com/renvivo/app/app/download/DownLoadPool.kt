package com.renvivo.app.app.download

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import okhttp3.ResponseBody
import retrofit2.Call

/** The running downloads by tag: their scope, call, file path and listener. */
object DownLoadPool {
    private val scopeMap = ConcurrentHashMap<String, CoroutineScope>()
    private val callMap = ConcurrentHashMap<String, Call<ResponseBody>>()
    private val pathMap = ConcurrentHashMap<String, String>()
    val listenerMap = ConcurrentHashMap<String, OnDownLoadListener>()

    fun add(key: String, scope: CoroutineScope) {
        scopeMap[key] = scope
    }

    fun add(key: String, call: Call<ResponseBody>) {
        callMap[key] = call
    }

    fun add(key: String, path: String) {
        pathMap[key] = path
    }

    fun add(key: String, listener: OnDownLoadListener) {
        listenerMap[key] = listener
    }

    fun getScopeFromKey(key: String): CoroutineScope? = scopeMap[key]

    fun getPathFromKey(key: String): String? = pathMap[key]

    fun getListenerFromKey(key: String): OnDownLoadListener? = listenerMap[key]

    /** Stops the task; the bytes written so far are kept, so a later download resumes. */
    fun pause(key: String) {
        callMap[key]?.cancel()
        scopeMap[key]?.cancel()
        removeExitSp(key)
    }

    /** Stops the task and forgets its saved progress. */
    fun remove(key: String) {
        pause(key)
        ShareDownLoadUtil.remove(key)
    }

    /** Drops the task's entries, except the saved progress; the task itself is not stopped. */
    fun removeExitSp(key: String) {
        callMap.remove(key)
        scopeMap.remove(key)
        pathMap.remove(key)
        listenerMap.remove(key)
    }
}
