// Stand-in for the NetEase Yunxin IM SDK / IM UIKit (com.netease), which no registry here serves: interface.
package com.netease.nimlib.sdk.v2.auth;

public interface V2NIMLoginListener {
    void onLoginStatus(com.netease.nimlib.sdk.v2.auth.enums.V2NIMLoginStatus status);
    void onLoginFailed(com.netease.nimlib.sdk.v2.V2NIMError error);
    void onKickedOffline(com.netease.nimlib.sdk.v2.auth.model.V2NIMKickedOfflineDetail detail);
    void onLoginClientChanged(com.netease.nimlib.sdk.v2.auth.enums.V2NIMLoginClientChange change, java.util.List<com.netease.nimlib.sdk.v2.auth.model.V2NIMLoginClient> clients);
}
