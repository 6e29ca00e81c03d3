// Stand-in for the Pangle / GroMore (CSJ, com.bytedance.sdk.openadsdk) ad SDK, which no registry here serves: loads no ads; every load reports "no fill".
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public class AdSlot {
    private String codeId, userId, mediaExtra;
    private int imgAcceptedWidth, imgAcceptedHeight, adCount = 1, orientation;
    private MediationAdSlot mediationAdSlot;
    public String getCodeId() { return codeId; }
    public String getUserID() { return userId; }
    public String getMediaExtra() { return mediaExtra; }
    public int getImgAcceptedWidth() { return imgAcceptedWidth; }
    public int getImgAcceptedHeight() { return imgAcceptedHeight; }
    public int getAdCount() { return adCount; }
    public int getOrientation() { return orientation; }
    public MediationAdSlot getMediationAdSlot() { return mediationAdSlot; }

    public static class Builder {
        private final AdSlot s = new AdSlot();
        public Builder setCodeId(String id) { s.codeId = id; return this; }
        public Builder setImageAcceptedSize(int w, int h) { s.imgAcceptedWidth = w; s.imgAcceptedHeight = h; return this; }
        public Builder setAdCount(int n) { s.adCount = n; return this; }
        public Builder setOrientation(int o) { s.orientation = o; return this; }
        public Builder setUserID(String id) { s.userId = id; return this; }
        public Builder setMediaExtra(String extra) { s.mediaExtra = extra; return this; }
        public Builder setMediationAdSlot(MediationAdSlot slot) { s.mediationAdSlot = slot; return this; }
        /**
         * Returns the builder's one AdSlot rather than a new copy, so setters called after build()
         * still change that slot; the Pangle SDK builds a fresh AdSlot each call.
         */
        public AdSlot build() { return s; }
    }
}
