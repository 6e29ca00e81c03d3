// Stand-in for NewbieGuide (com.app.hubert.guide), which no registry here serves: lays the pages one after another over the Activity's content; each label is shown once.
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.app.hubert.guide.model.GuidePage;

public class Controller {
    private final Builder builder;
    private final SharedPreferences prefs;
    private FrameLayout overlay;
    private int index = -1;

    Controller(Builder builder) {
        this.builder = builder;
        prefs = builder.activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
    }

    public void show() {
        if (!builder.alwaysShow && prefs.getInt(builder.label, 0) > 0) return;
        if (builder.pages.isEmpty()) return;
        ViewGroup content = builder.activity.findViewById(android.R.id.content);
        overlay = new FrameLayout(builder.activity);
        overlay.setClickable(true);
        content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        prefs.edit().putInt(builder.label, prefs.getInt(builder.label, 0) + 1).apply();
        showPage(0);
    }

    public void showPage(int position) {
        if (overlay == null || position < 0 || position >= builder.pages.size()) return;
        index = position;
        GuidePage page = builder.pages.get(position);
        overlay.removeAllViews();
        // The page's highlighted views are never drawn here, unlike NewbieGuide, which cuts each
        // one out of the dim background as a hole.
        overlay.setBackgroundColor(page.backgroundColor);
        View.OnClickListener next = v -> showNextPage();
        overlay.setOnClickListener(page.everywhereCancelable ? next : null);
        if (page.layoutRes != 0) {
            View view = LayoutInflater.from(builder.activity).inflate(page.layoutRes, overlay, false);
            overlay.addView(view);
            for (int id : page.clickToDismissIds) {
                View v = view.findViewById(id);
                if (v != null) v.setOnClickListener(next);
            }
            if (page.onLayoutInflatedListener != null) page.onLayoutInflatedListener.onLayoutInflated(view, this);
        }
    }

    public void showNextPage() { if (index + 1 < builder.pages.size()) showPage(index + 1); else remove(); }
    public void showPreviewPage() { showPage(index - 1); }

    public void remove() {
        if (overlay != null && overlay.getParent() instanceof ViewGroup) ((ViewGroup) overlay.getParent()).removeView(overlay);
        overlay = null;
    }

    public void resetLabel() { resetLabel(builder.label); }
    public void resetLabel(String label) { prefs.edit().putInt(label, 0).apply(); }
}
