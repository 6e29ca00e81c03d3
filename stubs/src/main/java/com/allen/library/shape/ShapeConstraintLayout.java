// Stand-in for the SuperTextView library (com.allen.library), which no registry here serves: a ConstraintLayout with a shape background builder.
package com.allen.library.shape;

import android.content.Context;
import android.util.AttributeSet;
import com.allen.library.helper.ShapeBuilder;

public class ShapeConstraintLayout extends androidx.constraintlayout.widget.ConstraintLayout {
    private final ShapeBuilder shapeBuilder;

    public ShapeConstraintLayout(Context context) { this(context, null); }
    public ShapeConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        shapeBuilder = new ShapeBuilder(this);
    }

    public ShapeBuilder getShapeBuilder() { return shapeBuilder; }
}
