/*
 * Keeps a stack of tokens for each scope and event pair. start pushes non-blank tokens and end
 * pops the newest. clear removes all pairs, or one scope's pairs, and returns their tokens.
 */
package com.renvivo.app.app.analytics

class SensorsTimerTokens {
    private val tokens = mutableMapOf<Pair<String, String>, MutableList<String>>()

    fun start(scope: String, event: String, token: String) {
        if (token.isBlank()) return
        tokens.getOrPut(scope to event) { mutableListOf() }.add(token)
    }

    fun end(scope: String, event: String): String? {
        val key = scope to event
        val list = tokens[key] ?: return null
        val token = list.removeAt(list.lastIndex)
        if (list.isEmpty()) tokens.remove(key)
        return token
    }

    fun clear(scope: String? = null): List<String> {
        val keys = tokens.keys.filter { scope == null || it.first == scope }
        return keys.flatMap { tokens.remove(it).orEmpty() }
    }
}
