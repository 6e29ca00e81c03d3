/*
 * Customizes the chat kit's long-press message menu. It removes the pin and collection actions and
 * passes every other action through in its original order.
 */
package com.renvivo.app.app.im

import com.netease.yunxin.kit.chatkit.ui.model.ChatMessageBean
import com.netease.yunxin.kit.chatkit.ui.view.popmenu.ChatPopMenuAction
import com.netease.yunxin.kit.chatkit.ui.view.popmenu.IChatPopMenu

internal class NIMUtilsChatPopMenu : IChatPopMenu {
    override fun customizePopMenu(
        menuList: MutableList<ChatPopMenuAction>?,
        message: ChatMessageBean?
    ): MutableList<ChatPopMenuAction> {
        // A null input list yields a new empty list. The message argument is never read, so every
        // message gets the same filtering.
        return menuList?.filter {
            it.action != "POP_ACTION_PIN" && it.action != "POP_ACTION_COLLECTION"
        }?.toMutableList() ?: mutableListOf()
    }
}
