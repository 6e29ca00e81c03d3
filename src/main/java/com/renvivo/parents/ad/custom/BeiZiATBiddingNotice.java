/*
 * Forwards AnyThink bidding outcomes to the BeiZi ad through two callbacks supplied at
 * construction. A win sends the winning price and the highest losing price. A loss sends the
 * winning price and a coded reason. Each is sent as a string map tagged with a fixed adnId. Prices
 * are declared in RMB cents and rounded to non-negative whole numbers before sending.
 */
package com.renvivo.parents.ad.custom;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingNotice;

import java.util.HashMap;
import java.util.Map;

final class BeiZiATBiddingNotice implements ATBiddingNotice {
    interface Notification {
        void send(Map<String, String> info);
    }

    private final Notification winNotification;
    private final Notification lossNotification;

    BeiZiATBiddingNotice(Notification winNotification, Notification lossNotification) {
        this.winNotification = winNotification;
        this.lossNotification = lossNotification;
    }

    @Override
    public void notifyBidWin(double winnerPrice, double loserBidPrice, Map<String, Object> extras) {
        Map<String, String> info = new HashMap<>();
        info.put("winPrice", priceInCents(winnerPrice));
        info.put("highestLossPrice", priceInCents(loserBidPrice));
        info.put("adnId", "9999");
        winNotification.send(info);
    }

    @Override
    public void notifyBidLoss(String lossType, double winnerPrice, Map<String, Object> extras) {
        // Any lossType other than "102", "103" or "2" is reported as reason "999"; for example
        // "103" becomes "1" and "2" stays "2".
        String lossReason = "999";
        if ("103".equals(lossType) || "102".equals(lossType)) {
            lossReason = "1";
        } else if ("2".equals(lossType)) {
            lossReason = "2";
        }
        Map<String, String> info = new HashMap<>();
        info.put("winPrice", priceInCents(winnerPrice));
        info.put("adnId", "9999");
        info.put("lossReason", lossReason);
        lossNotification.send(info);
    }

    @Override
    public void notifyBidDisplay(boolean win, double secondPriceOfWin) {
    }

    @Override
    public ATAdConst.CURRENCY getNoticePriceCurrency() {
        return ATAdConst.CURRENCY.RMB_CENT;
    }

    /**
     * Rounds to the nearest whole value and clamps below at zero, so 12.6 gives "13" and -3.2
     * gives "0".
     */
    private static String priceInCents(double price) {
        return String.valueOf(Math.max(0, Math.round(price)));
    }
}
