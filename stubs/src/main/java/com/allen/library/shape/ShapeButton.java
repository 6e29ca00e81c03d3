// Stand-in for the SuperTextView library (com.allen.library), which no registry here serves: a Button with a shape background builder.
package com.allen.library.shape;

import android.content.Context;
import android.util.AttributeSet;
import com.allen.library.helper.ShapeBuilder;

public class ShapeButton extends androidx.appcompat.widget.AppCompatButton {
    private final ShapeBuilder shapeBuilder;

    public ShapeButton(Context context) { this(context, null); }
    public ShapeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        shapeBuilder = new ShapeBuilder(this);
    }

    public ShapeBuilder getShapeBuilder() { return shapeBuilder; }
}
