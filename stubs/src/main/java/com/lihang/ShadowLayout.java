// Stand-in for ShadowLayout (com.lihang), which no registry here serves: a plain FrameLayout. The library draws its
// shadow itself and does not raise the view, so a card's later siblings laid over it still take their own taps.
package com.lihang;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    public ShadowLayout(Context context) { this(context, null); }
    public ShadowLayout(Context context, AttributeSet attrs) { super(context, attrs); }
}
