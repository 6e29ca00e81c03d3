// Stand-in for MagicProgressWidget (com.liulishuo.magicprogresswidget), which no registry here serves: a ring drawn to the given percent.
package com.liulishuo.magicprogresswidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class MagicProgressCircle extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float percent;
    private int startColor = Color.parseColor("#FF00FFED"), endColor = Color.parseColor("#FFED00FF"), defaultColor = Color.parseColor("#FFE3E3E5");
    private float strokeWidth;

    public MagicProgressCircle(Context context) { this(context, null); }
    public MagicProgressCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = 4 * context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Progress from 0 to 1. */
    public void setPercent(float p) { percent = Math.max(0, Math.min(1, p)); invalidate(); }
    public float getPercent() { return percent; }
    public void setStartColor(int c) { startColor = c; invalidate(); }
    public void setEndColor(int c) { endColor = c; invalidate(); }
    public void setDefaultColor(int c) { defaultColor = c; invalidate(); }
    public void setStrokeWidth(int w) { strokeWidth = w; invalidate(); }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = strokeWidth / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(defaultColor);
        canvas.drawArc(oval, 0, 360, false, paint);
        // The ring's arc takes one solid colour here: startColor below half and endColor from half
        // up. MagicProgressWidget instead blends the two colours as a gradient along the arc.
        paint.setColor(percent < 0.5f ? startColor : endColor);
        canvas.drawArc(oval, -90, 360 * percent, false, paint);
    }
}
