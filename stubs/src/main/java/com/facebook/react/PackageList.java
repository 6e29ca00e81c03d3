// Stand-in for com.facebook.react.PackageList, which React Native autolinking generates per app (no npm modules are linked here): only the core MainReactPackage.
package com.facebook.react;

import com.facebook.react.shell.MainPackageConfig;
import com.facebook.react.shell.MainReactPackage;
import java.util.ArrayList;
import java.util.Arrays;

public class PackageList {
    private final MainPackageConfig config;
    public PackageList(ReactNativeHost host) { this(host, null); }
    public PackageList(ReactNativeHost host, MainPackageConfig config) { this.config = config; }

    public ArrayList<ReactPackage> getPackages() {
        return new ArrayList<>(Arrays.<ReactPackage>asList(new MainReactPackage(config)));
    }
}
