// Stand-in for the NetEase Yunxin IM UIKit (com.netease.yunxin.kit), which no registry here serves: the UIKit's file logger; writes to android.util.Log.
package com.netease.yunxin.kit.alog

import android.util.Log

object ALog {
    @JvmStatic
    fun initWithImpl(impl: Any?, level: Int, path: String?, namePrefix: String?) = Unit

    @JvmStatic
    fun dToFile(tag: String?, msg: String?) { Log.d(tag, msg.orEmpty()) }
}
