// Stand-in for an activity of the Pangle / GroMore (CSJ) ad SDK, which no registry here serves: the app only names the class.
package com.bytedance.sdk.openadsdk.core.activity.base;

public class TTVideoWebPageActivity extends android.app.Activity {
}
