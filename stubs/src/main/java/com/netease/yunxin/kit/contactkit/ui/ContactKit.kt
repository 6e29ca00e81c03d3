// Stand-in for the NetEase Yunxin IM UIKit (com.netease.yunxin.kit), which no registry here serves: contact page configuration (kept; there are no NIM contact pages).
package com.netease.yunxin.kit.contactkit.ui

object ContactKitClient {
    @JvmStatic
    var config: ContactUIConfig? = null
        private set

    @JvmStatic
    fun setContactUIConfig(config: ContactUIConfig) { this.config = config }
}

class ContactUIConfig {
    var emptyDrawableRes: Int = 0
    var multipleSelectDrawableRes: Int = 0
    var finishBgDrawableRes: Int = 0
    var appColorRes: Int = 0
    var cornerSize: Int = 0

    companion object {
        @JvmField
        var DEFAULT_SESSION_MAX_SELECT_COUNT = 9
    }
}
