// Stand-in for a piece of the Sensors Analytics SDK that the served 6.6.1 line lacks.
package com.sensorsdata.analytics.android.autotrack.aop;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

public class AppAopHelper {
    /** Called when the app is about to exit: sends the queued events now. */
    public static void onAppExit() { SensorsDataAPI.sharedInstance().flush(); }
}
