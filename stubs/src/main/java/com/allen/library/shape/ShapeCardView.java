// Stand-in for the SuperTextView library (com.allen.library), which no registry here serves: a CardView with a shape background builder.
package com.allen.library.shape;

import android.content.Context;
import android.util.AttributeSet;
import com.allen.library.helper.ShapeBuilder;

public class ShapeCardView extends androidx.cardview.widget.CardView {
    private final ShapeBuilder shapeBuilder;

    public ShapeCardView(Context context) { this(context, null); }
    public ShapeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shapeBuilder = new ShapeBuilder(this);
    }

    public ShapeBuilder getShapeBuilder() { return shapeBuilder; }
}
