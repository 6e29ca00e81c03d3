// Stand-in for AndroidPicker WheelPicker (com.github.gzuliyujiang), which no registry here serves.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnDateSelectedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import java.util.Calendar;

/** Year, month and day wheels limited to a range. */
public class DateWheelLayout extends LinearLayout {
    /**
     * In this stub the three wheels are platform NumberPickers. The library's DateWheelLayout
     * builds them from its own wheel views.
     */
    private final NumberPicker yearWheel, monthWheel, dayWheel;
    private DateEntity start = DateEntity.yearOnFuture(-10), end = DateEntity.yearOnFuture(10);
    private OnDateSelectedListener listener;

    public DateWheelLayout(Context context) { this(context, null); }
    public DateWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        yearWheel = addWheel(context); monthWheel = addWheel(context); dayWheel = addWheel(context);
        NumberPicker.OnValueChangeListener l = (p, o, n) -> { refresh(); if (listener != null) listener.onDateSelected(getSelectedYear(), getSelectedMonth(), getSelectedDay()); };
        yearWheel.setOnValueChangedListener(l); monthWheel.setOnValueChangedListener(l); dayWheel.setOnValueChangedListener(l);
        setRange(start, end, DateEntity.today());
    }

    private NumberPicker addWheel(Context context) {
        NumberPicker p = new NumberPicker(context);
        p.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(p, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return p;
    }

    public void setRange(DateEntity startValue, DateEntity endValue) { setRange(startValue, endValue, null); }
    public void setRange(DateEntity startValue, DateEntity endValue, DateEntity defaultValue) {
        start = startValue != null ? startValue : DateEntity.yearOnFuture(-10);
        end = endValue != null ? endValue : DateEntity.yearOnFuture(10);
        yearWheel.setMinValue(start.getYear());
        yearWheel.setMaxValue(Math.max(start.getYear(), end.getYear()));
        setDefaultValue(defaultValue != null ? defaultValue : start);
    }

    public void setDefaultValue(DateEntity value) {
        yearWheel.setValue(value.getYear());
        refresh();
        monthWheel.setValue(value.getMonth());
        refresh();
        dayWheel.setValue(value.getDay());
    }

    /** Narrows the month and day wheels to what the range allows for the chosen year and month. */
    private void refresh() {
        int y = yearWheel.getValue();
        int minM = y == start.getYear() ? start.getMonth() : 1, maxM = y == end.getYear() ? end.getMonth() : 12;
        monthWheel.setMinValue(Math.min(minM, maxM)); monthWheel.setMaxValue(maxM);
        int m = monthWheel.getValue();
        Calendar c = Calendar.getInstance(); c.clear(); c.set(y, m - 1, 1);
        int minD = y == start.getYear() && m == start.getMonth() ? start.getDay() : 1;
        int maxD = y == end.getYear() && m == end.getMonth() ? end.getDay() : c.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayWheel.setMinValue(Math.min(minD, maxD)); dayWheel.setMaxValue(maxD);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener l) { listener = l; }
    public void setSelectedTextColor(int color) { yearWheel.setTextColor(color); monthWheel.setTextColor(color); dayWheel.setTextColor(color); }
    public int getSelectedYear() { return yearWheel.getValue(); }
    public int getSelectedMonth() { return monthWheel.getValue(); }
    public int getSelectedDay() { return dayWheel.getValue(); }
}
