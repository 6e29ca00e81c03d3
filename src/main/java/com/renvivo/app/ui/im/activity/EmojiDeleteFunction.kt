/*
 * Exposes deleteTextFromInput as a no-argument callback bound to this activity.
 */
package com.renvivo.app.ui.im.activity

private fun OpenIMChatShellActivity.emojiDeleteFunction(): () -> Unit = ::deleteTextFromInput
