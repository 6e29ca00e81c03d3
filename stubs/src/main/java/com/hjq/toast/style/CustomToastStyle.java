// Stand-in for getActivity's Toaster library (com.hjq.toast), which no registry here serves: a style built from a layout.
package com.hjq.toast.style;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import com.hjq.toast.config.IToastStyle;

public class CustomToastStyle implements IToastStyle<View> {
    private final int layoutId, gravity, xOffset, yOffset;

    public CustomToastStyle(int id) { this(id, Gravity.CENTER); }
    public CustomToastStyle(int id, int gravity) { this(id, gravity, 0, 0); }
    public CustomToastStyle(int id, int gravity, int xOffset, int yOffset) {
        this.layoutId = id; this.gravity = gravity; this.xOffset = xOffset; this.yOffset = yOffset;
    }

    @Override public View createView(Context context) { return LayoutInflater.from(context).inflate(layoutId, null); }
    @Override public int getGravity() { return gravity; }
    @Override public int getXOffset() { return xOffset; }
    @Override public int getYOffset() { return yOffset; }
}
