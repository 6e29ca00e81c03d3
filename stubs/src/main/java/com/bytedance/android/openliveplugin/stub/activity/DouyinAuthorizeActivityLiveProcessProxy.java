// Stand-in for an activity of the Douyin open live plugin, which no registry here serves: the app only names the class.
package com.bytedance.android.openliveplugin.stub.activity;

public class DouyinAuthorizeActivityLiveProcessProxy extends android.app.Activity {
}
