// Stand-in for the NetEase Yidun quick-login SDK, which no registry here serves: one-tap login is never available.
package com.netease.nis.quicklogin.listener;

import android.content.Context;
import android.view.View;

public interface CustomViewListener {
    void onClick(Context context, View view);
}
