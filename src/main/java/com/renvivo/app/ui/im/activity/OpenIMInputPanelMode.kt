package com.renvivo.app.ui.im.activity

/**
 * Interaction state of the input panel.
 */
internal enum class OpenIMInputPanelMode {
    /**
     * Neither the emoji panel nor the more panel is expanded.
     */
    NONE,
    EMOJI,
    MORE
}
