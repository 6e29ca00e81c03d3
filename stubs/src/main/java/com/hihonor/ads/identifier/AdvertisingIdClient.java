// Stand-in for the Honor advertising-identifier SDK, which no registry here serves: the service is not available.
package com.hihonor.ads.identifier;

import android.content.Context;
import java.io.IOException;

public class AdvertisingIdClient {
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("Honor advertising identifier service is not available");
    }

    public static final class Info {
        public String id;
        public boolean isLimit;
    }
}
