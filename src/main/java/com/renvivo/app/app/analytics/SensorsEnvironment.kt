/*
 * Deployment stages that sensorsServerUrl maps to a test, production or empty server URL.
 */
package com.renvivo.app.app.analytics

enum class SensorsEnvironment {
    TEST,
    BETA,
    RELEASE,
    UNKNOWN,
}
