// Stand-in for the Huawei HMS SDK, which no registry here serves: HMS services are not available.
package com.huawei.hms.ads.identifier;

import android.content.Context;
import java.io.IOException;

public class AdvertisingIdClient {
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("HMS Core (advertising identifier service) is not available");
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTrackingEnabled;
        public Info(String id, boolean limitAdTrackingEnabled) { this.id = id; this.limitAdTrackingEnabled = limitAdTrackingEnabled; }
        public String getId() { return id; }
        public boolean isLimitAdTrackingEnabled() { return limitAdTrackingEnabled; }
    }
}
