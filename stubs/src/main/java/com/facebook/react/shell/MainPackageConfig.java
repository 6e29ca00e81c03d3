// Stand-in for React Native (react-android + hermes), an engine whose native libraries cannot load under
// Robolectric and whose JS bundle is not part of this project. Called members only. The "JS side" is played by
// ReactContext.callNativeModule (a bridge call into a registered module) and ReactContext.jsCalls (what native
// code sent to JS: device events, AppRegistry.runApplication).
package com.facebook.react.shell;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class MainPackageConfig {
    private final ImagePipelineConfig frescoConfig;
    private MainPackageConfig(ImagePipelineConfig frescoConfig) { this.frescoConfig = frescoConfig; }
    public ImagePipelineConfig getFrescoConfig() { return frescoConfig; }

    public static class Builder {
        private ImagePipelineConfig frescoConfig;
        public Builder setFrescoConfig(ImagePipelineConfig config) { frescoConfig = config; return this; }
        public MainPackageConfig build() { return new MainPackageConfig(frescoConfig); }
    }
}
