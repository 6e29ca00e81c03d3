/*
 * Maps a message to its attachment's preview image URL.
 */
package com.renvivo.app.ui.im.adapter

import com.renvivo.app.app.im.core.IMMessage

private object PreviewImageUrlMapper : (IMMessage) -> String? {
    /**
     * Yields null when there is no attachment, no URL, or the URL is blank.
     */
    override fun invoke(item: IMMessage): String? =
        item.attachment?.previewImageUrl()?.takeIf { it.isNotBlank() }
}
