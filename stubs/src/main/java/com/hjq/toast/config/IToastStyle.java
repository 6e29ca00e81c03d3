// Stand-in for getActivity's Toaster library (com.hjq.toast), which no registry here serves.
package com.hjq.toast.config;

import android.content.Context;
import android.view.View;

public interface IToastStyle<V extends View> {
    V createView(Context context);
    default int getGravity() { return android.view.Gravity.CENTER; }
    default int getXOffset() { return 0; }
    default int getYOffset() { return 0; }
}
