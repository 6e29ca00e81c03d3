package com.renvivo.app.app.utils

import java.security.MessageDigest

object Md5Utils {
    /** MD5 of the UTF-8 bytes of [text], as 32 lowercase hex digits. */
    fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
