// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry here serves.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/** Bounds of one title view (and of its text) inside the navigator. */
public class PositionData {
    public int mLeft, mTop, mRight, mBottom;
    public int mContentLeft, mContentTop, mContentRight, mContentBottom;

    public int width() { return mRight - mLeft; }
    public int height() { return mBottom - mTop; }
    public int contentWidth() { return mContentRight - mContentLeft; }
    public int contentHeight() { return mContentBottom - mContentTop; }
    public int horizontalCenter() { return mLeft + width() / 2; }
    public int verticalCenter() { return mTop + height() / 2; }
}
