// Stand-in for the LoadSir library (com.kingja.loadsir), which no registry here serves: one page state (loading, error, empty ...).
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class Callback {
    public interface OnReloadListener { void onReload(View v); }

    private View rootView;
    private Context context;
    private OnReloadListener onReloadListener;

    public Callback() {}

    public Callback setCallback(View view, Context context, OnReloadListener listener) {
        this.rootView = view; this.context = context; this.onReloadListener = listener;
        return this;
    }

    /** Inflates the state's layout once and wires the reload click. */
    public View getRootView() {
        if (rootView == null) {
            int id = onCreateView();
            rootView = id == 0 ? onBuildView(context) : LayoutInflater.from(context).inflate(id, null);
            rootView.setOnClickListener(v -> {
                if (onReloadEvent(context, rootView)) return;
                if (onReloadListener != null) onReloadListener.onReload(v);
            });
            onViewCreate(context, rootView);
        }
        return rootView;
    }

    public Context getContext() { return context; }

    protected abstract int onCreateView();
    protected View onBuildView(Context context) { return null; }
    protected void onViewCreate(Context context, View view) {}
    protected boolean onReloadEvent(Context context, View view) { return false; }
    public boolean getSuccessVisible() { return false; }
    public void onAttach(Context context, View view) {}
    public void onDetach() {}

    public interface Transport { void order(Context context, View view); }
}
