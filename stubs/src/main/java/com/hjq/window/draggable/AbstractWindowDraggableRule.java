// Stand-in for getActivity's EasyWindow library (com.hjq.window), which no registry here serves: moves the window with touch drags.
package com.hjq.window.draggable;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import com.hjq.window.EasyWindow;

public abstract class AbstractWindowDraggableRule implements View.OnTouchListener {
    public interface OnWindowDraggingListener {
        default void onWindowDraggingStart(EasyWindow<?> easyWindow) {}
        default void onWindowDraggingRunning(EasyWindow<?> easyWindow) {}
        default void onWindowDraggingStop(EasyWindow<?> easyWindow) {}
    }

    private EasyWindow<?> window;
    private OnWindowDraggingListener draggingListener;
    private float downX, downY;
    private int startX, startY;
    private boolean dragging;

    public void start(EasyWindow<?> easyWindow) {
        window = easyWindow;
        easyWindow.getRootLayout().setOnTouchListener(this);
    }

    public EasyWindow<?> getEasyWindow() { return window; }
    public void setWindowDraggingListener(OnWindowDraggingListener l) { draggingListener = l; }
    public boolean isTouchMoving() { return dragging; }

    /** Called when the finger lifts after a drag, at the window's current place. */
    protected void onDragEnd(float rawX, float rawY) {}

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        WindowManager.LayoutParams lp = window.getWindowParams();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX(); downY = event.getRawY();
                startX = lp.x; startY = lp.y; dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
                if (!dragging && Math.hypot(dx, dy) < ViewConfiguration.get(v.getContext()).getScaledTouchSlop()) return false;
                if (!dragging) {
                    dragging = true;
                    // Absolute coordinates from the top start make the drag follow the finger.
                    int[] loc = new int[2];
                    v.getLocationOnScreen(loc);
                    startX = loc[0]; startY = loc[1];
                    lp.gravity = android.view.Gravity.TOP | android.view.Gravity.START;
                    if (draggingListener != null) draggingListener.onWindowDraggingStart(window);
                }
                window.setWindowLocation(startX + (int) dx, startY + (int) dy);
                window.update();
                if (draggingListener != null) draggingListener.onWindowDraggingRunning(window);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) return false;
                dragging = false;
                if (draggingListener != null) draggingListener.onWindowDraggingStop(window);
                onDragEnd(event.getRawX(), event.getRawY());
                return true;
            default:
                return false;
        }
    }
}
