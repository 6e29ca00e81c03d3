// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry here serves: no real decoding.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;

public abstract class GSYVideoPlayer extends GSYBaseVideoPlayer {
    public GSYVideoPlayer(Context context) { super(context); }
    public GSYVideoPlayer(Context context, AttributeSet attrs) { super(context, attrs); }
    public GSYVideoPlayer(Context context, Boolean fullFlag) { super(context, fullFlag); }
}
