// Stand-in for the NetEase Yidun quick-login SDK, which no registry here serves: one-tap login is never available.
package com.netease.nis.quicklogin.listener;

public abstract class QuickLoginTokenListener {
    public abstract void onGetTokenSuccess(String ydToken, String accessCode);
    public abstract void onGetTokenError(String ydToken, String msg);
    public void onCancelGetToken() { }
}
