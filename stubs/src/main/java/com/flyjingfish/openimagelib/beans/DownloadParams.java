// Stand-in for OpenImage (com.flyjingfish.openimagelib), which no registry here serves.
package com.flyjingfish.openimagelib.beans;

import android.content.res.ColorStateList;
import android.widget.FrameLayout;
import java.io.Serializable;

/** Look of the viewer's download button. */
public class DownloadParams implements Serializable {
    private int downloadSrc;
    private boolean touchingHide;
    private transient ColorStateList percentColors;
    private transient FrameLayout.LayoutParams downloadLayoutParams;

    public int getDownloadSrc() { return downloadSrc; }
    public void setDownloadSrc(int res) { downloadSrc = res; }
    public boolean isTouchingHide() { return touchingHide; }
    public void setTouchingHide(boolean b) { touchingHide = b; }
    public ColorStateList getPercentColors() { return percentColors; }
    public void setPercentColors(ColorStateList c) { percentColors = c; }
    public FrameLayout.LayoutParams getDownloadLayoutParams() { return downloadLayoutParams; }
    public void setDownloadLayoutParams(FrameLayout.LayoutParams lp) { downloadLayoutParams = lp; }
}
