// Stand-in for an activity of the byazt ad/plugin SDK, which no registry here serves: the app only names the class.
package com.byazt.rp;

public class Stub_Standard_Activity_T extends android.app.Activity {
}
