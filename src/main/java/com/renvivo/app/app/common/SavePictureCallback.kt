/*
 * Saves a web page's picture to the album once storage permission is granted, and reports the
 * outcome to the page through androidInterface.postMessage. onGranted loads and saves on a new
 * background thread, because Glide's submit().get() blocks. onDenied answers false at once.
 */
package com.renvivo.app.app.common

import android.content.Context
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.log.ALog
import com.hjq.permissions.OnPermissionCallback
import kotlin.concurrent.thread

/**
 * Storage permission result for AndroidInterface.savePictureToAlbum: once granted the picture at
 * [url] is loaded and saved to the album; the page gets {"savePictureToAlbum":true|false}.
 */
class SavePictureCallback(
    private val url: String,
    private val androidInterface: AndroidInterface,
    private val context: Context,
) : OnPermissionCallback {
    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
        thread {
            val saved = runCatching {
                val bitmap = Glide.with(context.applicationContext).asBitmap().load(url).submit().get()
                // save2Album returns null when saving fails, so a non-null result means saved. Any
                // exception from loading or saving is logged and becomes false.
                ImageUtils.save2Album(bitmap, android.graphics.Bitmap.CompressFormat.JPEG) != null
            }.onFailure { ALog.eToFile("AndroidInterface", "savePictureToAlbum fail, url: $url", it) }.getOrDefault(false)
            androidInterface.postMessage("{\"savePictureToAlbum\":$saved}")
        }
    }

    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
        "没有存储权限，无法保存图片".showToast()
        androidInterface.postMessage("{\"savePictureToAlbum\":false}")
    }
}
