// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry here serves: a SurfaceView that reports its surface.
package com.shuyu.gsyvideoplayer.render.view;

import android.content.Context;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;

public class GSYSurfaceView extends SurfaceView implements IGSYRenderView, SurfaceHolder.Callback {
    private IGSYSurfaceListener listener;

    public GSYSurfaceView(Context context) { super(context); getHolder().addCallback(this); }

    /**
     * params is ignored here, so the view always fills the container; in GSYVideoPlayer that
     * listener feeds the view's measuring to the video's size.
     */
    public static GSYSurfaceView addSurfaceView(Context context, ViewGroup container, int rotate,
                                                IGSYSurfaceListener listener, MeasureHelper.MeasureFormVideoParamsListener params) {
        if (container.getChildCount() > 0) container.removeAllViews();
        GSYSurfaceView v = new GSYSurfaceView(context);
        v.listener = listener;
        v.setRotation(rotate);
        container.addView(v, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        return v;
    }

    @Override public View getRenderView() { return this; }
    @Override public void surfaceCreated(SurfaceHolder h) { if (listener != null) listener.onSurfaceAvailable(h.getSurface()); }
    @Override public void surfaceChanged(SurfaceHolder h, int f, int w, int ht) { if (listener != null) listener.onSurfaceSizeChanged(h.getSurface(), w, ht); }
    @Override public void surfaceDestroyed(SurfaceHolder h) { if (listener != null) listener.onSurfaceDestroyed(h.getSurface()); }
}
