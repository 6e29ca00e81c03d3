// Stand-in for jenly1314's ViewfinderView (com.github.jenly1314:viewfinderview, a zxing-lite dependency not served here): draws the scan frame.
package com.king.view.viewfinderview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewfinderView(Context context) { this(context, null); }
    public ViewfinderView(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public ViewfinderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(4f);
    }

    /** A centred square frame, 62.5% of the smaller side. */
    @Override protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight(), size = Math.min(w, h) * 5 / 8;
        int left = (w - size) / 2, top = (h - size) / 2;
        canvas.drawRect(left, top, left + size, top + size, paint);
    }
}
