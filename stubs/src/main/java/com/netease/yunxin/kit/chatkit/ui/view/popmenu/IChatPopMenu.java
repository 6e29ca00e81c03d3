// Stand-in for the NetEase Yunxin IM SDK / IM UIKit (com.netease), which no registry here serves: interface.
package com.netease.yunxin.kit.chatkit.ui.view.popmenu;

public interface IChatPopMenu {
    java.util.List<ChatPopMenuAction> customizePopMenu(java.util.List<ChatPopMenuAction> menuList, com.netease.yunxin.kit.chatkit.ui.model.ChatMessageBean message);
}
