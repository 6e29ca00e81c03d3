/*
 * Runs the optional success action after a transfer response, whatever that response contains.
 */
package com.renvivo.app.ui.im.vm

private class TransferGroupOwnerCallback(
  private val onSuccess: (() -> Unit)?,
) : (Any) -> Unit {
  override fun invoke(it: Any) {
    onSuccess?.invoke()
  }
}
