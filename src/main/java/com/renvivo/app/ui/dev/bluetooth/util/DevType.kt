package com.renvivo.app.ui.dev.bluetooth.util

/** What a handheld Bluetooth device is bound as: a morning inspection reader or a thermometer. */
enum class DevType { INSPECT, THERMOMETER }
