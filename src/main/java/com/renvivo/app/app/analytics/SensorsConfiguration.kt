/*
 * Holds whether analytics is on and which server to use. It checks the URL's shape and whether it
 * agrees with any URL already used for initialization.
 */
package com.renvivo.app.app.analytics

import java.net.URI

data class SensorsConfiguration(val enabled: Boolean, val serverUrl: String) {
    /**
     * Null means nothing was initialized yet, so any URL matches.
     */
    fun matchesInitializedServerUrl(initializedServerUrl: String?): Boolean =
        initializedServerUrl == null || initializedServerUrl == serverUrl

    val isValid: Boolean
        get() = enabled && runCatching {
            val url = URI(serverUrl)
            url.scheme == "https" &&
                !url.host.isNullOrBlank() &&
                url.rawUserInfo == null &&
                url.rawFragment == null &&
                !url.rawPath.isNullOrBlank()
        }.getOrDefault(false)
}
