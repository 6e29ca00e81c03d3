// Stand-in for AndroidPicker WheelPicker (com.github.gzuliyujiang), which no registry here serves.
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;
import com.github.gzuliyujiang.wheelview.contract.TextProvider;
import java.util.ArrayList;
import java.util.List;

/** A wheel over a list of items, drawn by the platform NumberPicker. */
public class WheelView extends NumberPicker {
    /**
     * Items are kept in this list, and the wheel itself is the platform NumberPicker, which shows
     * each item's formatItem text through setDisplayedValues. The library's WheelView is instead a
     * custom View that draws its items itself.
     */
    private List<?> data = new ArrayList<>();

    public WheelView(Context context) { this(context, null); }
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    public void setData(List<?> list) { setData(list, 0); }
    public void setData(List<?> list, int defaultPosition) {
        data = list == null ? new ArrayList<>() : new ArrayList<>(list);
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, data.size() - 1));
        if (!data.isEmpty()) {
            String[] texts = new String[data.size()];
            for (int i = 0; i < texts.length; i++) texts[i] = formatItem(data.get(i));
            setDisplayedValues(texts);
        }
        setValue(Math.max(0, Math.min(defaultPosition, getMaxValue())));
    }

    public static String formatItem(Object item) {
        if (item == null) return "";
        if (item instanceof TextProvider) return ((TextProvider) item).provideText();
        return item.toString();
    }

    public List<?> getData() { return data; }
    public int getItemCount() { return data.size(); }
    public int getCurrentPosition() { return getValue(); }
    public void setDefaultPosition(int position) { if (position >= 0 && position < data.size()) setValue(position); }
    public void setDefaultValue(Object value) {
        int i = data.indexOf(value);
        if (i < 0 && value != null) {
            for (int k = 0; k < data.size(); k++) if (formatItem(data.get(k)).equals(formatItem(value))) { i = k; break; }
        }
        setDefaultPosition(i);
    }
    @SuppressWarnings("unchecked")
    public <T> T getCurrentItem() { return data.isEmpty() ? null : (T) data.get(getValue()); }
    public void setSelectedTextColor(int color) { setTextColor(color); }
}
