// Stand-in for the Qiniu short-video SDK (PLDroidShortVideo), which no registry here serves: media info via MediaMetadataRetriever; transcode/trim copy the source file as the result.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

public class PLShortVideoEnv {
    private static Context appContext;
    public static void init(Context context) { appContext = context.getApplicationContext(); }
}
