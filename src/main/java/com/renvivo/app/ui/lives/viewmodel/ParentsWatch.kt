package com.renvivo.app.ui.lives.viewmodel

/**
 * 观看的家长信息
 */
data class ParentsWatch(
    var avatar: String = "",
    var name: String = "",
)
