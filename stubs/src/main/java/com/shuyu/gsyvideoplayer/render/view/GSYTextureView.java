// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry here serves: a TextureView that reports its surface.
package com.shuyu.gsyvideoplayer.render.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;

public class GSYTextureView extends TextureView implements IGSYRenderView, TextureView.SurfaceTextureListener {
    private IGSYSurfaceListener listener;
    private Surface surface;

    public GSYTextureView(Context context) { super(context); setSurfaceTextureListener(this); }

    /**
     * params is ignored here, so the view always fills the container, whereas GSYVideoPlayer's
     * texture view measures itself to the video size through that listener.
     */
    public static GSYTextureView addTextureView(Context context, ViewGroup container, int rotate,
                                                IGSYSurfaceListener listener, MeasureHelper.MeasureFormVideoParamsListener params) {
        if (container.getChildCount() > 0) container.removeAllViews();
        GSYTextureView v = new GSYTextureView(context);
        v.listener = listener;
        v.setRotation(rotate);
        container.addView(v, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        return v;
    }

    @Override public View getRenderView() { return this; }
    @Override public void onSurfaceTextureAvailable(SurfaceTexture st, int w, int h) { surface = new Surface(st); if (listener != null) listener.onSurfaceAvailable(surface); }
    @Override public void onSurfaceTextureSizeChanged(SurfaceTexture st, int w, int h) { if (listener != null) listener.onSurfaceSizeChanged(surface, w, h); }
    @Override public boolean onSurfaceTextureDestroyed(SurfaceTexture st) { if (listener != null) listener.onSurfaceDestroyed(surface); return true; }
    @Override public void onSurfaceTextureUpdated(SurfaceTexture st) { if (listener != null) listener.onSurfaceUpdated(surface); }
}
