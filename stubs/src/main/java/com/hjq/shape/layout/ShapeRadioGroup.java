// Stand-in for getActivity's ShapeView library (com.hjq.shape), which no registry here serves: a RadioGroup with a shape background builder.
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;
import com.hjq.shape.builder.ShapeDrawableBuilder;

public class ShapeRadioGroup extends android.widget.RadioGroup {
    private final ShapeDrawableBuilder shapeDrawableBuilder;

    public ShapeRadioGroup(Context context) { this(context, null); }
    public ShapeRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        shapeDrawableBuilder = new ShapeDrawableBuilder(this);
    }

    public ShapeDrawableBuilder getShapeDrawableBuilder() { return shapeDrawableBuilder; }
}
