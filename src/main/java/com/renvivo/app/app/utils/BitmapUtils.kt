package com.renvivo.app.app.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

/** Base64 image helpers for saving data-URL images from the web view. */
object BitmapUtils {

    /** Decodes base64 image bytes (the part after the data URL's comma); null if they are not an image. */
    fun base64ToBitmap(base64: String): Bitmap? = try {
        val bytes = Base64.decode(base64, Base64.DEFAULT)
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    } catch (e: IllegalArgumentException) {
        null
    }

    /** Format named by a data URL's mime type ("data:image/png;base64,…"); JPEG when it names none we know. */
    fun getCompressFormatForBase64(dataUrl: String): Bitmap.CompressFormat {
        val mime = dataUrl.substringBefore(",").lowercase()
        return when {
            mime.contains("image/png") -> Bitmap.CompressFormat.PNG
            mime.contains("image/webp") -> Bitmap.CompressFormat.WEBP
            else -> Bitmap.CompressFormat.JPEG
        }
    }
}
