// Stand-in for the TopOn (AnyThink) ad SDK, which no registry here serves: a load gives a placeholder ad (StandInAd)
// that calls the listener's callbacks, or reports no fill when StandInAd.noFill() says so.
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.StandInAd;
import java.util.Map;

public class ATBannerView extends FrameLayout {
    private ATBannerListener listener;
    private String placementId = "";
    private boolean loading;

    public ATBannerView(Context context) { super(context); }
    public void setPlacementId(String placementId) { this.placementId = placementId; }
    public void setScenario(String scenario) { }
    public void setLocalExtra(Map<String, Object> localExtra) { }
    public void setBannerAdListener(ATBannerListener listener) { this.listener = listener; }
    public ATAdStatusInfo checkAdStatus() { return new ATAdStatusInfo(loading, false, null); }
    public void destroy() { listener = null; }

    public void loadAd() {
        loading = true;
        StandInAd.load(() -> {
            loading = false;
            ATAdInfo info = new ATAdInfo(placementId);
            removeAllViews();
            addView(StandInAd.view(getContext(), () -> { if (listener != null) listener.onBannerClicked(info); },
                    () -> { if (listener != null) listener.onBannerClose(info); }), new LayoutParams(-1, -2));
            if (listener != null) listener.onBannerLoaded();
            if (listener != null) listener.onBannerShow(info);
        }, e -> { loading = false; if (listener != null) listener.onBannerFailed(e); });
    }
}
