// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry here serves.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.text.TextUtils;
import androidx.appcompat.widget.AppCompatTextView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

/** A tab title that switches between its normal and selected colours. */
public class SimplePagerTitleView extends AppCompatTextView implements IMeasurablePagerTitleView {
    protected int mSelectedColor, mNormalColor;

    public SimplePagerTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override public void onSelected(int index, int totalCount) { setTextColor(mSelectedColor); }
    @Override public void onDeselected(int index, int totalCount) { setTextColor(mNormalColor); }
    @Override public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {}
    @Override public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {}

    /**
     * Measures the whole text as a single run, whereas MagicIndicator itself measures only the
     * longest line when the text holds line breaks, so multi-line titles get wider content bounds
     * here.
     */
    private Rect textBounds() {
        Rect r = new Rect();
        String text = getText().toString();
        getPaint().getTextBounds(text, 0, text.length(), r);
        return r;
    }
    @Override public int getContentLeft() { return getLeft() + getWidth() / 2 - textBounds().width() / 2; }
    @Override public int getContentTop() { return getHeight() / 2 - (int) (getPaint().getFontMetrics().bottom - getPaint().getFontMetrics().top) / 2; }
    @Override public int getContentRight() { return getLeft() + getWidth() / 2 + textBounds().width() / 2; }
    @Override public int getContentBottom() { return getHeight() / 2 + (int) (getPaint().getFontMetrics().bottom - getPaint().getFontMetrics().top) / 2; }

    public int getSelectedColor() { return mSelectedColor; }
    public void setSelectedColor(int c) { mSelectedColor = c; }
    public int getNormalColor() { return mNormalColor; }
    public void setNormalColor(int c) { mNormalColor = c; }
}
