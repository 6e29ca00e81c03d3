// Stand-in for ExpandableTextView (com.ctetin.expandabletextviewlibrary), which no registry here serves: setContent's text, laid out at the view's width, is folded to 4 lines with a 展开 link (STATUS_EXPAND) or open with 收起 (STATUS_CONTRACT); only a tap on the link toggles it, every other touch goes to the views around it.
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import com.ctetin.expandabletextviewlibrary.app.StatusType;
import com.ctetin.expandabletextviewlibrary.model.ExpandableStatusFix;

public class ExpandableTextView extends AppCompatTextView {
    public interface OnExpandOrContractClickListener { void onClick(StatusType type); }

    private static final int MAX_LINES = 4;
    private ExpandableStatusFix model;
    private OnExpandOrContractClickListener listener;
    private StatusType status = StatusType.STATUS_EXPAND;
    private String content;      // null until setContent: then the view shows its text as a plain TextView
    private int foldWidth;       // the width the shown text was folded at, 0 = not yet
    private ClickableSpan pressed;

    private final ClickableSpan link = new ClickableSpan() {
        @Override public void onClick(@NonNull View widget) {
            status = status == StatusType.STATUS_EXPAND ? StatusType.STATUS_CONTRACT : StatusType.STATUS_EXPAND;
            if (model != null) model.setStatus(status);
            refold();
            if (listener != null) listener.onClick(status);
        }
        @Override public void updateDrawState(@NonNull TextPaint ds) { ds.setColor(ds.linkColor); }
    };

    public ExpandableTextView(Context context) { this(context, null); }
    public ExpandableTextView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void bind(ExpandableStatusFix statusFix) { model = statusFix; status = statusFix.getStatus(); if (content != null) refold(); }
    public void setContent(String content) { this.content = content == null ? "" : content; refold(); }
    public void setExpandOrContractClickListener(OnExpandOrContractClickListener l) { listener = l; }

    private void refold() { foldWidth = 0; setText(content); }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec) - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (content != null && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && w > 0 && w != foldWidth) {
            foldWidth = w;
            setText(fold(w));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** The content as shown at width [w]: all of it when it fits the fold, else folded with 展开 or open with 收起. */
    private CharSequence fold(int w) {
        Layout full = layout(content, w);
        if (full.getLineCount() <= MAX_LINES) return content;
        if (status == StatusType.STATUS_CONTRACT) return withLink(content, " 收起");
        int end = full.getLineEnd(MAX_LINES - 1);
        CharSequence shown;
        do shown = withLink(content.substring(0, end).replaceAll("\\s+$", "") + "…", " 展开");
        while (layout(shown, w).getLineCount() > MAX_LINES && --end > 0);
        return shown;
    }

    private CharSequence withLink(String text, String label) {
        SpannableStringBuilder b = new SpannableStringBuilder(text).append(label);
        b.setSpan(link, b.length() - label.trim().length(), b.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return b;
    }

    private Layout layout(CharSequence text, int w) {
        return StaticLayout.Builder.obtain(text, 0, text.length(), getPaint(), w)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier()).setIncludePad(getIncludeFontPadding()).build();
    }

    /** The link under the touch, or null: a touch elsewhere is not this view's, so it goes on to the views around it. */
    private ClickableSpan linkAt(MotionEvent e) {
        Layout l = getLayout();
        if (l == null || !(getText() instanceof Spanned)) return null;
        int x = (int) e.getX() - getTotalPaddingLeft() + getScrollX(), y = (int) e.getY() - getTotalPaddingTop() + getScrollY();
        if (y < 0 || y >= l.getHeight()) return null;
        int line = l.getLineForVertical(y);
        if (x < l.getLineLeft(line) || x > l.getLineRight(line)) return null;
        int at = l.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = ((Spanned) getText()).getSpans(at, at, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }

    @Override public boolean onTouchEvent(MotionEvent e) {
        int a = e.getActionMasked();
        if (a == MotionEvent.ACTION_DOWN) pressed = linkAt(e);
        if (pressed == null) return super.onTouchEvent(e);
        if (a == MotionEvent.ACTION_UP && linkAt(e) == pressed) pressed.onClick(this);
        if (a == MotionEvent.ACTION_UP || a == MotionEvent.ACTION_CANCEL) pressed = null;
        return true;
    }
}
