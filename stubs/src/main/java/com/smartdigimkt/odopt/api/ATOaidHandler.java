// Stand-in for TopOn's OAID plugin (com.smartdigimkt.odopt), which no registry here serves.
package com.smartdigimkt.odopt.api;

public class ATOaidHandler {
    private static boolean allowUseMdidSDK;
    public static void setAllowUseMdidSDK(boolean allow) { allowUseMdidSDK = allow; }
}
