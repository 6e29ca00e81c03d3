// Stand-in for the stub activities of the Douyin open live plugin, which no registry here serves: the app only names the classes.
package com.bytedance.android.openliveplugin.stub.activity;

public class StubActivity extends android.app.Activity {
    public static class Activity_Portrait extends android.app.Activity { }
    public static class Activity_Portrait2 extends android.app.Activity { }
    public static class Activity_Portrait3 extends android.app.Activity { }
    public static class Activity_Portrait4 extends android.app.Activity { }
    public static class Activity_Portrait5 extends android.app.Activity { }
}
