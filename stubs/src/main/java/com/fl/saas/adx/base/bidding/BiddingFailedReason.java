// Stand-in for the Funlink (com.fl.saas) ad SDK, which no registry here serves: no ad objects are ever created.
package com.fl.saas.adx.base.bidding;

public enum BiddingFailedReason { UNKNOW, BID_BELOW_FLOOR, LOST_TO_HIGHER_BID }
