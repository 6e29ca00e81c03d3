// Stand-in for the TopOn (AnyThink) ad SDK, which no registry here serves: loads no ads; every load reports "no fill".
package com.anythink.nativead.api;

import android.view.View;
import java.util.List;

public class ATNativePrepareExInfo extends ATNativePrepareInfo {
    private List<View> creativeClickViewList;
    public List<View> getCreativeClickViewList() { return creativeClickViewList; }
    public void setCreativeClickViewList(List<View> list) { creativeClickViewList = list; }
}
