@file:JvmName("SensorsAnalyticsPolicyKt")

package com.renvivo.app.app.analytics

fun sensorsServerUrl(
    buildType: String,
    environment: SensorsEnvironment,
    testUrl: String,
    productionUrl: String,
): String = when (environment) {
    SensorsEnvironment.TEST -> testUrl
    SensorsEnvironment.BETA -> productionUrl
    // For RELEASE, the URL depends on the build type. Unknown build types and UNKNOWN environments
    // get an empty URL, which isValid rejects.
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
    // Logs in only for a non-blank uid that differs from the previous session's uid, so the same
    // user is not logged in again.
    if (next.uid.isNotBlank() && previous?.uid != next.uid) login(next.uid)
}
