// Stand-in for the NetEase Yunxin IM UIKit (com.netease.yunxin.kit), which no registry here serves: message list style.
package com.netease.yunxin.kit.chatkit.ui.view.message

import com.netease.yunxin.kit.chatkit.ui.IVideoBoundsListener
import com.netease.yunxin.kit.chatkit.ui.view.input.ISelectAlbumListener

class MessageProperties {
    var sendFileLimit: Long = 0
    var showP2pMessageStatus: Boolean = false
    var sendP2pReadStatus: Boolean = false
    var showTeamMessageStatus: Boolean = false
    var titleBarLeftRes: Int = 0
    var receiveMessageRes: Int = 0
    var selfMessageRes: Int = 0
    var avatarCornerRadius: Float = 0f
    var chatViewStatusReadDrawableRes: Int = 0
    var chatViewStatusUnReadDrawableRes: Int = 0
    var chatViewMultipleSelectDrawableRes: Int = 0
    var selectAlbumListener: ISelectAlbumListener? = null
    var videoBoundsListener: IVideoBoundsListener? = null
}
