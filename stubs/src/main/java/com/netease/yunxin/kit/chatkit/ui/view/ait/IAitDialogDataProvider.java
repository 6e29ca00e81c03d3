// Stand-in for the NetEase Yunxin IM SDK / IM UIKit (com.netease), which no registry here serves: interface.
package com.netease.yunxin.kit.chatkit.ui.view.ait;

public interface IAitDialogDataProvider {
    void setData(java.util.List<com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo> data, boolean showAll);
}
