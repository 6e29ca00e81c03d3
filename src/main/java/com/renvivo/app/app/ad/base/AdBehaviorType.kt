/*
 * Enumerates the four reported ad events, each with a numeric code.
 */
package com.renvivo.app.app.ad.base

enum class AdBehaviorType(val value: Int) {
    REQUEST(1),
    SHOW(2),
    CLICK(3),
    CLOSED(4)
}
