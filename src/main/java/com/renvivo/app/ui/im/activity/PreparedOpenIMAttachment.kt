/*
 * Holds one file with its message type, name, size and duration for OpenIM.
 */
package com.renvivo.app.ui.im.activity

import com.renvivo.app.app.im.core.IMMessageType
import java.io.File

data class PreparedOpenIMAttachment(
    val type: IMMessageType,
    val file: File,
    val name: String,
    val size: Long,
    val durationSeconds: Long,
)
