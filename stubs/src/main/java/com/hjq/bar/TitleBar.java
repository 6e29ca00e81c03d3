// Stand-in for getActivity's TitleBar library (com.hjq.bar), which no registry here serves: a bar with left, title and right views.
package com.hjq.bar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TitleBar extends FrameLayout {
    private final TextView leftView, titleView, rightView;
    private OnTitleBarListener listener;

    public TitleBar(Context context) { this(context, null); }
    public TitleBar(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    /**
     * This constructor reads none of the bar's custom XML attributes, such as title or left and
     * right icons, so any set in a layout are ignored, unlike the library's TitleBar, which
     * applies them from the layout.
     */
    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        leftView = newText(Gravity.START | Gravity.CENTER_VERTICAL, pad);
        titleView = newText(Gravity.CENTER, 0);
        titleView.setTextSize(17);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        rightView = newText(Gravity.END | Gravity.CENTER_VERTICAL, pad);
        // the library's bar shows a back control on the left by default (the app hides leftView where it wants none)
        leftView.setText("‹ 返回");
        leftView.setOnClickListener(v -> { if (listener != null) listener.onLeftClick(this); });
        titleView.setOnClickListener(v -> { if (listener != null) listener.onTitleClick(this); });
        rightView.setOnClickListener(v -> { if (listener != null) listener.onRightClick(this); });
    }

    private TextView newText(int gravity, int pad) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(pad, 0, pad, 0);
        tv.setCompoundDrawablePadding(pad / 2);
        addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return tv;
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener l) { listener = l; return this; }
    public TitleBar setTitle(int id) { return setTitle(getResources().getString(id)); }
    public TitleBar setTitle(CharSequence title) { titleView.setText(title); return this; }
    public CharSequence getTitle() { return titleView.getText(); }
    public TitleBar setLeftTitle(CharSequence text) { leftView.setText(text); return this; }
    public CharSequence getLeftTitle() { return leftView.getText(); }
    public TitleBar setRightTitle(int id) { return setRightTitle(getResources().getString(id)); }
    public TitleBar setRightTitle(CharSequence text) { rightView.setText(text); return this; }
    public CharSequence getRightTitle() { return rightView.getText(); }
    public TitleBar setRightTitleColor(int color) { rightView.setTextColor(color); return this; }
    public TitleBar setRightTitleSize(float sp) { rightView.setTextSize(sp); return this; }
    /** Tints the right icon with [color]. */
    public TitleBar setRightIconTint(int color) {
        Drawable d = rightView.getCompoundDrawablesRelative()[2];
        if (d != null) d.mutate().setTint(color);
        return this;
    }
    public TitleBar setLeftIcon(int id) { return setLeftIcon(id == 0 ? null : getContext().getDrawable(id)); }
    public TitleBar setLeftIcon(Drawable d) { leftView.setCompoundDrawablesRelativeWithIntrinsicBounds(d, null, null, null); return this; }
    public TitleBar setRightIcon(int id) { return setRightIcon(id == 0 ? null : getContext().getDrawable(id)); }
    public TitleBar setRightIcon(Drawable d) { rightView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, d, null); return this; }
    /** Sizes the left icon; a width or height of 0 keeps the icon's own measure for that side. */
    public TitleBar setLeftIconSize(int width, int height) {
        Drawable d = leftView.getCompoundDrawablesRelative()[0];
        if (d != null) {
            d.setBounds(0, 0, width > 0 ? width : d.getIntrinsicWidth(), height > 0 ? height : d.getIntrinsicHeight());
            leftView.setCompoundDrawablesRelative(d, null, null, null);
        }
        return this;
    }
    public TitleBar setTitleOverflowMode(TextUtils.TruncateAt where) { titleView.setEllipsize(where); return this; }
    public TextView getLeftView() { return leftView; }
    public TextView getTitleView() { return titleView; }
    public TextView getRightView() { return rightView; }
}
