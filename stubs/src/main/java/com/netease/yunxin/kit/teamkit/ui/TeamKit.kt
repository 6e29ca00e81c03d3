// Stand-in for the NetEase Yunxin IM UIKit (com.netease.yunxin.kit), which no registry here serves: team page configuration (kept; there are no NIM team pages).
package com.netease.yunxin.kit.teamkit.ui

object TeamKitClient {
    @JvmStatic
    var config: TeamUIConfig? = null
        private set

    @JvmStatic
    fun setTeamUIConfig(config: TeamUIConfig) { this.config = config }
}

class TeamUIConfig {
    var showDialogListener: IShowDialogListener? = null
        private set

    fun setShowDialogListener(listener: IShowDialogListener?) { showDialogListener = listener }
}
