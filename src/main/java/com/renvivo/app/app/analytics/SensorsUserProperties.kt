package com.renvivo.app.app.analytics

import org.json.JSONObject

/**
 * Equality compares JSONObject references, because JSONObject does not override equals.
 */
data class SensorsUserProperties(
    val profile: JSONObject,
    val common: JSONObject
)
