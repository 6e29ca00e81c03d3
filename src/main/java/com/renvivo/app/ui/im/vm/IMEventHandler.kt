/*
 * Wraps OpenIMChatViewModel.handleEvent as a function value, forwarding each IM event to it
 * unchanged.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.im.core.IMEvent

private class IMEventHandler(
  private val receiver: OpenIMChatViewModel,
) : (IMEvent) -> Unit {
  override fun invoke(event: IMEvent) {
    receiver.handleEvent(event)
  }
}
