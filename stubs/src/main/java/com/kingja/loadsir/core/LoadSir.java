// Stand-in for the LoadSir library (com.kingja.loadsir), which no registry here serves: wraps a View or an Activity's content in a LoadLayout.
package com.kingja.loadsir.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import java.util.ArrayList;
import java.util.List;

public class LoadSir {
    private static volatile LoadSir loadSir;
    private Builder builder;

    private LoadSir() { this.builder = new Builder(); }
    private LoadSir(Builder builder) { this.builder = builder; }

    public static LoadSir getDefault() {
        if (loadSir == null) {
            synchronized (LoadSir.class) {
                if (loadSir == null) loadSir = new LoadSir();
            }
        }
        return loadSir;
    }

    public static Builder beginBuilder() { return new Builder(); }

    public LoadService<Object> register(Object target) { return register(target, null, null); }
    public LoadService<Object> register(Object target, Callback.OnReloadListener onReloadListener) { return register(target, onReloadListener, null); }

    public <T> LoadService<T> register(Object target, Callback.OnReloadListener onReloadListener, Convertor<T> convertor) {
        View content;
        if (target instanceof Activity) {
            ViewGroup parent = ((Activity) target).findViewById(android.R.id.content);
            content = parent.getChildAt(0);
        } else if (target instanceof View) {
            content = (View) target;
        } else {
            throw new IllegalArgumentException("The target must be within Activity, Fragment, View.");
        }
        ViewGroup parent = (ViewGroup) content.getParent();
        LoadLayout layout = new LoadLayout(content.getContext(), onReloadListener);
        if (parent != null) {
            int index = parent.indexOfChild(content);
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            parent.removeView(content);
            parent.addView(layout, index, lp);
        }
        layout.setupSuccessLayout(new SuccessCallback(content, content.getContext(), onReloadListener));
        for (Callback c : builder.callbacks) layout.addCallback(c);
        LoadService<T> service = new LoadService<>(convertor, layout);
        if (builder.defaultCallback != null) service.showCallback(builder.defaultCallback);
        return service;
    }

    public static class Builder {
        private final List<Callback> callbacks = new ArrayList<>();
        private Class<? extends Callback> defaultCallback;

        public Builder addCallback(Callback callback) { callbacks.add(callback); return this; }
        public Builder setDefaultCallback(Class<? extends Callback> callback) { defaultCallback = callback; return this; }
        public void commit() { getDefault().builder = this; }
        public LoadSir build() { return new LoadSir(this); }
    }
}
