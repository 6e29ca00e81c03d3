// Stand-in for the NetEase Yunxin IM UIKit (com.netease.yunxin.kit), which no registry here serves: base of the
// UIKit's pages. A page gives its root view (initViewAndGetRootView), which becomes its content.
package com.netease.yunxin.kit.common.ui.activities;

import android.os.Bundle;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public abstract class BaseActivity extends AppCompatActivity {
    protected abstract View initViewAndGetRootView(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initViewAndGetRootView(savedInstanceState));
    }

    public void changeStatusBarColor(int colorRes) { getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes)); }
}
