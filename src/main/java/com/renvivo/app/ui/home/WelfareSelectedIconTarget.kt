/*
 * Receives the selected-icon bitmap together with the normal bitmap loaded earlier. It combines
 * both into a drawable that switches on the checked state and sets it as the menu item's icon.
 */
package com.renvivo.app.ui.home

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.view.MenuItem
import com.renvivo.app.app.utils.log.ALog
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * 福利图标：选中状态图
 */
class WelfareSelectedIconTarget(
    private val normalBitmap: Bitmap,
    private val activity: HomeActivity,
    private val menuItem: MenuItem?
) : CustomTarget<Bitmap>() {

    override fun onLoadCleared(placeholder: Drawable?) {
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        ALog.eToFile("home", "福利图片下载成功")
        val normalDrawable = BitmapDrawable(activity.resources, normalBitmap)
        val selectedDrawable = BitmapDrawable(activity.resources, resource)
        val stateListDrawable = StateListDrawable()
        // StateListDrawable uses the first entry whose states match, in the order added. A checked
        // item gets the selected image. The negated attribute matches when the item is unchecked,
        // so that case shows the normal image.
        stateListDrawable.addState(intArrayOf(android.R.attr.state_checked), selectedDrawable)
        stateListDrawable.addState(intArrayOf(-android.R.attr.state_checked), normalDrawable)
        // With a null menu item the drawable is built but never used.
        menuItem?.let { data ->
            data.icon = stateListDrawable
        }

    }


}
