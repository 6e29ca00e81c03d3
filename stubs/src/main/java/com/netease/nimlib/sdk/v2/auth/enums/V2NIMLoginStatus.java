// Stand-in for the NetEase Yunxin IM SDK / IM UIKit (com.netease), which no registry here serves: enum.
package com.netease.nimlib.sdk.v2.auth.enums;

public enum V2NIMLoginStatus { V2NIM_LOGIN_STATUS_LOGOUT, V2NIM_LOGIN_STATUS_LOGINED, V2NIM_LOGIN_STATUS_LOGINING }
