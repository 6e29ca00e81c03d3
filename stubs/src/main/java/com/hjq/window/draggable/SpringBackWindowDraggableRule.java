// Stand-in for getActivity's EasyWindow library (com.hjq.window), which no registry here serves: after a drag the window springs back to the nearer side edge.
package com.hjq.window.draggable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import com.hjq.window.EasyWindow;

public class SpringBackWindowDraggableRule extends AbstractWindowDraggableRule {
    public interface SpringBackAnimCallback {
        default void onSpringBackAnimationStart(EasyWindow<?> easyWindow, Animator animator) {}
        default void onSpringBackAnimationEnd(EasyWindow<?> easyWindow, Animator animator) {}
    }

    private SpringBackAnimCallback callback;

    public void setSpringBackAnimCallback(SpringBackAnimCallback c) { callback = c; }

    @Override
    protected void onDragEnd(float rawX, float rawY) {
        EasyWindow<?> window = getEasyWindow();
        View root = window.getRootLayout();
        int screenWidth = root.getResources().getDisplayMetrics().widthPixels;
        int from = window.getWindowParams().x;
        int to = rawX < screenWidth / 2f ? 0 : Math.max(0, screenWidth - root.getWidth());
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(200);
        animator.addUpdateListener(a -> {
            window.setWindowLocation((Integer) a.getAnimatedValue(), window.getWindowParams().y);
            window.update();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationStart(Animator a) { if (callback != null) callback.onSpringBackAnimationStart(window, a); }
            @Override public void onAnimationEnd(Animator a) { if (callback != null) callback.onSpringBackAnimationEnd(window, a); }
        });
        animator.start();
    }
}
