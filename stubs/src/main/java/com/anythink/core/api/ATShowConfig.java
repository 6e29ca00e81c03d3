// Stand-in for the TopOn (AnyThink) ad SDK, which no registry here serves: loads no ads; every load reports "no fill".
package com.anythink.core.api;

public class ATShowConfig {
    private String scenarioId, showCustomExt;
    public String getScenarioId() { return scenarioId; }
    public String getShowCustomExt() { return showCustomExt; }

    public static class Builder {
        private final ATShowConfig config = new ATShowConfig();
        public Builder scenarioId(String id) { config.scenarioId = id; return this; }
        public Builder showCustomExt(String ext) { config.showCustomExt = ext; return this; }
        public ATShowConfig build() { return config; }
    }
}
