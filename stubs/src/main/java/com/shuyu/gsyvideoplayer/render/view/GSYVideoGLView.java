// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry here serves: the GL render view, kept as a plain GLSurfaceView (no shader effects).
package com.shuyu.gsyvideoplayer.render.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.shuyu.gsyvideoplayer.render.glrender.GSYVideoGLViewBaseRender;
import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;

public class GSYVideoGLView extends GLSurfaceView implements IGSYRenderView {
    public interface ShaderInterface { String getShader(GLSurfaceView mGlSurfaceView); }

    public GSYVideoGLView(Context context) { super(context); }

    /**
     * Every argument after rotate is ignored: no renderer or shader is set and the listener is
     * never given a surface, unlike GSYVideoPlayer's GL view.
     */
    public static GSYVideoGLView addGLView(Context context, ViewGroup container, int rotate, IGSYSurfaceListener listener,
                                           MeasureHelper.MeasureFormVideoParamsListener params, ShaderInterface effect,
                                           float[] transform, GSYVideoGLViewBaseRender customRender, int renderMode) {
        if (container.getChildCount() > 0) container.removeAllViews();
        GSYVideoGLView v = new GSYVideoGLView(context);
        v.setRotation(rotate);
        container.addView(v, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        return v;
    }

    @Override public View getRenderView() { return this; }
}
