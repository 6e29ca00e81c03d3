// Stand-in for the TopOn (AnyThink) ad SDK, which no registry here serves: what a stand-in ad tells about itself.
package com.anythink.core.api;

public class ATAdInfo {
    private final String placementId, showId;
    public ATAdInfo() { this(""); }
    public ATAdInfo(String placementId) {
        this.placementId = placementId;
        this.showId = placementId.isEmpty() ? "" : "show-" + java.util.UUID.randomUUID();
    }
    public String getShowId() { return showId; }
    /**
     * Apart from getPlacementId, these getters give fixed zeros or empty strings in this stub,
     * whereas TopOn fills them from the ad that was served.
     */
    public int getNetworkFirmId() { return 0; }
    public String getNetworkName() { return ""; }
    public String getPlacementId() { return placementId; }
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
    @Override public String toString() { return "{placementId:" + placementId + ", showId:" + showId + "}"; }
}
