/*
 * Glide target for the unselected welfare icon. Once this bitmap arrives, it starts a second load
 * for the selected icon and hands the first bitmap along. The menu icon is therefore set only
 * after both images have loaded.
 */
package com.renvivo.app.ui.home

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.MenuItem
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.jvm.internal.Ref

/**
 * 福利图标：未选中状态图
 */
class WelfareIconTarget(
    private val activity: HomeActivity,
    private val welfareIconSelectedUrl: Ref.ObjectRef<String>,
    private val menuItem: MenuItem?
) : CustomTarget<Bitmap>() {

        override fun onLoadCleared(placeholder: Drawable?) {
        }

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // The selected URL is read from the ref here, when the first image arrives. If the
            // first load never succeeds, the selected image is never requested.
            Glide.with(activity)
                .asBitmap()
                .load(welfareIconSelectedUrl.element)
                .into(
                    WelfareSelectedIconTarget(
                        resource,
                        activity,
                        menuItem
                    )
                )
        }

}
