// Stand-in for the TopOn (AnyThink) ad SDK, which no registry here serves: loads no ads; every load reports "no fill".
package com.anythink.network.toutiao;

public class TTATInitManager {
    private static final TTATInitManager INSTANCE = new TTATInitManager();
    private boolean openDirectDownload = true;
    public static TTATInitManager getInstance() { return INSTANCE; }
    public void setIsOpenDirectDownload(boolean open) { openDirectDownload = open; }
}
