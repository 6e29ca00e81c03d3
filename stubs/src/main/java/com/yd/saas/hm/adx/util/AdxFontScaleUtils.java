// Stand-in for a utility of the yd.saas ad SDK (its in-tree dialogs need it), which no registry here serves.
package com.yd.saas.hm.adx.util;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;

public class AdxFontScaleUtils {
    /** An inflater whose context ignores the user's font size setting (font scale 1). */
    public static LayoutInflater getFixedFontScaleInflater(Context context) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.fontScale = 1f;
        return LayoutInflater.from(context.createConfigurationContext(config));
    }
}
