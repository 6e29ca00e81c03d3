// Stand-in for Pangle's plugin activity wrapper, which no registry here serves: no plugin ever runs, so none is created.
package com.bytedance.pangle.wrapper;

import android.app.Activity;

public class PluginActivityWrapper extends Activity {
    public Activity mOriginActivity;
}
