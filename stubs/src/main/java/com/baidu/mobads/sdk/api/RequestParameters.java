// Stand-in for the Baidu Mobads SDK request options, which no registry here serves.
package com.baidu.mobads.sdk.api;

public class RequestParameters {
    private final int downloadAppConfirmPolicy;
    private RequestParameters(Builder b) { downloadAppConfirmPolicy = b.policy; }
    public int getAPPConfirmPolicy() { return downloadAppConfirmPolicy; }

    public static class Builder {
        private int policy;
        public Builder downloadAppConfirmPolicy(int policy) { this.policy = policy; return this; }
        public RequestParameters build() { return new RequestParameters(this); }
    }
}
