/*
 * Supplies the fixed analytics switch and both server URLs. It combines them with the build type
 * and environment through sensorsServerUrl to build a SensorsConfiguration.
 */
package com.renvivo.app.app.analytics

object SensorsAnalyticsSettings {
    const val enabled: Boolean = true

    const val testServerUrl: String = "https://sensors-sink.example/sa?project=default&token=SENSORS_TOKEN"

    const val productionServerUrl: String = "https://sensors-sink.example/sa?project=production&token=SENSORS_TOKEN"

    /**
     * For unmatched combinations the server URL is empty, and isValid then rejects it.
     */
    fun configuration(buildType: String, environment: SensorsEnvironment) =
        SensorsConfiguration(
            enabled = enabled,
            serverUrl = sensorsServerUrl(
                buildType = buildType,
                environment = environment,
                testUrl = testServerUrl,
                productionUrl = productionServerUrl,
            ),
        )
}
