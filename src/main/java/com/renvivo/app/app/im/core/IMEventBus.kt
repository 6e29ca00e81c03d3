/*
 * Passes each published event synchronously to every subscribed listener on the publishing thread.
 */
package com.renvivo.app.app.im.core

import java.util.concurrent.CopyOnWriteArrayList

/**
 * IM 事件分发总线。
 * 零依赖简单实现，供 SDK 实现类内部使用。
 */
internal class IMEventBus {
    /**
     * Copy-on-write lets a listener unsubscribe during publish without a concurrent-modification
     * error.
     */
    private val listeners = CopyOnWriteArrayList<(IMEvent) -> Unit>()

    fun subscribe(listener: (IMEvent) -> Unit): () -> Unit {
        listeners.add(listener)
        return { listeners.remove(listener) }
    }

    internal fun publish(event: IMEvent) {
        listeners.forEach { it(event) }
    }
}
