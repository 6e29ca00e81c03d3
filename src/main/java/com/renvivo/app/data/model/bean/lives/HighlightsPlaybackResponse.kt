/*
 * Holds one optional playback history record, which may be null.
 */
package com.renvivo.app.data.model.bean.lives

data class HighlightsPlaybackResponse(
    val playback: ParentPlaybackHistory?
)
