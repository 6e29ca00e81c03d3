// Stand-in for the SuperTextView library (com.allen.library), which no registry here serves: a row with left text, right text and right icon.
package com.allen.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SuperTextView extends LinearLayout {
    private final TextView leftTextView, rightTextView;
    private final ImageView rightIconIV;

    public SuperTextView(Context context) { this(context, null); }
    /**
     * Only LinearLayout sees attrs here: this stub reads none of the library's own XML attributes,
     * unlike the real SuperTextView, so left or right text set in a layout file stays empty.
     */
    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leftTextView = new TextView(context);
        addView(leftTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        rightTextView = new TextView(context);
        rightTextView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        addView(rightTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        rightIconIV = new ImageView(context);
        addView(rightIconIV, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public SuperTextView setLeftString(CharSequence text) { leftTextView.setText(text); return this; }
    public String getLeftString() { return leftTextView.getText().toString(); }
    public SuperTextView setRightString(CharSequence text) { rightTextView.setText(text); return this; }
    public String getRightString() { return rightTextView.getText().toString(); }
    public SuperTextView setLeftTextColor(int color) { leftTextView.setTextColor(color); return this; }
    public SuperTextView setRightTextColor(int color) { rightTextView.setTextColor(color); return this; }
    public TextView getLeftTextView() { return leftTextView; }
    public TextView getRightTextView() { return rightTextView; }
    public ImageView getRightIconIV() { return rightIconIV; }
}
