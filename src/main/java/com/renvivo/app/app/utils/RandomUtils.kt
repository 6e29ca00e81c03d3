/*
 * Builds a random string of letters and digits; a length of zero or less gives an empty string.
 */
package com.renvivo.app.app.utils

object RandomUtils {
    fun generateRandomString(length: Int): String {
        val allowedChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
        return (1..length)
            .map { allowedChars.random() }
            .joinToString("")
    }
}
