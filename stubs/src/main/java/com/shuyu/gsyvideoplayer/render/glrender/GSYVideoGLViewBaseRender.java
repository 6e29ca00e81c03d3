// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry here serves: no real decoding.
package com.shuyu.gsyvideoplayer.render.glrender;

import android.opengl.GLSurfaceView;

public abstract class GSYVideoGLViewBaseRender implements GLSurfaceView.Renderer {}
