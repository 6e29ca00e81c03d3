// Stand-in for an activity of the Pangle / GroMore (CSJ) ad SDK, which no registry here serves: the app only names the class.
package com.bytedance.msdk.api.activity;

public class TTTransparentActivity extends android.app.Activity {
}
