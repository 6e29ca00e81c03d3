// Stand-in for the NetEase Yunxin IM SDK / IM UIKit (com.netease), which no registry here serves: interface.
package com.netease.nimlib.sdk.uinfo;

public interface UserInfoProvider {
    com.netease.nimlib.sdk.uinfo.model.UserInfo getUserInfo(String account);
    String getDisplayNameForMessageNotifier(String account, String sessionId, com.netease.nimlib.sdk.msg.constant.SessionTypeEnum sessionType);
    android.graphics.Bitmap getAvatarForMessageNotifier(com.netease.nimlib.sdk.msg.constant.SessionTypeEnum sessionType, String sessionId);
    String getDisplayTitleForMessageNotifier(com.netease.nimlib.sdk.msg.model.IMMessage message);
}
