/*
 * Pairs an event type with a nullable JSON string payload.
 */
package com.renvivo.app.app.react

data class RnEventData(val eventType : RnEventType, val jsonData: String?)
