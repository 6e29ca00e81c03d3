// Stand-in for the SuperTextView library (com.allen.library), which no registry here serves: builds a GradientDrawable background.
package com.allen.library.helper;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ShapeBuilder {
    private Integer solidColor;
    private int strokeColor, strokeWidth;
    private float topLeft, topRight, bottomLeft, bottomRight;

    public ShapeBuilder() {}
    public ShapeBuilder(View view) {
        Drawable bg = view.getBackground();
        if (bg instanceof ColorDrawable) solidColor = ((ColorDrawable) bg).getColor();
    }

    public ShapeBuilder setShapeSolidColor(int color) { solidColor = color; return this; }
    public ShapeBuilder setShapeStrokeColor(int color) { strokeColor = color; return this; }
    public ShapeBuilder setShapeStrokeWidth(int width) { strokeWidth = width; return this; }
    public ShapeBuilder setShapeCornersRadius(float r) { topLeft = topRight = bottomLeft = bottomRight = r; return this; }
    public ShapeBuilder setShapeCornersRadius(int r) { return setShapeCornersRadius((float) r); }
    public ShapeBuilder setShapeCornersTopLeftRadius(float r) { topLeft = r; return this; }
    public ShapeBuilder setShapeCornersTopLeftRadius(int r) { return setShapeCornersTopLeftRadius((float) r); }
    public ShapeBuilder setShapeCornersTopRightRadius(float r) { topRight = r; return this; }
    public ShapeBuilder setShapeCornersTopRightRadius(int r) { return setShapeCornersTopRightRadius((float) r); }
    public ShapeBuilder setShapeCornersBottomLeftRadius(float r) { bottomLeft = r; return this; }
    public ShapeBuilder setShapeCornersBottomRightRadius(float r) { bottomRight = r; return this; }

    public GradientDrawable build() {
        GradientDrawable d = new GradientDrawable();
        if (solidColor != null) d.setColor(solidColor);
        if (strokeWidth > 0) d.setStroke(strokeWidth, strokeColor);
        d.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
        return d;
    }

    public void into(View view) { view.setBackground(build()); }
}
