// Stand-in for the NetEase Yunxin IM UIKit (com.netease.yunxin.kit), which no registry here serves: constants of custom team messages.
package com.netease.yunxin.kit.chatkit.ui.custom

object ChatCustomConstants {
    const val KEY_EXTENSION_BANNED_TYPE = "bannedType"
}
