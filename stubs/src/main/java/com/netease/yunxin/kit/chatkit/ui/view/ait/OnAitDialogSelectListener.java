// Stand-in for the NetEase Yunxin IM SDK / IM UIKit (com.netease), which no registry here serves: interface.
package com.netease.yunxin.kit.chatkit.ui.view.ait;

public interface OnAitDialogSelectListener {
    void onSelect(java.util.List<com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo> accounts);
}
