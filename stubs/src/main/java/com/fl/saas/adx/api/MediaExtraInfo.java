// Stand-in for the Funlink (com.fl.saas) ad SDK, which no registry here serves: no ad objects are ever created.
package com.fl.saas.adx.api;

import com.fl.saas.adx.base.bidding.BiddingFailedReason;

public interface MediaExtraInfo {
    int getECPM();
    void biddingResultUpload(boolean isWin, int winPrice, int secondPrice, BiddingFailedReason reason);
}
