// Stand-in for a utility of the yd.saas ad SDK (its in-tree dialogs need it), which no registry here serves.
package com.yd.saas.hm.adx.util;

public class StringUtils {
    public static boolean isEmpty(CharSequence s) { return s == null || s.length() == 0; }
}
