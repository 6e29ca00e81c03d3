/*
 * Hands picked-Uri preparation to preparePickedAttachment, which may yield null.
 */
package com.renvivo.app.ui.im.activity

import android.net.Uri

private fun OpenIMChatShellActivity.preparePickedUri(uri: Uri): PreparedOpenIMAttachment? {
    return preparePickedAttachment(uri)
}
