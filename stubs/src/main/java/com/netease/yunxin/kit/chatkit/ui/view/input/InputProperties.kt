// Stand-in for the NetEase Yunxin IM UIKit (com.netease.yunxin.kit), which no registry here serves: input bar style.
package com.netease.yunxin.kit.chatkit.ui.view.input

import android.graphics.drawable.Drawable

class InputProperties {
    var inputBarBg: Drawable? = null
    var inputReplyBg: Drawable? = null
    var inputReplyTextColor: Int? = null
    var inputReplyCloseTintColor: Int? = null
}
