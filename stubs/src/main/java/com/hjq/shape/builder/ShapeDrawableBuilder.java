// Stand-in for getActivity's ShapeView library (com.hjq.shape), which no registry here serves: builds a GradientDrawable background.
package com.hjq.shape.builder;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ShapeDrawableBuilder {
    private final View view;
    private int shape = GradientDrawable.RECTANGLE;
    private Integer solidColor;
    private int strokeColor, strokeWidth;
    private final float[] radii = new float[4];

    /**
     * The library's builder reads the shape attributes from the view's XML and applies them at
     * once; this one starts only from a ColorDrawable background, and the view keeps its old
     * background until intoBackground is called.
     */
    public ShapeDrawableBuilder(View view) {
        this.view = view;
        Drawable bg = view.getBackground();
        if (bg instanceof ColorDrawable) solidColor = ((ColorDrawable) bg).getColor();
    }

    public ShapeDrawableBuilder setShape(int shape) { this.shape = shape; return this; }
    public ShapeDrawableBuilder setSolidColor(int color) { solidColor = color; return this; }
    public Integer getSolidColor() { return solidColor; }
    public ShapeDrawableBuilder setStrokeColor(int color) { strokeColor = color; return this; }
    public ShapeDrawableBuilder setStrokeWidth(int width) { strokeWidth = width; return this; }
    public ShapeDrawableBuilder setRadius(float radius) { return setRadius(radius, radius, radius, radius); }
    public ShapeDrawableBuilder setRadius(int radius) { return setRadius((float) radius); }
    public ShapeDrawableBuilder setRadius(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        radii[0] = topLeft; radii[1] = topRight; radii[2] = bottomRight; radii[3] = bottomLeft;
        return this;
    }

    public GradientDrawable buildBackgroundDrawable() {
        GradientDrawable d = new GradientDrawable();
        d.setShape(shape);
        if (solidColor != null) d.setColor(solidColor);
        if (strokeWidth > 0) d.setStroke(strokeWidth, strokeColor);
        d.setCornerRadii(new float[]{radii[0], radii[0], radii[1], radii[1], radii[2], radii[2], radii[3], radii[3]});
        return d;
    }

    public void intoBackground() { view.setBackground(buildBackgroundDrawable()); }
}
