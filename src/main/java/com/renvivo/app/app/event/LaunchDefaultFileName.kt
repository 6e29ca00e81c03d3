package com.renvivo.app.app.event

/**
 * This is private to this file and yields "default.jpg" on every call.
 */
private val defaultLaunchFileName: () -> String = { "default.jpg" }
