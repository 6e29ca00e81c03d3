/*
 * Treats 35.3 through 37.2 inclusive as normal, so 37.3 is not.
 */
package com.renvivo.app.ui.dev.bluetooth.util

object TemperatureHelpUtils {
    fun isTemperatureNormal(temperatureNum: Float): Boolean {
        return temperatureNum in 35.3f..37.2f
    }
}
