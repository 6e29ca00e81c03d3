/*
 * Reports the outcome of a bidding auction back to a Funlink ad object held by the notice. The win
 * and loss callbacks round prices to whole numbers and upload the result only when the held ad is
 * one of five Funlink ad types. They ignore any error, then clear the reference so later notices
 * upload nothing. Prices are given in RMB cents.
 */
package com.anythink.network.funlink;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingNotice;
import com.anythink.core.api.ATInitMediation;
import com.fl.saas.adx.api.FLBanner;
import com.fl.saas.adx.api.FLInterstitial;
import com.fl.saas.adx.api.FLSpread;
import com.fl.saas.adx.api.FLVideo;
import com.fl.saas.adx.api.MediaExtraInfo;
import com.fl.saas.adx.api.mixNative.NativeAd;
import com.fl.saas.adx.base.bidding.BiddingFailedReason;

import java.util.Map;

public class FunlinkATBiddingNotice implements ATBiddingNotice {

    /**
     * Set to null after the first win or loss notice, so a repeated notice finds no supported ad.
     */
    Object bidAd;

    protected FunlinkATBiddingNotice(Object givenAd) {
        bidAd = givenAd;
    }

    /**
     * Both notify methods are synchronized on this notice, so they never upload against the same
     * ad at the same time.
     */
    @Override
    public synchronized void notifyBidWin(double winnerPrice, double loserBidPrice, Map<String, Object> extra) {
        // Math.round rounds half up, so 12.5 becomes 13 and 12.4 becomes 12.
        int win = (int) Math.round(winnerPrice);
        int lose = (int) Math.round(loserBidPrice);
        try {
            MediaExtraInfo funlinkAd = getSupportedAd();
            if (funlinkAd != null) {
                funlinkAd.biddingResultUpload(true, win, lose, BiddingFailedReason.UNKNOW);
            }
        } catch (Throwable e) {
        }
        bidAd = null;
    }

    @Override
    public synchronized void notifyBidLoss(String lossWinnerAdnId, double winnerPrice, Map<String, Object> extra) {
        int win = (int) Math.round(winnerPrice);
        // The second price is read from extra and becomes 0 when the key is absent.
        int lose = (int) Math.round(
                ATInitMediation.getDoubleFromMap(extra, "adn_bid_second_price", 0 /* default value */));
        try {
            MediaExtraInfo funlinkAd = getSupportedAd();
            if (funlinkAd != null) {
                funlinkAd.getECPM();
                funlinkAd.biddingResultUpload(false, win, lose, getLossReason(lossWinnerAdnId));
            }
        } catch (Throwable e) {
        }
        bidAd = null;
    }

    @Override
    public void notifyBidDisplay(boolean win, double price) {
    }

    @Override
    public ATAdConst.CURRENCY getNoticePriceCurrency() {
        return ATAdConst.CURRENCY.RMB_CENT;
    }

    private MediaExtraInfo getSupportedAd() {
        Object supportedAd = bidAd;
        // Any other type, including null, yields null, so callers skip the upload.
        return (supportedAd instanceof FLInterstitial)
                || (supportedAd instanceof FLVideo)
                || (supportedAd instanceof FLBanner)
                || (supportedAd instanceof FLSpread)
                || (supportedAd instanceof NativeAd)
                ? (MediaExtraInfo) supportedAd
                : null;
    }

    // Maps the mediation loss code to the Funlink bidding failure reason
    private static BiddingFailedReason getLossReason(String winnerDspId) {
        if ("100".equals(winnerDspId)) {
            return BiddingFailedReason.BID_BELOW_FLOOR;
        }
        if ("102".equals(winnerDspId)) {
            return BiddingFailedReason.LOST_TO_HIGHER_BID;
        }
        // Any other id, including null, maps to UNKNOW.
        return BiddingFailedReason.UNKNOW;
    }

}
