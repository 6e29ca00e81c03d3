// Stand-in for the NetEase Yunxin IM UIKit (com.netease.yunxin.kit), which no registry here serves: feature switches.
package com.netease.yunxin.kit.chatkit

object IMKitConfigCenter {
    @JvmStatic
    var enableTeam: Boolean = true
}
