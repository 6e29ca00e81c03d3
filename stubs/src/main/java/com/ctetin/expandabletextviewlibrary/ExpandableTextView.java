// Stand-in for ExpandableTextView (com.ctetin.expandabletextviewlibrary), which no registry here serves: long text is cut to a few lines and a tap expands or contracts it.
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;
import com.ctetin.expandabletextviewlibrary.app.StatusType;
import com.ctetin.expandabletextviewlibrary.model.ExpandableStatusFix;

public class ExpandableTextView extends AppCompatTextView {
    public interface OnExpandOrContractClickListener { void onClick(StatusType type); }

    private static final int MAX_LINES = 4;
    private ExpandableStatusFix model;
    private OnExpandOrContractClickListener listener;
    private int contractLines = MAX_LINES;

    public ExpandableTextView(Context context) { this(context, null); }
    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(v -> {
            if (model == null) return;
            StatusType next = model.getStatus() == StatusType.STATUS_CONTRACT ? StatusType.STATUS_EXPAND : StatusType.STATUS_CONTRACT;
            model.setStatus(next);
            apply();
            if (listener != null) listener.onClick(next);
        });
    }

    public void bind(ExpandableStatusFix statusFix) { model = statusFix; apply(); }
    public void setContent(String content) { setText(content); apply(); }
    public void setMaxLinesOnContract(int lines) { contractLines = lines; apply(); }
    public void setExpandOrContractClickListener(OnExpandOrContractClickListener l) { listener = l; }

    private void apply() {
        boolean contracted = model != null && model.getStatus() == StatusType.STATUS_CONTRACT;
        setMaxLines(contracted ? contractLines : Integer.MAX_VALUE);
    }
}
