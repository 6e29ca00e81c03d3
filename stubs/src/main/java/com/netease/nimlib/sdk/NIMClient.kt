// Stand-in for the NetEase Yunxin IM SDK (com.netease.nimlib V2), which no registry here serves: no NIM connection, so services accept calls and report "not connected".
package com.netease.nimlib.sdk

object NIMClient {
    @JvmStatic
    fun <T> getService(clazz: Class<T>): T = clazz.getDeclaredConstructor().newInstance()
}
