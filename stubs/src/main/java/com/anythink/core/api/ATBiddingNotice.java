// Stand-in for the TopOn (AnyThink) ad SDK, which no registry here serves: loads no ads; every load reports "no fill".
package com.anythink.core.api;

import java.util.Map;

public interface ATBiddingNotice {
    void notifyBidWin(double winnerPrice, double loserBidPrice, Map<String, Object> extra);
    void notifyBidLoss(String lossCode, double winnerPrice, Map<String, Object> extra);
    void notifyBidDisplay(boolean win, double price);
    ATAdConst.CURRENCY getNoticePriceCurrency();
}
