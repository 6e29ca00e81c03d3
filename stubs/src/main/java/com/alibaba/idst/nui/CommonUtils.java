// Stand-in for the Alibaba NUI speech SDK (native engine), which no registry here serves: the engine is not available and every call reports an error.
package com.alibaba.idst.nui;

import android.content.Context;

public class CommonUtils {
    public static String getModelPath(Context context) { return context.getFilesDir().getAbsolutePath() + "/asr_my"; }
    /** There are no engine model assets to copy. */
    public static boolean copyAssetsData(Context context) { return false; }
}
