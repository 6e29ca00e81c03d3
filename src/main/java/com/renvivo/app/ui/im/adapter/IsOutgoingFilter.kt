/*
 * Predicate that accepts only messages whose isOutgoing flag is true.
 */
package com.renvivo.app.ui.im.adapter

import com.renvivo.app.app.im.core.IMMessage

private object IsOutgoingFilter : (IMMessage) -> Boolean {
    override fun invoke(item: IMMessage): Boolean = item.isOutgoing
}
