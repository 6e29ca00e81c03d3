// Stand-in for the SuperTextView library (com.allen.library), which no registry here serves: a RelativeLayout with a shape background builder.
package com.allen.library.shape;

import android.content.Context;
import android.util.AttributeSet;
import com.allen.library.helper.ShapeBuilder;

public class ShapeRelativeLayout extends android.widget.RelativeLayout {
    private final ShapeBuilder shapeBuilder;

    public ShapeRelativeLayout(Context context) { this(context, null); }
    public ShapeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        shapeBuilder = new ShapeBuilder(this);
    }

    public ShapeBuilder getShapeBuilder() { return shapeBuilder; }
}
