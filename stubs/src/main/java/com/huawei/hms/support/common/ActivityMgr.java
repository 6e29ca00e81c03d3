// Stand-in for the Huawei HMS SDK, which no registry here serves: HMS services are not available.
package com.huawei.hms.support.common;

import android.app.Application;

public enum ActivityMgr {
    INST;
    private Application application;
    public void init(Application app) { application = app; }
}
