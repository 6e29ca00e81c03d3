// Stand-in for ShadowLayout (com.lihang), which no registry here serves: a FrameLayout with a platform elevation shadow.
package com.lihang;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    public ShadowLayout(Context context) { this(context, null); }
    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getElevation() == 0) setElevation(2 * context.getResources().getDisplayMetrics().density);
    }
}
