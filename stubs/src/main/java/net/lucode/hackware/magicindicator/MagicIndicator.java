// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry here serves.
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

public class MagicIndicator extends FrameLayout {
    private IPagerNavigator navigator;

    public MagicIndicator(Context context) { this(context, null); }
    public MagicIndicator(Context context, AttributeSet attrs) { super(context, attrs); }

    public IPagerNavigator getNavigator() { return navigator; }
    public void setNavigator(IPagerNavigator n) {
        if (navigator == n) return;
        if (navigator != null) navigator.onDetachFromMagicIndicator();
        navigator = n;
        removeAllViews();
        if (n instanceof View) {
            addView((View) n, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            n.onAttachToMagicIndicator();
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (navigator != null) navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }
    public void onPageSelected(int position) { if (navigator != null) navigator.onPageSelected(position); }
    public void onPageScrollStateChanged(int state) { if (navigator != null) navigator.onPageScrollStateChanged(state); }
}
