/*
 * Every field is nullable, and only jumpLink can be reassigned after construction.
 */
package com.renvivo.app.data.model.bean.login

data class FloatingBallConfig(
    var jumpLink: String?,
    val isVisible: Int?,
    val interval: Long?,
    val enableClickAd: Int?,
    val enableDragClick: Int?,
    val cdInterval: Long?
)
