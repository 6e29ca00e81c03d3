// Stand-in for getActivity's Toaster library (com.hjq.toast), which no registry here serves.
package com.hjq.toast;

import com.hjq.toast.config.IToastStyle;

public class ToastParams {
    public CharSequence text;
    /** Toast.LENGTH_SHORT or Toast.LENGTH_LONG; -1 picks by text length. */
    public int duration = -1;
    public IToastStyle<?> style;
}
