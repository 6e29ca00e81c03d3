// Stand-in for an activity of the byazt ad/plugin SDK, which no registry here serves: the app only names the class.
package com.byazt.ox;

public class JumpKllkActivity extends android.app.Activity {
}
