// Stand-in for the TopOn (AnyThink) ad SDK, which no registry here serves: loads no ads; every load reports "no fill".
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
    private final int dismissType;
    public ATSplashAdExtraInfo(int dismissType) { this.dismissType = dismissType; }
    public int getDismissType() { return dismissType; }
}
