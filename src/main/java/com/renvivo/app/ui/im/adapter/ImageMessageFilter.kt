/*
 * Predicate that accepts only image messages whose status is not REVOKED, so a revoked image is
 * rejected even though its type is still IMAGE.
 */
package com.renvivo.app.ui.im.adapter

import com.renvivo.app.app.im.core.IMMessage
import com.renvivo.app.app.im.core.IMMessageStatus
import com.renvivo.app.app.im.core.IMMessageType

private object ImageMessageFilter : (IMMessage) -> Boolean {
    override fun invoke(item: IMMessage): Boolean =
        item.type == IMMessageType.IMAGE && item.status != IMMessageStatus.REVOKED
}
