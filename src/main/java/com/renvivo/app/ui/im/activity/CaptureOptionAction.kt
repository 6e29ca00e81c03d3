/*
 * Returns a deferred action where index 0 opens the camera, 1 opens video capture, and other
 * indices do nothing.
 */
package com.renvivo.app.ui.im.activity

private fun OpenIMChatShellActivity.captureOptionAction(index: Int): () -> Unit = {
    when (index) {
        0 -> openCamera()
        1 -> openVideoCapture()
    }
}
