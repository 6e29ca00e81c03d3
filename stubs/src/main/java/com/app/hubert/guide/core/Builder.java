// Stand-in for NewbieGuide (com.app.hubert.guide), which no registry here serves.
package com.app.hubert.guide.core;

import android.app.Activity;
import androidx.fragment.app.Fragment;
import com.app.hubert.guide.model.GuidePage;
import java.util.ArrayList;
import java.util.List;

public class Builder {
    final Activity activity;
    final List<GuidePage> pages = new ArrayList<>();
    String label;
    boolean alwaysShow;

    public Builder(Activity activity) { this.activity = activity; }
    public Builder(Fragment fragment) { this.activity = fragment.requireActivity(); }

    public Builder setLabel(String l) { label = l; return this; }
    public Builder alwaysShow(boolean b) { alwaysShow = b; return this; }
    public Builder addGuidePage(GuidePage page) { pages.add(page); return this; }

    public Controller show() {
        if (label == null || label.isEmpty()) throw new IllegalArgumentException("the param 'label' is missing, please call setLabel()");
        Controller c = new Controller(this);
        c.show();
        return c;
    }
}
