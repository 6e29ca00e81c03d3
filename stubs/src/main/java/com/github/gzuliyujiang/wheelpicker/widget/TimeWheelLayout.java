// Stand-in for AndroidPicker WheelPicker (com.github.gzuliyujiang), which no registry here serves.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnTimeSelectedListener;
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity;

/** Hour, minute and second wheels (24-hour). */
public class TimeWheelLayout extends LinearLayout {
    private final NumberPicker hourWheel, minuteWheel, secondWheel;
    private OnTimeSelectedListener listener;

    public TimeWheelLayout(Context context) { this(context, null); }
    public TimeWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        hourWheel = addWheel(context, 23); minuteWheel = addWheel(context, 59); secondWheel = addWheel(context, 59);
        NumberPicker.OnValueChangeListener l = (p, o, n) -> { if (listener != null) listener.onTimeSelected(getSelectedHour(), getSelectedMinute(), getSelectedSecond()); };
        hourWheel.setOnValueChangedListener(l); minuteWheel.setOnValueChangedListener(l); secondWheel.setOnValueChangedListener(l);
    }

    private NumberPicker addWheel(Context context, int max) {
        NumberPicker p = new NumberPicker(context);
        p.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        p.setMinValue(0);
        p.setMaxValue(max);
        p.setFormatter(v -> v < 10 ? "0" + v : String.valueOf(v));
        addView(p, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return p;
    }

    public void setRange(TimeEntity startValue, TimeEntity endValue) { setRange(startValue, endValue, null); }
    public void setRange(TimeEntity startValue, TimeEntity endValue, TimeEntity defaultValue) {
        // Only the hour wheel is narrowed, and only when both ends are given, so the start and end
        // minutes and seconds are ignored. The library also limits the minute and second wheels at
        // the boundary hours.
        if (startValue != null && endValue != null) {
            hourWheel.setMinValue(startValue.getHour());
            hourWheel.setMaxValue(Math.max(startValue.getHour(), endValue.getHour()));
        }
        if (defaultValue != null) setDefaultValue(defaultValue);
    }

    public void setDefaultValue(TimeEntity value) {
        hourWheel.setValue(value.getHour());
        minuteWheel.setValue(value.getMinute());
        secondWheel.setValue(value.getSecond());
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener l) { listener = l; }
    public void setSelectedTextColor(int color) { hourWheel.setTextColor(color); minuteWheel.setTextColor(color); secondWheel.setTextColor(color); }
    public int getSelectedHour() { return hourWheel.getValue(); }
    public int getSelectedMinute() { return minuteWheel.getValue(); }
    public int getSelectedSecond() { return secondWheel.getValue(); }
}
