// Stand-in for the LoadSir library (com.kingja.loadsir), which no registry here serves: the frame that swaps state views over the content.
package com.kingja.loadsir.core;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import java.util.HashMap;
import java.util.Map;

public class LoadLayout extends FrameLayout {
    private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();
    private final Callback.OnReloadListener onReloadListener;
    private Class<? extends Callback> current;

    public LoadLayout(Context context) { this(context, null); }
    public LoadLayout(Context context, Callback.OnReloadListener listener) {
        super(context);
        onReloadListener = listener;
    }

    public void setupSuccessLayout(Callback success) {
        callbacks.put(success.getClass(), success);
        addView(success.getRootView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        current = success.getClass();
    }

    public void addCallback(Callback callback) {
        if (!callbacks.containsKey(callback.getClass())) {
            // Each layout needs its own state views, so the registered callback is copied.
            Callback own;
            try {
                own = callback.getClass().getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                own = callback;
            }
            own.setCallback(null, getContext(), onReloadListener);
            callbacks.put(own.getClass(), own);
        }
    }

    public void showCallback(Class<? extends Callback> type) {
        if (!callbacks.containsKey(type)) throw new IllegalArgumentException(String.format("The Callback (%s) is nonexistent.", type.getSimpleName()));
        if (Looper.myLooper() == Looper.getMainLooper()) show(type); else post(() -> show(type));
    }

    private void show(Class<? extends Callback> type) {
        if (current != null && current != type) callbacks.get(current).onDetach();
        Callback success = null;
        for (Callback c : callbacks.values()) if (c instanceof SuccessCallback) success = c;
        // Keep only the success view, then lay the chosen state view over it.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (success == null || getChildAt(i) != success.getRootView()) removeViewAt(i);
        }
        Callback target = callbacks.get(type);
        if (success != null) success.getRootView().setVisibility(target instanceof SuccessCallback || target.getSuccessVisible() ? VISIBLE : INVISIBLE);
        if (!(target instanceof SuccessCallback)) {
            View view = target.getRootView();
            if (view.getParent() != null) ((android.view.ViewGroup) view.getParent()).removeView(view);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            target.onAttach(getContext(), view);
        }
        current = type;
    }

    public void setCallBack(Class<? extends Callback> type, Callback.Transport transport) {
        Callback c = callbacks.get(type);
        if (c != null && transport != null) transport.order(getContext(), c.getRootView());
    }

    public Class<? extends Callback> getCurrentCallback() { return current; }
}
