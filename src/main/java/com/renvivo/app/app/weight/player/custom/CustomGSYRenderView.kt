/*
 * Chooses and attaches the video render view for the GSY player, picking a surface, GL or texture
 * view from the global render type and storing it in the inherited mShowView. Only the texture
 * path also builds a CustomVideoViewAttacher around the new view, handing it the zoom flag and the
 * click listener given to the constructor. With the other two render types, neither the zoom
 * setting nor the click listener is applied anywhere in this class.
 */
package com.renvivo.app.app.weight.player.custom

import android.content.Context
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import com.shuyu.gsyvideoplayer.render.GSYRenderView
import com.shuyu.gsyvideoplayer.render.glrender.GSYVideoGLViewBaseRender
import com.shuyu.gsyvideoplayer.render.view.GSYSurfaceView
import com.shuyu.gsyvideoplayer.render.view.GSYTextureView
import com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView
import com.shuyu.gsyvideoplayer.render.view.IGSYRenderView
import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.utils.MeasureHelper

class CustomGSYRenderView(
    private val zoomEnable: Boolean,
    private val videoClickListener: View.OnClickListener
) : GSYRenderView() {
    /**
     * Stays null until addView takes the texture-view branch; from then on it holds the attacher
     * built around that texture view.
     */
    private var attacher: CustomVideoViewAttacher? = null

    override fun addView(
        context: Context?,
        textureViewContainer: ViewGroup?,
        rotate: Int,
        gsySurfaceListener: IGSYSurfaceListener?,
        videoParamsListener: MeasureHelper.MeasureFormVideoParamsListener?,
        effect: GSYVideoGLView.ShaderInterface?,
        transform: FloatArray?,
        customRender: GSYVideoGLViewBaseRender?,
        mode: Int
    ) {
        // Render type 1 is the surface view, 2 the GL view, anything else the texture view
        if (GSYVideoType.getRenderType() == 1) {
            mShowView = GSYSurfaceView.addSurfaceView(
                context,
                textureViewContainer,
                rotate,
                gsySurfaceListener,
                videoParamsListener
            ) as IGSYRenderView
        } else if (GSYVideoType.getRenderType() == 2) {
            mShowView = GSYVideoGLView.addGLView(
                context,
                textureViewContainer,
                rotate,
                gsySurfaceListener,
                videoParamsListener,
                effect,
                transform,
                customRender,
                mode
            ) as IGSYRenderView
        } else {
            mShowView = GSYTextureView.addTextureView(
                context,
                textureViewContainer,
                rotate,
                gsySurfaceListener,
                videoParamsListener
            ) as IGSYRenderView
            // The cast to TextureView holds because addTextureView returns a GSYTextureView, which
            // the library defines as a TextureView subclass.
            attacher = CustomVideoViewAttacher(mShowView as TextureView, zoomEnable)
                .apply {
                    // The listener is set on the attacher, not on the container view, and is
                    // registered only here in the texture branch.
                    setOnClickListener(videoClickListener)
                }
        }
    }
}
