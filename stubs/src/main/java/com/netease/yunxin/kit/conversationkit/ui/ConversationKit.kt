// Stand-in for the NetEase Yunxin IM UIKit (com.netease.yunxin.kit), which no registry here serves: conversation list configuration (kept; there is no NIM conversation list).
package com.netease.yunxin.kit.conversationkit.ui

object ConversationKitClient {
    @JvmStatic
    var config: ConversationUIConfig? = null
        private set

    @JvmStatic
    fun setConversationUIConfig(config: ConversationUIConfig) { this.config = config }
}

class ConversationUIConfig {
    var showTitleBar: Boolean = true
    var avatarCornerRadius: Float = 0f
}
