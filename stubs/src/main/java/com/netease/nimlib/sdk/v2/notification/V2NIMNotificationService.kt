// Stand-in for the NetEase Yunxin IM SDK (com.netease.nimlib V2), which no registry here serves: no NIM connection, so listeners are kept but nothing arrives.
package com.netease.nimlib.sdk.v2.notification

open class V2NIMNotificationService {
    fun addNotificationListener(listener: V2NIMNotificationListener?) = Unit

    fun removeNotificationListener(listener: V2NIMNotificationListener?) = Unit
}
