// Stand-in for getActivity's Toaster library (com.hjq.toast), which no registry here serves: shows real android Toasts.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import com.hjq.toast.config.IToastStyle;
import com.hjq.toast.style.CustomToastStyle;

public final class Toaster {
    private static Application app;
    private static IToastStyle<?> style;
    private static Integer gravity;
    private static int xOffset, yOffset;
    private static Toast current;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private Toaster() {}

    public static void init(Application application) { app = application; }
    public static boolean isInit() { return app != null; }
    public static void setStyle(IToastStyle<?> s) { style = s; }
    public static void setView(int id) { style = new CustomToastStyle(id); }
    public static void setGravity(int g, int x, int y) { gravity = g; xOffset = x; yOffset = y; }

    public static void show(int id) { show(app.getString(id)); }
    public static void show(CharSequence text) { ToastParams p = new ToastParams(); p.text = text; show(p); }
    public static void showShort(int id) { showShort(app.getString(id)); }
    public static void showShort(CharSequence text) { ToastParams p = new ToastParams(); p.text = text; p.duration = Toast.LENGTH_SHORT; show(p); }
    public static void showLong(int id) { showLong(app.getString(id)); }
    public static void showLong(CharSequence text) { ToastParams p = new ToastParams(); p.text = text; p.duration = Toast.LENGTH_LONG; show(p); }
    public static void cancel() { HANDLER.post(() -> { if (current != null) current.cancel(); }); }

    public static void show(ToastParams params) {
        if (app == null) throw new IllegalStateException("Toaster has not been initialized");
        if (params.text == null || params.text.length() == 0) return;
        if (Looper.myLooper() == Looper.getMainLooper()) showNow(params); else HANDLER.post(() -> showNow(params));
    }

    @SuppressWarnings("deprecation")
    private static void showNow(ToastParams params) {
        int duration = params.duration >= 0 ? params.duration : (params.text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        IToastStyle<?> s = params.style != null ? params.style : style;
        if (current != null) current.cancel();
        Toast toast;
        // With no style set this stub shows the plain system toast, while the library falls back
        // to its own default toast style.
        if (s == null) {
            toast = Toast.makeText(app, params.text, duration);
        } else {
            toast = new Toast(app);
            View view = s.createView(app);
            TextView message = findText(view);
            if (message != null) message.setText(params.text);
            toast.setView(view);
            toast.setDuration(duration);
            boolean own = params.style != null || gravity == null;
            toast.setGravity(own ? s.getGravity() : gravity, own ? s.getXOffset() : xOffset, own ? s.getYOffset() : yOffset);
        }
        current = toast;
        toast.show();
    }

    private static TextView findText(View view) {
        View byId = view.findViewById(android.R.id.message);
        if (byId instanceof TextView) return (TextView) byId;
        if (view instanceof TextView) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
