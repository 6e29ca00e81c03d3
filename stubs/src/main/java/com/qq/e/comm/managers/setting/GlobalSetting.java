// Stand-in for the Tencent GDT (com.qq.e) ad SDK options, which no registry here serves.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    private static boolean collectAppInstallStatus = true;
    public static void setEnableCollectAppInstallStatus(boolean enable) { collectAppInstallStatus = enable; }
}
