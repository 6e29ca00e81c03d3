/*
 * Enumerates the kinds of content a message can carry.
 */
package com.renvivo.app.app.im.core

enum class IMMessageType {
    TEXT, IMAGE, AUDIO, VIDEO, FILE, LOCATION, FACE, QUOTE, MERGE, CUSTOM, NOTIFICATION
}
