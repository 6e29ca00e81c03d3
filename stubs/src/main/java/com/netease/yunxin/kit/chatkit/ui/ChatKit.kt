// Stand-in for the NetEase Yunxin IM UIKit (com.netease.yunxin.kit), which no registry here serves: chat page configuration (kept, but there is no NIM chat page to use it).
package com.netease.yunxin.kit.chatkit.ui

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.netease.yunxin.kit.chatkit.ui.model.ChatMessageBean
import com.netease.yunxin.kit.chatkit.ui.view.ait.IShowAitDialogListener
import com.netease.yunxin.kit.chatkit.ui.view.input.InputProperties
import com.netease.yunxin.kit.chatkit.ui.view.message.MessageProperties
import com.netease.yunxin.kit.chatkit.ui.view.popmenu.IChatPopMenu

object ChatKitClient {
    private var config = ChatUIConfig()

    @JvmStatic
    fun getChatUIConfig(): ChatUIConfig = config

    @JvmStatic
    fun setChatUIConfig(config: ChatUIConfig) { this.config = config }
}

class ChatMediaRules {
    var videoMaxDuration: Int = 0
    var voiceRecordMaxDuration: Int = 0
    var imageCompressRate: Int = 0
    var videoCompressQuality: Int = 0
}

class ChatUIConfig {
    var isParent: Boolean = false
    var appColorRes: Int = 0
    var messageSendSuccessListener: ((String, String) -> Unit)? = null
    var navigationListener: Any? = null
    var shotLeaveAppListener: Any? = null
    var initNimListener: Any? = null
    var chatMediaRules: ChatMediaRules? = null
    var messageProperties: MessageProperties? = null
    var chatViewCustom: ((ChatView) -> Unit)? = null
    var inputProperties: InputProperties? = null
    var dataProvider: IDataProvider? = null
    var chatInputMenu: IChatInputMenu? = null
    var chatPopMenu: IChatPopMenu? = null
    var showDialogListener: IShowDialogListener? = null
    var showAitDialogListener: IShowAitDialogListener? = null
    var videoCompressionListener: VideoCompressionListener? = null
    var chatStudentName: IChatStudentName? = null
    var chatHistory: MutableList<ChatMessageBean>? = null
}

class ChatTitleBar(context: Context) : LinearLayout(context) {
    val titleTextView = TextView(context).also { addView(it) }
}

class ChatView(context: Context) : LinearLayout(context) {
    val titleBar = ChatTitleBar(context).also { orientation = VERTICAL; addView(it) }

    /**
     * Colours the whole view, because this stub's chat view holds nothing but its title bar; the
     * UIKit's ChatView also has a message list and input, and this call colours its message area.
     */
    fun setMessageBackgroundColor(color: Int) = setBackgroundColor(color)
}
