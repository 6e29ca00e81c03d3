// Stand-in for the TopOn (AnyThink) ad SDK, which no registry here serves: what its stand-in ads share. A loaded
// ad is a plain placeholder view (a solid box reading "广告", tap = click, and "关闭广告", tap = close/skip).
// Setting the system property "ad.stub.nofill" to true makes every load report no fill instead.
package com.anythink.core.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class StandInAd {
    private StandInAd() { }

    public static boolean noFill() { return Boolean.getBoolean("ad.stub.nofill"); }

    /** Reports a load: loaded when filled, else the no-fill error (on the main thread, after the call returns). */
    public static void load(Runnable loaded, java.util.function.Consumer<AdError> failed) {
        boolean fill = !noFill();
        AdError.post(() -> { if (fill) loaded.run(); else failed.accept(AdError.noFill()); });
    }

    public static View view(Context context, Runnable onClick, Runnable onClose) {
        FrameLayout box = new FrameLayout(context);
        box.setBackgroundColor(Color.LTGRAY);
        TextView ad = new TextView(context);
        ad.setText("广告");
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(v -> onClick.run());
        box.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(context);
        close.setText("关闭广告");
        close.setOnClickListener(v -> onClose.run());
        box.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        return box;
    }

    /** A full-screen placeholder over the activity's content; closing takes it away first. */
    public static void showOver(Activity activity, Runnable onClick, Runnable onClose) {
        if (activity == null) return;
        ViewGroup content = activity.findViewById(android.R.id.content);
        View[] shown = new View[1];
        shown[0] = view(activity, onClick, () -> { content.removeView(shown[0]); onClose.run(); });
        shown[0].setClickable(true);
        content.addView(shown[0], new FrameLayout.LayoutParams(-1, -1));
    }
}
