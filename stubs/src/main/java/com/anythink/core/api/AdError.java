// Stand-in for the TopOn (AnyThink) ad SDK, which no registry here serves: loads no ads; every load reports "no fill".
package com.anythink.core.api;

public class AdError {
    private final String code, desc;
    public AdError(String code, String desc) { this.code = code; this.desc = desc; }
    public String getCode() { return code; }
    public String getDesc() { return desc; }
    public String getFullErrorInfo() { return "code:[ " + code + " ]desc:[ " + desc + " ]"; }
    @Override public String toString() { return getFullErrorInfo(); }
    /** The error every stand-in load reports. */
    public static AdError noFill() { return new AdError("4001", "No fill: ad SDK not available"); }
    /** Runs r on the main thread, after the current call returns (as the SDK reports load results). */
    public static void post(Runnable r) { new android.os.Handler(android.os.Looper.getMainLooper()).post(r); }
}
