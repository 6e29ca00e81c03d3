// Stand-in for the TopOn (AnyThink) ad SDK, which no registry here serves: loads no ads; every load reports "no fill".
package com.anythink.core.api;

public class ATAdInfo {
    public String getShowId() { return ""; }
    public int getNetworkFirmId() { return 0; }
    public String getNetworkName() { return ""; }
    public String getPlacementId() { return ""; }
    public String getRequestId() { return ""; }
    public double getEcpm() { return 0; }
    public String getAdsourceId() { return ""; }
    public double getPublisherRevenue() { return 0; }
    public String getNetworkPlacementId() { return ""; }
    public String getEncEcpmInfo() { return ""; }
    public int getSecretId() { return 0; }
    public int getAdsourceIndex() { return 0; }
    public String getFormat() { return ""; }
    public String getScenarioId() { return ""; }
    public String getCurrency() { return ""; }
    @Override public String toString() { return "{}"; }
}
