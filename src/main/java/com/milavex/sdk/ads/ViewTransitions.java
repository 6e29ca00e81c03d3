/*
 * Swaps one child view for another inside a container with a horizontal slide. The new view enters
 * from one own width to the right, and the old view, if any, leaves one width to the left. Both
 * animations last 600 ms and decelerate. Completion handling is delegated to listener classes that
 * receive the callback. Nothing happens when the container or new view is null.
 */
package com.milavex.sdk.ads;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

public abstract class ViewTransitions {
    public static void swapViews(ViewGroup container, View oldView, View newView, ViewGroup.LayoutParams layoutParams, TransitionCallback callback) {
        if (container != null && newView != null) {
            // A view that already has a parent is not added again, since adding a view that has a
            // parent throws.
            if (newView.getParent() == null) {
                container.addView(newView, layoutParams);
            }
            // 入场动画：从右向左 X轴平移
            TranslateAnimation enterAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF,
                    1,  // fromXDelta (1 means start from the right)
                    Animation.RELATIVE_TO_SELF,
                    0,  // toXDelta (0 means end at the center)
                    Animation.RELATIVE_TO_SELF,
                    0,  // fromYDelta
                    Animation.RELATIVE_TO_SELF,
                    0   // toYDelta
            );
            enterAnimation.setDuration(600); // 动画持续时间
            enterAnimation.setInterpolator(new DecelerateInterpolator());
            // With an old view, the listener goes on the exit animation and gets the container,
            // old view, callback and new view. Without one, it goes on the enter animation.
            if (oldView != null) {
                // 出场动画：从原位置 X 轴平移
                TranslateAnimation exitAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF,
                        0,  // fromXDelta (start from the center)
                        Animation.RELATIVE_TO_SELF,
                        -1, // toXDelta (-1 means end off-screen to the left)
                        Animation.RELATIVE_TO_SELF,
                        0,  // fromYDelta
                        Animation.RELATIVE_TO_SELF,
                        0   // toYDelta
                );
                exitAnimation.setDuration(600); // 动画持续时间
                exitAnimation.setInterpolator(new DecelerateInterpolator());

                // 设置动画结束时的监听器
                exitAnimation.setAnimationListener(new SwapAnimationListener(container,
                        oldView, callback, newView));
                // 启动动画
                newView.startAnimation(enterAnimation);
                oldView.startAnimation(exitAnimation);
            } else {
                enterAnimation.setAnimationListener(new EnterAnimationListener(callback,
                        newView));
                newView.startAnimation(enterAnimation);
            }


        }
    }
}
