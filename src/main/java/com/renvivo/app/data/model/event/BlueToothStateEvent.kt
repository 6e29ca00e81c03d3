/*
 * Bluetooth state event; every field defaults to zero, empty or false when omitted.
 */
package com.renvivo.app.data.model.event

class BlueToothStateEvent(
    val connectState: Int = 0,
    val addressMac: String = "",
    val updateData: Boolean = false,
    val error: String = "",
    val isActiveDisConnected: Boolean = false
)
