// Stand-in for AndroidPicker WheelPicker (com.github.gzuliyujiang), which no registry here serves.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import com.github.gzuliyujiang.wheelview.widget.WheelView;
import java.util.List;

public class OptionWheelLayout extends LinearLayout {
    private final WheelView wheelView;

    public OptionWheelLayout(Context context) { this(context, null); }
    public OptionWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        wheelView = new WheelView(context);
        addView(wheelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setData(List<?> data) { wheelView.setData(data); }
    public void setDefaultValue(Object value) { wheelView.setDefaultValue(value); }
    public void setDefaultPosition(int position) { wheelView.setDefaultPosition(position); }
    public void setSelectedTextColor(int color) { wheelView.setSelectedTextColor(color); }
    public WheelView getWheelView() { return wheelView; }
}
