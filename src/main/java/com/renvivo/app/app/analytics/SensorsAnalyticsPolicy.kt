/*
 * Screens analytics input before it is sent. It checks whether a web page URL belongs to the app's
 * own H5 hosts, validates event and property names, and strips URL details from automatic page
 * events. Custom properties are filtered down to strings, booleans, finite numbers and flat
 * arrays. Top-level helpers pick the server URL from the environment and build type, and call
 * login when the session user changes.
 */
package com.renvivo.app.app.analytics

import java.net.URI

import org.json.JSONArray
import org.json.JSONObject

object SensorsAnalyticsPolicy {
    private val appH5Hosts = setOf(
        "kid-mobile.app.example",
        "baby-mobile.app.example",
        "test-kid-mobile.app.example",
        "test-baby-mobile.app.example",
    )
    /**
     * Event names start with a letter or underscore and are at most 100 characters long; property
     * names may also use a dollar sign.
     */
    private val name = """[A-Za-z_][A-Za-z0-9_]{0,99}""".toRegex()
    private val propertyName = """[A-Za-z_${'$'}][A-Za-z0-9_${'$'}]{0,99}""".toRegex()
    /**
     * These keys are reserved for the protocol or internal bookkeeping, so properties() drops them
     * even when they match the name pattern.
     */
    private val protocolProperties = setOf(
        "${'$'}project",
        "${'$'}token",
        "${'$'}time",
        "${'$'}device_id",
        "${'$'}anonymization_id",
        "${'$'}sf_internal_login_id",
        "${'$'}sf_internal_anonymous_id",
        "distinct_id",
        "identities",
        "__renvivo_sensors_generation",
        "__renvivo_sensors_native_generation",
        "__renvivo_sensors_root",
        "__renvivo_sensors_host_id",
    )

    /**
     * Requires https, a listed host (case-insensitive), the default port or 443, and no user info.
     * A null value becomes an empty URI with no scheme, and any parse error returns false.
     */
    fun isAppH5Url(value: String?): Boolean = runCatching {
        val url = URI(value.orEmpty())
        val trustedHost = url.scheme.equals("https", true) &&
            url.host?.lowercase()?.let(appH5Hosts::contains) == true &&
            (url.port == -1 || url.port == 443)
        trustedHost && url.rawUserInfo == null
    }.getOrDefault(false)

    fun positiveTag(value: Any?): Int? {
        val number = value as? Number ?: return null
        val intValue = number.toInt()
        // Accepts only whole positive values. 3.0 gives 3, while 3.5 and 0 give null. 4294967297L
        // wraps to 1 as an Int, so the double comparison fails and it also gives null.
        return intValue.takeIf { it > 0 && number.toDouble() == it.toDouble() }
    }

    fun validEvent(event: String?): Boolean = event != null && name.matches(event)

    fun sanitizeAutomaticProperties(event: String?, properties: JSONObject) {
        // Only automatic events whose names start with $App or $Web are changed; all other events
        // keep their properties.
        if (!event.orEmpty().startsWith("${'$'}App") && !event.orEmpty().startsWith("${'$'}Web")) return
        properties.remove("${'$'}element_content")
        listOf("${'$'}url", "${'$'}referrer").forEach { key ->
            if (!properties.has(key)) return@forEach
            val value = properties.opt(key) as? String
            val safeValue = value?.withoutUrlSecrets()
            // Non-string values, and URLs that can't be reduced, are removed rather than kept.
            if (safeValue == null) properties.remove(key) else properties.put(key, safeValue)
        }
    }

    // Keeps scheme, host and path; drops user info, query and fragment.
    private fun String.withoutUrlSecrets(): String? {
        val safeUrl = runCatching {
            val url = URI(this)
            if (
                url.scheme.equals("http", true) ||
                url.scheme.equals("https", true)
            ) {
                require(!url.host.isNullOrBlank())
            }
            // If an authority doesn't parse into a host, the require fails and the value becomes
            // null.
            if (url.rawAuthority != null) require(!url.host.isNullOrBlank())
            if (url.isOpaque) {
                val scheme = url.scheme
                val schemeSpecificPart = url.rawSchemeSpecificPart
                    .substringBefore('?')
                    .also { require(it.isNotBlank()) }
                "$scheme:$schemeSpecificPart"
            } else {
                buildString {
                    url.scheme?.let { append(it).append(':') }
                    url.rawAuthority?.let { authority ->
                        append("//").append(authority.substringAfterLast('@'))
                    }
                    append(url.rawPath.orEmpty())
                }
            }
        }.getOrNull()
        return safeUrl?.takeIf { it.isNotBlank() }
    }

    fun properties(input: JSONObject?): JSONObject {
        val result = JSONObject()
        val keys = input?.keys() ?: return result
        while (keys.hasNext()) {
            val key = keys.next()
            // Keys that fail the pattern or are reserved are skipped without error. Nulls,
            // JSONObjects and other types fall through the when and are dropped too.
            if (!key.matches(propertyName) || key in protocolProperties) continue
            val value = input.opt(key)
            when (value) {
                is String, is Boolean -> result.put(key, value)
                is Number -> value.toDouble().also {
                    if (!it.isInfinite() && !it.isNaN()) result.put(key, value)
                }
                is JSONArray -> {
                    // An array is kept only if every element is a string, boolean or finite
                    // number, each stored as text, so [1, true] becomes ["1", "true"]. A single
                    // bad element drops the whole key.
                    var validArray = true
                    val strings = JSONArray()
                    for (index in 0 until value.length()) {
                        when (val item = value.opt(index)) {
                            is String, is Boolean -> strings.put(item.toString())
                            is Number -> item.toDouble().also {
                                if (it.isInfinite() || it.isNaN()) validArray = false
                                else strings.put(item.toString())
                            }
                            else -> validArray = false
                        }
                    }
                    if (validArray) result.put(key, strings)
                }
                is Collection<*> -> {
                    val strings = JSONArray()
                    value.filterNotNull().forEach { strings.put(it) }
                    // Wraps the collection in a JSONArray and recurses, so the same array rules
                    // apply. Nulls are removed first, so they don't make the collection invalid.
                    properties(JSONObject().put(key, strings)).takeIf { it.has(key) }
                        ?.let { result.put(key, it.get(key)) }
                }
            }
        }
        return result
    }

    fun parseProperties(json: String?): JSONObject? = runCatching {
        // Null or blank input gives an empty object; malformed JSON gives null.
        json?.takeIf(String::isNotBlank)?.let(::JSONObject) ?: JSONObject()
    }.getOrNull()
}

/**
 * Returns an empty string for UNKNOWN, and for RELEASE with any build type other than release or
 * debug. SensorsConfiguration.isValid rejects that empty URL.
 */
fun sensorsServerUrl(
    buildType: String,
    environment: SensorsEnvironment,
    testUrl: String,
    productionUrl: String,
): String = when (environment) {
    SensorsEnvironment.TEST -> testUrl
    SensorsEnvironment.BETA -> productionUrl
    SensorsEnvironment.RELEASE -> when (buildType) {
        "release" -> productionUrl
        "debug" -> testUrl
        else -> ""
    }
    SensorsEnvironment.UNKNOWN -> ""
}

fun associateSensorsUser(
    previous: SensorsSession?,
    next: SensorsSession,
    login: (String) -> Unit,
) {
    // A null previous session counts as a change. A blank uid never triggers login, and an
    // unchanged uid doesn't trigger it again.
    if (next.uid.isNotBlank() && previous?.uid != next.uid) login(next.uid)
}
