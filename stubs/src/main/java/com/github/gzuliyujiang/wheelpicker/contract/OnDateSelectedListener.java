// Stand-in for AndroidPicker WheelPicker (com.github.gzuliyujiang), which no registry here serves.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnDateSelectedListener {
    void onDateSelected(int year, int month, int day);
}
