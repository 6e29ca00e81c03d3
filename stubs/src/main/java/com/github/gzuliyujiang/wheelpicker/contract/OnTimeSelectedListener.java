// Stand-in for AndroidPicker WheelPicker (com.github.gzuliyujiang), which no registry here serves.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnTimeSelectedListener {
    void onTimeSelected(int hour, int minute, int second);
}
