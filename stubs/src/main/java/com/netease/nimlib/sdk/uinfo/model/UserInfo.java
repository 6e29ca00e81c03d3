// Stand-in for the NetEase Yunxin IM SDK / IM UIKit (com.netease), which no registry here serves: interface.
package com.netease.nimlib.sdk.uinfo.model;

public interface UserInfo {
    String getAccount();
    String getName();
    String getAvatar();
}
