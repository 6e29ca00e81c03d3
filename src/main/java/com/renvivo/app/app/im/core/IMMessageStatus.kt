/*
 * Enumerates the states a message can be in.
 */
package com.renvivo.app.app.im.core

enum class IMMessageStatus { SENDING, SENT, FAILED, READ, REVOKED }
