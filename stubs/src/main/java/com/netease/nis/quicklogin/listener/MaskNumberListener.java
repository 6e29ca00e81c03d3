// Stand-in for the NetEase Yidun quick-login SDK, which no registry here serves: one-tap login is never available.
package com.netease.nis.quicklogin.listener;

import android.widget.TextView;

public interface MaskNumberListener {
    void onGetMaskNumber(TextView numberTextView, String maskNumber);
}
