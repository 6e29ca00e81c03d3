// Stand-in for PerfectTextView (com.flyjingfish.perfecttextviewlib), which no registry here serves: a TextView with settable side drawables and their clicks.
package com.flyjingfish.perfecttextviewlib;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import androidx.appcompat.widget.AppCompatTextView;

public class PerfectTextView extends AppCompatTextView {
    private final View.OnClickListener[] drawableClicks = new View.OnClickListener[4]; // start, top, end, bottom

    public PerfectTextView(Context context) { this(context, null); }
    /**
     * The attribute set goes only to AppCompatTextView, so none of the library's own drawable
     * attributes are read.
     */
    public PerfectTextView(Context context, AttributeSet attrs) { super(context, attrs); }

    private Drawable res(int id) { return id == 0 ? null : getContext().getDrawable(id); }
    private void setSide(int side, Drawable d) {
        Drawable[] ds = getCompoundDrawablesRelative();
        ds[side] = d;
        setCompoundDrawablesRelativeWithIntrinsicBounds(ds[0], ds[1], ds[2], ds[3]);
    }

    public void setDrawableStart(int id) { setSide(0, res(id)); }
    public void setDrawableStart(Drawable d) { setSide(0, d); }
    public void setDrawableTop(int id) { setSide(1, res(id)); }
    public void setDrawableTop(Drawable d) { setSide(1, d); }
    public void setDrawableEnd(int id) { setSide(2, res(id)); }
    public void setDrawableEnd(Drawable d) { setSide(2, d); }
    public void setDrawableBottom(int id) { setSide(3, res(id)); }
    public void setDrawableBottom(Drawable d) { setSide(3, d); }

    public void setOnDrawableStartClickListener(View.OnClickListener l) { drawableClicks[0] = l; }
    public void setOnDrawableTopClickListener(View.OnClickListener l) { drawableClicks[1] = l; }
    public void setOnDrawableEndClickListener(View.OnClickListener l) { drawableClicks[2] = l; }
    public void setOnDrawableBottomClickListener(View.OnClickListener l) { drawableClicks[3] = l; }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Drawable[] ds = getCompoundDrawablesRelative();
            float x = event.getX(), y = event.getY();
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            boolean[] hit = {
                    ds[0] != null && (rtl ? x >= getWidth() - getPaddingEnd() - ds[0].getBounds().width() : x <= getPaddingStart() + ds[0].getBounds().width()),
                    ds[1] != null && y <= getPaddingTop() + ds[1].getBounds().height(),
                    ds[2] != null && (rtl ? x <= getPaddingEnd() + ds[2].getBounds().width() : x >= getWidth() - getPaddingEnd() - ds[2].getBounds().width()),
                    ds[3] != null && y >= getHeight() - getPaddingBottom() - ds[3].getBounds().height()};
            for (int i = 0; i < 4; i++) {
                if (hit[i] && drawableClicks[i] != null) { drawableClicks[i].onClick(this); return true; }
            }
        }
        return super.onTouchEvent(event);
    }
}
