// Stand-in for NewbieGuide (com.app.hubert.guide), which no registry here serves: one page of a guide (layout over a dim background).
package com.app.hubert.guide.model;

import android.view.View;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import java.util.ArrayList;
import java.util.List;

public class GuidePage {
    public final List<View> highLights = new ArrayList<>();
    public int layoutRes, backgroundColor = 0xB2000000;
    public int[] clickToDismissIds = new int[0];
    public boolean everywhereCancelable = true;
    public OnLayoutInflatedListener onLayoutInflatedListener;

    public static GuidePage newInstance() { return new GuidePage(); }

    public GuidePage addHighLight(View view) { highLights.add(view); return this; }
    /**
     * The shape and padding are dropped and only the view is kept, unlike NewbieGuide, which uses
     * them to outline the highlight.
     */
    public GuidePage addHighLight(View view, HighLight.Shape shape) { return addHighLight(view); }
    public GuidePage addHighLight(View view, HighLight.Shape shape, int padding) { return addHighLight(view); }
    public GuidePage setLayoutRes(int res, int... idsToDismiss) { layoutRes = res; clickToDismissIds = idsToDismiss; return this; }
    public GuidePage setEverywhereCancelable(boolean b) { everywhereCancelable = b; return this; }
    public GuidePage setBackgroundColor(int color) { backgroundColor = color; return this; }
    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener l) { onLayoutInflatedListener = l; return this; }
}
