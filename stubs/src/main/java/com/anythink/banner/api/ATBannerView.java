// Stand-in for the TopOn (AnyThink) ad SDK, which no registry here serves: loads no ads; every load reports "no fill".
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import java.util.Map;

public class ATBannerView extends FrameLayout {
    private ATBannerListener listener;
    private boolean loading;

    public ATBannerView(Context context) { super(context); }
    public void setPlacementId(String placementId) { }
    public void setScenario(String scenario) { }
    public void setLocalExtra(Map<String, Object> localExtra) { }
    public void setBannerAdListener(ATBannerListener listener) { this.listener = listener; }
    public ATAdStatusInfo checkAdStatus() { return new ATAdStatusInfo(loading, false, null); }
    public void destroy() { listener = null; }

    public void loadAd() {
        loading = true;
        AdError.post(() -> { loading = false; if (listener != null) listener.onBannerFailed(AdError.noFill()); });
    }
}
