/*
 * Lists the event kinds an RnEventData can carry; only one is declared.
 */
package com.renvivo.app.app.react

enum class RnEventType {
    SUNSHINE_BABY_OPEN,
}
