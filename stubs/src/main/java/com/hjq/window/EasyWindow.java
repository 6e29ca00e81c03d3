// Stand-in for getActivity's EasyWindow library (com.hjq.window), which no registry here serves: a view added to the Activity's WindowManager, whose drags go to its draggable rule even over a content view that takes taps.
package com.hjq.window;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import com.hjq.window.draggable.AbstractWindowDraggableRule;

@SuppressWarnings("unchecked")
public class EasyWindow<X extends EasyWindow<?>> {
    public interface OnClickListener { void onClick(EasyWindow<?> easyWindow, View view); }

    private final Context context;
    private final WindowManager windowManager;
    private final FrameLayout rootLayout;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private String tag;
    private boolean showing;
    private OnWindowLifecycleCallback lifecycleCallback;
    private AbstractWindowDraggableRule draggableRule;
    private Application.ActivityLifecycleCallbacks activityCallbacks;

    public static EasyWindow<?> with(Activity activity) { return new EasyWindow<>(activity); }

    public EasyWindow(Activity activity) {
        context = activity;
        windowManager = activity.getWindowManager();
        rootLayout = new FrameLayout(activity) {
            @Override protected void onWindowVisibilityChanged(int visibility) {
                super.onWindowVisibilityChanged(visibility);
                if (lifecycleCallback != null) lifecycleCallback.onWindowVisibilityChanged(EasyWindow.this, visibility);
            }
            // The rule sees the touches on their way to the content; once it takes a move past the touch slop as a drag,
            // the content gets a cancel and the rest of the gesture comes to this layout's touch listener (the rule).
            @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
                return draggableRule != null && draggableRule.onTouch(this, ev) || super.onInterceptTouchEvent(ev);
            }
        };
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.CENTER;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.packageName = activity.getPackageName();
        // The window goes with its Activity.
        activityCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityDestroyed(Activity a) { if (a == context) recycle(); }
            @Override public void onActivityCreated(Activity a, Bundle b) {}
            @Override public void onActivityStarted(Activity a) {}
            @Override public void onActivityResumed(Activity a) {}
            @Override public void onActivityPaused(Activity a) {}
            @Override public void onActivityStopped(Activity a) {}
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
        };
        activity.getApplication().registerActivityLifecycleCallbacks(activityCallbacks);
        EasyWindowManager.WINDOWS.add(this);
    }

    public X setContentView(int id) { return setContentView(LayoutInflater.from(context).inflate(id, rootLayout, false)); }
    public X setContentView(View view) {
        rootLayout.removeAllViews();
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && params.width == WindowManager.LayoutParams.WRAP_CONTENT && params.height == WindowManager.LayoutParams.WRAP_CONTENT) {
            params.width = lp.width;
            params.height = lp.height;
        }
        rootLayout.addView(view);
        return update0();
    }
    public View getContentView() { return rootLayout.getChildCount() == 0 ? null : rootLayout.getChildAt(0); }
    public FrameLayout getRootLayout() { return rootLayout; }
    public Context getContext() { return context; }
    public WindowManager.LayoutParams getWindowParams() { return params; }
    public WindowManager getWindowManager() { return windowManager; }

    public X setWindowTag(String t) { tag = t; return (X) this; }
    public String getWindowTag() { return tag; }
    public X setWindowSize(int width, int height) { params.width = width; params.height = height; return update0(); }
    public X setWindowLocation(int x, int y) { params.x = x; params.y = y; return update0(); }
    public X setWindowLocation(int gravity, int x, int y) { params.gravity = gravity; params.x = x; params.y = y; return update0(); }
    public X setWindowType(int type) { params.type = type; return update0(); }
    public X setWindowAnim(int id) { params.windowAnimations = id; return update0(); }
    public X addWindowFlags(int flags) { params.flags |= flags; return update0(); }
    public X removeWindowFlags(int flags) { params.flags &= ~flags; return update0(); }
    public boolean hasWindowFlags(int flags) { return (params.flags & flags) != 0; }
    public X setOutsideTouchable(boolean touchable) {
        return touchable ? addWindowFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) : removeWindowFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
    }
    /**
     * The library rejects an amount outside 0 to 1, while this stub takes any value and only
     * switches the dim flag on for amounts above zero.
     */
    public X setBackgroundDimAmount(float amount) {
        params.dimAmount = amount;
        return amount > 0 ? addWindowFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND) : removeWindowFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
    public X setOnWindowLifecycleCallback(OnWindowLifecycleCallback cb) { lifecycleCallback = cb; return (X) this; }
    public X setWindowDraggableRule(AbstractWindowDraggableRule rule) {
        draggableRule = rule;
        if (rule != null) rule.start(this);
        return (X) this;
    }
    public AbstractWindowDraggableRule getWindowDraggableRule() { return draggableRule; }
    public X setOnClickListener(OnClickListener listener) {
        rootLayout.setOnClickListener(v -> listener.onClick(this, getContentView()));
        return (X) this;
    }
    public X setOnClickListener(int id, OnClickListener listener) {
        View v = rootLayout.findViewById(id);
        if (v != null) v.setOnClickListener(view -> listener.onClick(this, view));
        return (X) this;
    }
    public <V extends View> V findViewById(int id) { return rootLayout.findViewById(id); }

    public boolean isShowing() { return showing; }

    public void show() {
        if (rootLayout.getChildCount() == 0) throw new IllegalArgumentException("WindowParams and view cannot be empty");
        if (showing) { update(); return; }
        windowManager.addView(rootLayout, params);
        showing = true;
        if (lifecycleCallback != null) lifecycleCallback.onWindowShow(this);
    }

    public void update() {
        if (!showing) return;
        windowManager.updateViewLayout(rootLayout, params);
        if (lifecycleCallback != null) lifecycleCallback.onWindowUpdate(this);
    }

    public void cancel() {
        if (!showing) return;
        windowManager.removeViewImmediate(rootLayout);
        showing = false;
        if (lifecycleCallback != null) lifecycleCallback.onWindowCancel(this);
    }

    public void recycle() {
        if (showing) cancel();
        if (lifecycleCallback != null) lifecycleCallback.onWindowRecycle(this);
        if (activityCallbacks != null) {
            ((Activity) context).getApplication().unregisterActivityLifecycleCallbacks(activityCallbacks);
            activityCallbacks = null;
        }
        lifecycleCallback = null;
        EasyWindowManager.WINDOWS.remove(this);
    }

    private X update0() {
        if (showing) windowManager.updateViewLayout(rootLayout, params);
        return (X) this;
    }
}
