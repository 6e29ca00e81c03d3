package com.renvivo.parents.ad.custom.util;

import android.content.Context;

/**
 * Pixel/dp conversion for the custom ad adapters.
 */
public class UIUtil {
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
