/*
 * Exposes insertTextToInput as a string callback bound to this activity.
 */
package com.renvivo.app.ui.im.activity

private fun OpenIMChatShellActivity.emojiInsertFunction(): (String) -> Unit = ::insertTextToInput
