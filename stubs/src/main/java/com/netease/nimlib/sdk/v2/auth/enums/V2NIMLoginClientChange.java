// Stand-in for the NetEase Yunxin IM SDK / IM UIKit (com.netease), which no registry here serves: enum.
package com.netease.nimlib.sdk.v2.auth.enums;

public enum V2NIMLoginClientChange { V2NIM_LOGIN_CLIENT_CHANGE_LIST, V2NIM_LOGIN_CLIENT_CHANGE_LOGIN, V2NIM_LOGIN_CLIENT_CHANGE_LOGOUT }
