// Stand-in for the NetEase Yidun quick-login SDK, which no registry here serves: one-tap login is never available.
package com.netease.nis.quicklogin.listener;

import android.widget.Button;
import android.widget.TextView;

public abstract class LoginListener {
    /** Called when login is tapped without accepting the privacy terms; true = handled by the app. */
    public boolean onDisagreePrivacy(TextView privacyTv, Button btnLogin) { return false; }
}
